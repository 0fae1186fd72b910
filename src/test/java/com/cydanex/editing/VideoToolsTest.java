package com.cydanex.editing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.editing.dao.RecordDao;
import com.cydanex.editing.entitys.VideoHistoryEntity;
import com.cydanex.editing.ui.mime.crop.*;
import com.cydanex.editing.ui.mime.filter.FilterActivity;
import com.cydanex.editing.ui.mime.main.MainActivity;
import com.cydanex.editing.ui.mime.tags.*;
import com.cydanex.editing.ui.mime.transcod.TranscodActivity;
import com.cydanex.editing.ui.mime.upend.UpendActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.wyphoto.peatpbjvtw.R;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.javacpp.Loader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.*;

/** Jobs 6-12: each video tool from its button in the video tab, on a 5 s 320x240 clip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoToolsTest {
    private static String clip;
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private android.net.Uri media;

    /** Runs ffmpeg with the space-separated args; its output, a byte a char. */
    private static String ff(String args) throws Exception {
        Process p = new ProcessBuilder((Loader.load(ffmpeg.class) + " -nostdin -y " + args).split(" ")).redirectErrorStream(true).start();
        return new String(p.getInputStream().readAllBytes(), "ISO-8859-1");
    }

    /** The frame at t s, as 8x6 RGB. */
    private static String frame(String file, String t) throws Exception {
        return ff("-v quiet -ss " + t + " -i " + file + " -frames:v 1 -s 8x6 -f rawvideo -pix_fmt rgb24 -");
    }

    private static int diff(String a, String b) {
        int d = 0;
        for (int i = 0; i < a.length(); i++) d += Math.abs(a.charAt(i) - b.charAt(i));
        return d;
    }

    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(50_000_000);
            AppStart.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(Activity activity, String text, int flags) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, flags);
        views.get(0).performClick();
        AppStart.idle();
    }

    /** Starts the app, taps button in the video tab and picks the clip, saved into the media store with size. */
    private void pick(int button, long size) throws Exception {
        if (clip == null) {
            clip = File.createTempFile("clip", ".mp4").getPath();
            ff("-f lavfi -i testsrc=duration=5:size=320x240:rate=25 -f lavfi -i sine=frequency=440:duration=5 -shortest " + clip);
        }
        ContentValues v = new ContentValues();
        v.put("_size", size);
        v.put("duration", 5000);
        if (media != null) {
            app.getContentResolver().update(media, v, null, null);
        } else try (OutputStream o = app.getContentResolver().openOutputStream(media = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v))) {
            Files.copy(Paths.get(clip), o);
        }
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        main = AppStart.main();
        main.findViewById(R.id.rb_two).performClick();
        AppStart.idle();
        main.findViewById(button).performClick();
        click(AppStart.next(EasyPhotosActivity.class), "Movies", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    }

    /** Picks the clip for the tool, sets it up, saves; the works tab then lists the output, whose path it returns. */
    private <T extends Activity> String save(int button, Class<T> tool, Consumer<T> choose) throws Exception {
        // The database outlives a test's app: start with no records.
        RecordDao dao = com.cydanex.editing.dao.DatabaseManager.getInstance(app).getRecordDao();
        for (VideoHistoryEntity e : dao.b()) dao.c(e.getPath());
        pick(button, 5000);
        T screen = AppStart.next(tool);
        choose.accept(screen);
        screen.findViewById(R.id.tv_save).performClick();
        until(screen::isFinishing);
        main.findViewById(R.id.rb_three).performClick();
        AppStart.idle();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_mine_photo)).getAdapter().getItemCount());
        String out = dao.b().get(0).getPath();
        assertTrue(out.startsWith(app.getExternalFilesDir("videos") + "/"));
        return out;
    }

    @Test
    public void trim() throws Exception {
        String out = save(R.id.tv_two_fun1, CropDurationActivity.class, t -> {
            ViewGroup tool = t.findViewById(R.id.ll_tool);
            until(() -> ((SeekBar) tool.getChildAt(2)).getProgress() == 50);
            ((SeekBar) tool.getChildAt(1)).setProgress(10);
            ((SeekBar) tool.getChildAt(2)).setProgress(30);
        });
        assertTrue(ff("-i " + out).contains("Duration: 00:00:02.0"));
    }

    @Test
    public void crop() throws Exception {
        pick(R.id.tv_two_fun_s4, 52428801);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ff("-i " + save(R.id.tv_two_fun_s4, CropSizeActivity.class, t -> click(t, "16:9", 1))).contains(" 320x180"));
    }

    @Test
    public void filter() throws Exception {
        String f = frame(save(R.id.tv_two_fun2, FilterActivity.class, t -> click(t, "黑白", 1)), "1");
        for (int i = 0; i < 144; i += 3) assertTrue(diff(f.substring(i, i + 2), f.substring(i + 1, i + 3)) < 10);
    }

    @Test
    public void sticker() throws Exception {
        String f = frame(save(R.id.tv_two_fun3, EmojiActivity.class, t -> click(t, "蓝", 1)), "1");
        assertTrue(f.charAt(42) < 80 && f.charAt(44) > 180);
    }

    @Test
    public void subtitle() throws Exception {
        String f = frame(save(R.id.tv_two_fun_s1, SubtitleActivity.class, t -> {
            t.findViewById(R.id.tv_save).performClick();
            assertEquals("请输入字幕", ShadowToast.getTextOfLatestToast());
            ((EditText) ((ViewGroup) t.findViewById(R.id.ll_tool)).getChildAt(0)).setText("Hello there");
        }), "1"), in = frame(clip, "1");
        // The text band changes the lower half only.
        assertTrue(diff(f.substring(0, 72), in.substring(0, 72)) * 20 < diff(f.substring(72), in.substring(72)));
    }

    @Test
    public void transcode() throws Exception {
        assertTrue(ff("-i " + save(R.id.tv_two_fun_s2, TranscodActivity.class, t -> click(t, "gif", 1))).matches("(?s).*gif, from '.*\\.gif'.*"));
    }

    @Test
    public void reverse() throws Exception {
        String f = frame(save(R.id.tv_two_fun_s3, UpendActivity.class, t -> {}), "0");
        assertTrue(diff(f, frame(clip, "4.9")) * 5 < diff(f, frame(clip, "0")));
    }
}
