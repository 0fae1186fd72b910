/*
 * Base for the video tools: initView plays the picked file, each subclass adds its controls to
 * llTool and supplies edit(), and the save click turns that into one ffmpeg run. The command is
 * built as ffmpeg, -nostdin, -y, -i, input, edit's words, then the output path. It runs on a new
 * thread, and only an exit code of 0 leads to an inserted record and a finished screen. Subclasses
 * must call super.initView() first, since it sets input and the player.
 */
package com.cydanex.editing.ui.mime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydanex.editing.dao.DatabaseManager;
import com.cydanex.editing.databinding.ActivityVideoToolBinding;
import com.cydanex.editing.entitys.VideoHistoryEntity;
import com.cydanex.editing.ui.mime.crop.VideoPlayer;
import com.cydanex.editing.utils.VTBTimeUtils;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.base.b_2;
import com.viterbi.common.f.k;
import com.viterbi.common.f.n;
import com.wyphoto.peatpbjvtw.R;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.javacpp.Loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screen the seven video tools share: the picked video ("videoPath") in the player, the
 * tool's controls in ll_tool, and save, which runs the tool's ffmpeg edit off the main thread,
 * writes the output into the app's "videos" folder, records it for the works tab and finishes.
 */
public abstract class VideoToolActivity extends WrapperBaseActivity<ActivityVideoToolBinding, b_2> {
    /** The mp4 output codecs (libx264 is absent). */
    protected static final String H264 = "-c:v libopenh264 -pix_fmt yuv420p -b:v 1M -c:a aac";
    /**
     * Set from the "videoPath" extra in initView and null before then; it is added to the ffmpeg
     * command as one whole argument, so spaces in the path are kept.
     */
    protected String input;
    /** The output's extension. */
    protected String ext = ".mp4";
    private VideoPlayer player;
    /**
     * Only the last group made by choices() is kept, and choice() reads that group.
     */
    private RadioGroup choices;

    /**
     * Each tool's startActivity calls this; the path goes in as the "videoPath" extra that
     * initView reads back.
     */
    protected static void start(Context context, Class<?> tool, String path) {
        context.startActivity(new Intent(context, tool).putExtra("videoPath", path));
    }

    /** The ffmpeg arguments after "-i input", separated by spaces, or null to refuse. */
    protected abstract String edit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_video_tool);
    }

    @Override
    public void initView() {
        getTopicTitle().setTextColor(Color.WHITE);
        getImageViewLeft().setImageResource(R.drawable.ic_baseline_arrow_back_white_new_24);
        input = getIntent().getStringExtra("videoPath");
        player = new VideoPlayer(this);
        binding.playerView.setPlayer(player.getPlayer());
        player.prepare(this, input);
        // The file is prepared first; with playWhenReady set, playback begins as soon as it is
        // ready.
        player.setPlaying(true);
    }

    @Override
    public void bindEvent() {
        binding.tvSave.setOnClickListener(this::onClickCallback);
    }

    /** Adds one radio button per name to the controls, the first checked. */
    protected RadioGroup choices(String... names) {
        // Must be called after super.initView(), since it adds to binding.llTool; checking the
        // first button gives choice() an answer before the user taps anything.
        choices = new RadioGroup(this);
        choices.setOrientation(RadioGroup.HORIZONTAL);
        for (String name : names) {
            RadioButton button = new RadioButton(this);
            button.setText(name);
            choices.addView(button);
        }
        ((RadioButton) choices.getChildAt(0)).setChecked(true);
        binding.llTool.addView(choices);
        return choices;
    }

    /** The index of the checked choice. */
    protected int choice() {
        // RadioGroup gives buttons that lack an id a generated one when they are added, so the
        // checked id finds its button and indexOfChild turns it into a position. For example, the
        // third button gives 2, which subclasses use as an index into their option arrays.
        return choices.indexOfChild(choices.findViewById(choices.getCheckedRadioButtonId()));
    }

    /** Arguments that draw the image over the video at x:y (overlay expressions) and encode mp4. */
    protected String overlay(Bitmap image, String xy) {
        // The same cache file is rewritten on every save. Returning null when writing fails stops
        // the save click, just as a null from edit() does.
        File png = new File(getCacheDir(), "overlay.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        // The PNG becomes input 1 ([1:v]) after the source at input 0, and overlay places it at
        // xy; xy must not contain spaces, because the caller splits these arguments on spaces.
        return "-i " + png + " -filter_complex [0:v][1:v]overlay=" + xy + " " + H264;
    }

    /** Runs ffmpeg with args; returns its output, or null when it fails. */
    public static String ffmpeg(List<String> args) {
        // Loader.load gives the path of the ffmpeg program bundled by JavaCPP; -nostdin stops
        // ffmpeg from reading standard input, and -y lets it overwrite the output without asking.
        List<String> command = new ArrayList<>(Arrays.asList(Loader.load(ffmpeg.class), "-nostdin", "-y"));
        command.addAll(args);
        try {
            // stderr is merged into stdout because ffmpeg writes its log there; callers such as
            // CropDurationActivity search that merged log.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            StringBuilder log = new StringBuilder();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            // The output is read to the end before waitFor so a full pipe cannot stall the
            // process.
            for (int read; (read = in.read(buffer)) > 0; ) {
                log.append(new String(buffer, 0, read));
            }
            // A non-zero exit code gives null even though the log was read.
            return process.waitFor() == 0 ? log.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClickCallback(View v) {
        String edit = edit();
        if (edit == null) {
            return;
        }
        String out = n.b(this, "videos") + "/" + VTBTimeUtils.getNowDate() + ext;
        List<String> args = new ArrayList<>(Arrays.asList("-i", input));
        // edit() is split on single spaces, so no argument inside it may contain a space, while
        // input and out go in whole.
        args.addAll(Arrays.asList(edit.split(" ")));
        args.add(out);
        // The dialog stays up until the worker thread posts back, whatever the result.
        showLoadingDialog("正在处理...");
        new Thread(() -> {
            // ffmpeg blocks until the process exits, which is why the run happens on this thread
            // and not the main one.
            boolean done = ffmpeg(args) != null;
            if (done) {
                // The insert runs on the worker thread and only after success, so a failed run
                // leaves no record; the record's name is the output file's name.
                DatabaseManager.getInstance(this).getRecordDao()
                        .insert(new VideoHistoryEntity(out, VTBTimeUtils.getCurrentDate(), new File(out).getName()));
            }
            // The screen finishes only on success, so after a failure the user can change the
            // settings and save again.
            runOnUiThread(() -> {
                hideLoadingDialog();
                k.a(done ? "已保存到作品" : "处理失败");
                if (done) {
                    finish();
                }
            });
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ExoPlayer made in initView.
        player.release();
    }
}
