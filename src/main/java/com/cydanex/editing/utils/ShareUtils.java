/*
 * Shares a file in one call; the authority string must match the app's declared FileProvider, or
 * no content URI can be built for path.
 */
package com.cydanex.editing.utils;

import android.content.Context;

import com.viterbi.common.f.o;

public class ShareUtils {
    /** Shares the file at path through the app's FileProvider. */
    public static void shareFile(Context context, String path) {
        o.b(context, "com.wyphoto.peatpbjvtw.fileProvider", path);
    }
}
