// Stand-in for the maker's base library (not served): the permission helper. It asks Android for the
// permissions that are not granted yet and calls back with the answer; on a refusal it shows the prompt.
package com.viterbi.common.f;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Checks each permission with ContextCompat; if any is missing, it registers a one-shot
 * multiple-permission request on the activity's result registry under a fresh key and unregisters
 * it when the answer comes. If anything is refused it passes the refusal prompt to k.a, then tells
 * the callback whether all were granted.
 */
public class q {
    private static int requests;

    public interface f {
        void a(boolean allGranted);
    }

    /** Whether every one of the permissions is granted. */
    public static boolean f(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void i(FragmentActivity activity, boolean explain, boolean prompt, String title, String message,
                         boolean toSettings, String refusedPrompt, f callback, String... permissions) {
        if (f(activity, permissions)) {
            callback.a(true);
            return;
        }
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register("q" + requests++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    boolean granted = !result.containsValue(false);
                    if (!granted) {
                        k.a(refusedPrompt);
                    }
                    callback.a(granted);
                });
        launcher[0] = request;
        request.launch(permissions);
    }

    public static void j(Fragment fragment, boolean explain, boolean prompt, String title, String message,
                         boolean toSettings, String refusedPrompt, f callback, String... permissions) {
        i(fragment.requireActivity(), explain, prompt, title, message, toSettings, refusedPrompt, callback, permissions);
    }
}
