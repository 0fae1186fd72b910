// Stand-in for the maker's ad and launch service (not served; ads are not rebuilt): it shows no ads
// and calls each callback at once so the app goes on. The personalised-ads switch is kept on the device.
package com.viterbi.basecore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public interface i {
        void a();
    }

    public interface h {
        void eventFinish();
    }

    public static b_2 c() {
        return INSTANCE;
    }

    /** Whether a splash ad holds the screen: never here. */
    public boolean r() {
        return false;
    }

    /** The launch check for the channel: it passes. */
    public void d(Activity activity, String channel, i callback) {
        callback.a();
    }

    /** The splash ad in container: there is none, so it is finished. */
    public void q(Activity activity, ViewGroup container, h callback) {
        callback.eventFinish();
    }

    /** The main screen's ad: none. */
    public void n(Activity activity) {
    }

    /** A banner ad in container: none. */
    public void m(Activity activity, ViewGroup container) {
    }

    /** Turns personalised ads on or off. */
    public void p(Activity activity, boolean on) {
        activity.getSharedPreferences("basecore", Context.MODE_PRIVATE).edit().putBoolean("personal", on).apply();
    }
}
