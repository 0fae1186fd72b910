/*
 * Two text helpers: the permission-refused message, built around the app-name resource, and the
 * extension of a path.
 */
package com.cydanex.editing.utils;

import android.content.Context;

import com.wyphoto.peatpbjvtw.R;

public class VTBStringUtils {
    /** The text shown when a permission is refused. */
    public static String getPersmissionsPrompt(Context context) {
        return "权限被拒绝,请在系统设置中允许" + context.getString(R.string.app_name) + "使用所需权限";
    }

    /** The extension of path with its dot, e.g. ".gif"; "" when it has none. */
    public static String lastName(String path) {
        int dot = path.lastIndexOf('.');
        // A dot counts only when it comes after the last slash, so "/a.b/c" gives "" and
        // "/x/clip.mp4" gives ".mp4"; with no dot, -1 is never above the slash index, so the
        // result is "" as well.
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }
}
