/*
 * Subtitle tool: edit() draws the typed line onto a bitmap band and overlays it centred near the
 * bottom through the shared overlay arguments. The text goes into the image, not the ffmpeg
 * arguments, so spaces in it are fine.
 */
package com.cydanex.editing.ui.mime.tags;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.EditText;

import com.cydanex.editing.ui.mime.VideoToolActivity;
import com.viterbi.common.f.k;

/** Burns the typed text in at the bottom of the video, white on a dark band. */
public class SubtitleActivity extends VideoToolActivity {
    private EditText text;

    public static void startActivity(Context context, String path) {
        start(context, SubtitleActivity.class, path);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("视频字幕");
        text = new EditText(this);
        text.setHint("输入字幕");
        binding.llTool.addView(text);
    }

    @Override
    protected String edit() {
        String line = text.getText().toString().trim();
        // Blank or space-only input is refused before any bitmap is built.
        if (line.isEmpty()) {
            k.a("请输入字幕");
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(32);
        paint.setColor(Color.WHITE);
        // Width is the measured text plus 10 px on each side, and a height of 48 with the baseline
        // at 35 fits 32 px text; a line measuring 200 px gives a 220x48 band.
        Bitmap band = Bitmap.createBitmap((int) paint.measureText(line) + 20, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(band);
        // An alpha of 0x99 leaves the band partly see-through.
        canvas.drawColor(0x99000000);
        canvas.drawText(line, 10, 35, paint);
        // (W-w)/2 centres the band across the video, and H-h-10 puts its bottom edge 10 px above
        // the video's bottom.
        return overlay(band, "(W-w)/2:H-h-10");
    }
}
