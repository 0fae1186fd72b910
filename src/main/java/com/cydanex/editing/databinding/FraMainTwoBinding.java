/*
 * Keeps no view fields; its only job is to give the seven tool buttons one shared click listener.
 */
package com.cydanex.editing.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.wyphoto.peatpbjvtw.R;

/** Binding of fra_main_two, as the data binding compiler would make it. */
public final class FraMainTwoBinding extends ViewDataBinding {
    public FraMainTwoBinding(View root) {
        super(root);
    }

    /** Sets l on the seven tool buttons. */
    public void setOnClickListener(View.OnClickListener l) {
        for (int id : new int[]{R.id.tv_two_fun1, R.id.tv_two_fun2, R.id.tv_two_fun3, R.id.tv_two_fun_s1,
                R.id.tv_two_fun_s2, R.id.tv_two_fun_s3, R.id.tv_two_fun_s4}) {
            // The listener must tell the buttons apart by view id, and each id must exist in the
            // layout, or findViewById returns null and this throws.
            getRoot().findViewById(id).setOnClickListener(l);
        }
    }
}
