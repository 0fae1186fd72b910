/*
 * Crop tool: the chosen ratio picks a row from RATIOS, and edit() builds an ffmpeg crop whose
 * width and height expressions keep the largest part of that ratio, each rounded down to an even
 * number.
 */
package com.cydanex.editing.ui.mime.crop;

import android.content.Context;

import com.cydanex.editing.ui.mime.VideoToolActivity;

/** Crops the frame to the largest centred part of the chosen ratio (even sides). */
public class CropSizeActivity extends VideoToolActivity {
    /**
     * The rows follow the order of the four labels in initView, because choice() indexes them.
     */
    private static final int[][] RATIOS = {{1, 1}, {4, 3}, {16, 9}, {9, 16}};

    public static void startActivity(Context context, String path) {
        start(context, CropSizeActivity.class, path);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("视频裁剪");
        choices("1:1", "4:3", "16:9", "9:16");
    }

    @Override
    protected String edit() {
        int w = RATIOS[choice()][0], h = RATIOS[choice()][1];
        // For example, 9:16 on a 1920x1080 video: width is min(1920, 1080*9/16=607.5), rounded
        // down to 606, and height is min(1080, 3413), which stays 1080. The quotes stop the comma
        // in min from splitting the filter, and the expression has no spaces, so it survives the
        // split.
        return "-vf crop='trunc(min(iw,ih*" + w + "/" + h + ")/2)*2':'trunc(min(ih,iw*" + h + "/" + w + ")/2)*2' " + H264;
    }
}
