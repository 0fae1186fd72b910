package com.cydanex.editing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cydanex.editing.common.App;
import com.cydanex.editing.dao.*;
import com.cydanex.editing.entitys.VideoHistoryEntity;
import com.cydanex.editing.ui.mime.play.VideoPlayActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.viterbi.common.baseUi.*;
import com.wyphoto.peatpbjvtw.R;

import org.bytedeco.javacpp.Loader;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

/** Jobs 13-15 (works tab: an .mp4 and a .gif) and 16-17 (Mine tab). */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordDao dao = DatabaseManager.getInstance(app).getRecordDao();
    private final String mp4 = app.getFilesDir() + "/a.mp4", gif = app.getFilesDir() + "/b.gif";
    private Activity main;
    private RecyclerView grid;

    @Before
    public void works() throws Exception {
        for (VideoHistoryEntity e : dao.b()) dao.c(e.getPath());
        assertEquals(0, new ProcessBuilder(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class), "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=160x120:rate=10", "-pix_fmt", "yuv420p", "-c:v", "libopenh264", "-b:v", "1M", mp4)
                .inheritIO().start().waitFor());
        Files.write(new File(gif).toPath(), Base64.decode("R0lGODlhAQABAIAAAP8AAP///yH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==", 0));
        dao.a(new VideoHistoryEntity(mp4, "t1", "a.mp4"));
        dao.a(new VideoHistoryEntity(gif, "t2", "b.gif"));
        main = AppStart.main();
        main.findViewById(R.id.rb_three).performClick();
        AppStart.idle();
        grid = main.findViewById(R.id.rv_mine_photo);
    }

    static View find(View v, Predicate<View> p) {
        View r = p.test(v) ? v : null;
        for (int i = 0; r == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            r = find(((ViewGroup) v).getChildAt(i), p);
        return r;
    }

    /** Taps grid item i, then the bottom menu's row (touches on its list, as DialogX wants). */
    private void menu(int i, String row) {
        grid.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View v = find(BaseDialog.getTopActivity().getWindow().getDecorView(),
                t -> t instanceof TextView && row.contentEquals(((TextView) t).getText()));
        for (int a = 0; a < 2; a++)
            ((View) v.getParent().getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 9, ((View) v.getParent()).getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listAndDelete() {
        assertEquals(2, grid.getChildCount());
        menu(0, "删除");
        assertEquals(gif, dao.b().get(0).getPath());
        assertEquals(1, grid.getChildCount());
        menu(0, "删除");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_is_null).getVisibility());
    }

    @Test
    public void play() throws Exception {
        menu(0, "播放");
        assertNotNull(((PlayerView) AppStart.next(VideoPlayActivity.class).findViewById(R.id.playerView)).getPlayer());
        menu(1, "播放");
        ImageView iv = AppStart.next(VideoPlayActivity.class).findViewById(R.id.iv);
        for (int i = 0; i < 99 && !(iv.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
        assertTrue(iv.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void share() {
        menu(1, "分享");
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.wyphoto.peatpbjvtw.fileProvider/"));
    }

    private String text(Activity page) {
        return ((TextView) find(page.getWindow().getDecorView(), v -> v instanceof TextView)).getText().toString();
    }

    /** Taps the Mine tab's row id, which must open type. */
    private <T extends Activity> T row(int id, Class<T> type) {
        main.findViewById(id).performClick();
        return AppStart.next(type);
    }

    @Test
    public void mineRows() {
        main.findViewById(R.id.rb_my).performClick();
        main.findViewById(R.id.ll_yinsi_setting).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.wyphoto.peatpbjvtw", i.getAction() + " " + i.getData());
        assertTrue(text(row(R.id.ll_mine_tiaokuan, UserPrivacyOrAgreementActivity.class)).matches("(?s).*用户协议.*Example Co.*photopea.*"));
        assertTrue(text(row(R.id.ll_mine_yinsi, UserPrivacyOrAgreementActivity.class)).matches("(?s).*隐私政策.*" + App.d + ".*" + App.e));
        assertEquals("photopea\n版本 1.0", text(row(R.id.ll_mine_about_us, AboutActivity.class)));
        View form = row(R.id.ll_mine_message, FeedbackActivity.class).getWindow().getDecorView(), send = find(form, v -> v instanceof Button);
        send.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) find(form, v -> v instanceof EditText)).setText("好用");
        send.performClick();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSharedPreferences("feedback", 0).getAll().containsValue("好用"));
    }

    @Test
    public void adsSwitch() {
        main.findViewById(R.id.rb_my).performClick();
        CompoundButton st = main.findViewById(R.id.st_gxh);
        for (int i = 0; i < 2; i++) {
            st.performClick();
            assertEquals(st.isChecked(), app.getSharedPreferences("basecore", 0).getBoolean("personal", !st.isChecked()));
        }
    }
}
