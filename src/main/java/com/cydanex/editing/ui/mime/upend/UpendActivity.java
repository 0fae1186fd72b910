/*
 * Reverses both picture and sound with ffmpeg's reverse and areverse filters, followed by the
 * inherited H264 options; edit only builds the argument string.
 */
package com.cydanex.editing.ui.mime.upend;

import android.content.Context;

import com.cydanex.editing.ui.mime.VideoToolActivity;

/** Reverses the video and its sound. */
public class UpendActivity extends VideoToolActivity {
    public static void startActivity(Context context, String path) {
        start(context, UpendActivity.class, path);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("视频倒放");
    }

    @Override
    protected String edit() {
        return "-vf reverse -af areverse " + H264;
    }
}
