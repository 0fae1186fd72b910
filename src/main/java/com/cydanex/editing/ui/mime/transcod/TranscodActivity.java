/*
 * Offers four output formats and pairs each with ffmpeg output options by position: the one chosen
 * sets both the extension stored in ext and the options that edit returns.
 */
package com.cydanex.editing.ui.mime.transcod;

import android.content.Context;

import com.cydanex.editing.ui.mime.VideoToolActivity;

/** Converts the video to the chosen format. */
public class TranscodActivity extends VideoToolActivity {
    private static final String[] FORMATS = {"mp4", "avi", "flv", "gif"};
    /**
     * Must keep the same length and order as FORMATS, e.g. choice() 3 gives ".gif" with the last
     * entry, which drops to 10 fps, scales to 320 px wide keeping the aspect ratio and loops
     * forever.
     */
    private static final String[] CODECS = {H264, "-c:v mpeg4 -q:v 5 -c:a libmp3lame", "-c:a libmp3lame",
            "-vf fps=10,scale=320:-1 -loop 0"};

    public static void startActivity(Context context, String path) {
        start(context, TranscodActivity.class, path);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("视频转码");
        choices(FORMATS);
    }

    @Override
    protected String edit() {
        ext = "." + FORMATS[choice()];
        return CODECS[choice()];
    }
}
