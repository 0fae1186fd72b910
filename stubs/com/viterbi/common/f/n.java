// Stand-in for the maker's base library (not served): the app's folders and the gallery.
package com.viterbi.common.f;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class n {
    /** The path of the app's folder named dir, made if missing. */
    public static String b(Context context, String dir) {
        File folder = new File(context.getExternalFilesDir(null), dir);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /** Adds the video at path to the gallery. */
    public static void f(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/*"}, null);
    }
}
