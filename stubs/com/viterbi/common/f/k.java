// Stand-in for the maker's base library (not served): short toasts.
package com.viterbi.common.f;

import android.widget.Toast;

import com.viterbi.common.base.VTBApplication;

public class k {
    public static void a(String text) {
        Toast.makeText(VTBApplication.b, text, Toast.LENGTH_SHORT).show();
    }
}
