/*
 * Sets up the utility, Paper storage and DialogX libraries once per process, then stores the
 * screen size in static fields for later reads.
 */
package com.cydanex.editing.common;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.kongzue.dialogx.DialogX;
import com.viterbi.common.base.VTBApplication;

import io.paperdb.Paper;

/**
 * The application: starts the libraries the screens use and keeps the values they share.
 */
public class App extends VTBApplication {
    /** The channel the app is published in. */
    public static String d = "official";
    /** The version of the privacy policy shown for that channel. */
    public static String e = "1.0";
    /** Full screen width and height in px, for the camera's size cycle. */
    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Paper.init(this);
        DialogX.init(this);
        // Width and height are read once here at start; until onCreate runs, both stay 0.
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }
}
