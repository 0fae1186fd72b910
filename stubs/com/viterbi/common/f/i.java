// Stand-in for the maker's base library (not served): the user's consent, kept on the device.
package com.viterbi.common.f;

import android.content.Context;

public class i {
    private static final String PREFS = "consent";

    /** Whether the user has already agreed. */
    public static boolean a(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    public static void d(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("agreed", agreed).apply();
    }
}
