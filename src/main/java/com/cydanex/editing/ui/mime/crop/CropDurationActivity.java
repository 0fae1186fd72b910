/*
 * Trim tool: two SeekBars in tenths of a second set the start and end, and edit() turns them into
 * -ss and -to times. The bars' range comes from a background ffmpeg probe whose log is searched
 * for the Duration line. Until the probe answers, or if it finds nothing, the bars keep their
 * default range.
 */
package com.cydanex.editing.ui.mime.crop;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydanex.editing.ui.mime.VideoToolActivity;
import com.viterbi.common.f.k;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Trims the video to a start and an end chosen on two bars, in tenths of a second. */
public class CropDurationActivity extends VideoToolActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * bars[0] is the start and bars[1] is the end; this activity listens to both.
     */
    private final SeekBar[] bars = new SeekBar[2];
    private TextView time;

    public static void startActivity(Context context, String path) {
        start(context, CropDurationActivity.class, path);
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar("视频剪辑");
        time = new TextView(this);
        binding.llTool.addView(time);
        for (int i = 0; i < 2; i++) {
            bars[i] = new SeekBar(this);
            bars[i].setOnSeekBarChangeListener(this);
            binding.llTool.addView(bars[i]);
        }
        // The bars' range is the video's length, which ffmpeg reads.
        new Thread(() -> {
            // -t 0 with the null muxer makes ffmpeg open the file and write nothing;
            // super.initView() must have run so that input is set.
            String info = ffmpeg(Arrays.asList("-i", input, "-t", "0", "-f", "null", "-"));
            Matcher m = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+)\\.(\\d)").matcher(info == null ? "" : info);
            if (m.find()) {
                // Only the first digit after the point is kept, so the length is in tenths:
                // "Duration: 00:01:23.45" gives ((0*60+1)*60+23)*10+4 = 834. A failed probe gives
                // null, which is matched as an empty string, so the bars are left unchanged.
                int length = ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60
                        + Integer.parseInt(m.group(3))) * 10 + Integer.parseInt(m.group(4));
                runOnUiThread(() -> {
                    for (SeekBar bar : bars) {
                        bar.setMax(length);
                    }
                    // The end bar starts at the full length, so saving without moving anything
                    // keeps the whole video; this call also fires onProgressChanged, which fills
                    // the label.
                    bars[1].setProgress(length);
                });
            }
        }).start();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Both bars are read whichever one moved; progress values of 125 and 834 show as "12.5s -
        // 83.4s".
        time.setText(bars[0].getProgress() / 10.0 + "s - " + bars[1].getProgress() / 10.0 + "s");
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {}

    @Override
    public void onStopTrackingTouch(SeekBar bar) {}

    @Override
    protected String edit() {
        // Equal values are refused too, so the output always has a positive length.
        if (bars[1].getProgress() <= bars[0].getProgress()) {
            k.a("结束时间需晚于开始时间");
            return null;
        }
        // Tenths become seconds, so 125 and 834 give -ss 12.5 -to 83.4, placed after the input so
        // they apply to the output.
        return "-ss " + bars[0].getProgress() / 10.0 + " -to " + bars[1].getProgress() / 10.0 + " " + H264;
    }
}
