// Stand-in for the maker's base library (not served): the privacy settings, which are the system's
// settings page for this app.
package com.viterbi.common.f;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class e {
    private final Activity activity;

    public e(Activity activity) {
        this.activity = activity;
    }

    public void m() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
