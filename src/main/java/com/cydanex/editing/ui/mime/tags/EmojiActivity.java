/*
 * Sticker tool: three colour choices, each shown with a small disc icon, and edit() draws a 96 px
 * disc of the chosen colour and overlays it near the top right corner through the shared overlay
 * arguments.
 */
package com.cydanex.editing.ui.mime.tags;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydanex.editing.ui.mime.VideoToolActivity;

/** Draws the chosen sticker (a coloured disc) at the video's top right corner. */
public class EmojiActivity extends VideoToolActivity {
    /**
     * Indexed by choice(), so these must keep the same order and count as the three labels passed
     * to choices.
     */
    private static final int[] COLORS = {0xFFE53935, 0xFFFDD835, 0xFF1E88E5};

    public static void startActivity(Context context, String path) {
        start(context, EmojiActivity.class, path);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("视频贴纸");
        RadioGroup group = choices("红", "黄", "蓝");
        for (int i = 0; i < COLORS.length; i++) {
            ShapeDrawable art = new ShapeDrawable(new OvalShape());
            art.getPaint().setColor(COLORS[i]);
            // A fixed 48 px size, so setCompoundDrawablesWithIntrinsicBounds gets bounds to draw
            // the icon with.
            art.setIntrinsicWidth(48);
            art.setIntrinsicHeight(48);
            ((RadioButton) group.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, art, null);
        }
    }

    @Override
    protected String edit() {
        Bitmap sticker = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLORS[choice()]);
        // A circle of radius 48 centred at 48,48 fills the 96x96 bitmap edge to edge, and the
        // corners stay transparent, as a new ARGB_8888 bitmap starts transparent.
        new Canvas(sticker).drawCircle(48, 48, 48, paint);
        // Puts the disc's right edge 10 px from the video's right edge and its top 10 px down; on
        // a 1280 px wide video, x = 1280-96-10 = 1174.
        return overlay(sticker, "W-w-10:10");
    }
}
