/*
 * Filter tool: the chosen label picks an entry from FILTERS, and edit() passes that entry to
 * ffmpeg as a -vf filter with the shared mp4 codecs.
 */
package com.cydanex.editing.ui.mime.filter;

import android.content.Context;

import com.cydanex.editing.ui.mime.VideoToolActivity;

/** Changes the video's colours with the chosen filter. */
public class FilterActivity extends VideoToolActivity {
    /**
     * Entries follow the order of the labels in initView and must not contain spaces, because
     * VideoToolActivity splits the arguments on spaces; colons separate each filter's options.
     */
    private static final String[] FILTERS = {"hue=s=0",
            "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131", "negate",
            "colorbalance=rs=.4:bs=-.4"};

    public static void startActivity(Context context, String path) {
        start(context, FilterActivity.class, path);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("视频滤镜");
        choices("黑白", "怀旧", "反色", "暖色");
    }

    @Override
    protected String edit() {
        return "-vf " + FILTERS[choice()] + " " + H264;
    }
}
