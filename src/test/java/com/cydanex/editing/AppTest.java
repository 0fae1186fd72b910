/*
 * End-to-end Robolectric tests that start at the launcher or a main tab, drive the screens with
 * clicks, touches and permission results, and check the results: activities started, toasts,
 * preferences, works records and the media that ffmpeg writes. The video tools are judged by their
 * output files, which ffmpeg decodes into tiny raw RGB frames whose bytes are compared. JUnit
 * makes a new instance for each test, so the field initialisers give every test empty records.
 */
package com.cydanex.editing;

import static android.Manifest.permission.*;
import static android.view.View.*;
import static com.cydanex.editing.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cydanex.editing.common.*;
import com.cydanex.editing.dao.RecordDao;
import com.cydanex.editing.entitys.VideoHistoryEntity;
import com.cydanex.editing.ui.mime.camera.CameraActivity;
import com.cydanex.editing.ui.mime.crop.*;
import com.cydanex.editing.ui.mime.filter.FilterActivity;
import com.cydanex.editing.ui.mime.launcher.LauncherActivity;
import com.cydanex.editing.ui.mime.main.MainActivity;
import com.cydanex.editing.ui.mime.play.VideoPlayActivity;
import com.cydanex.editing.ui.mime.tags.*;
import com.cydanex.editing.ui.mime.transcod.TranscodActivity;
import com.cydanex.editing.ui.mime.upend.UpendActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.*;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.filters.BlackAndWhiteFilter;
import com.viterbi.common.baseUi.*;
import com.viterbi.common.f.i;
import com.wyphoto.peatpbjvtw.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.util.function.Consumer;

/** The app's jobs, each from its start. CameraView never opens: there is no camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    RecordDao dao = emptyDao();
    /**
     * Written only by startOnWorks; under the app's files directory, so the works list can play
     * and share it.
     */
    String gif = app().getFilesDir() + "/b.gif";
    LauncherActivity launcher;
    MainActivity main;
    Uri video;
    RecyclerView works;
    CameraActivity camera;
    CameraView cam;

    /** A first start: the consent dialog, and nothing opened yet. */
    Window firstStart() {
        // No launch has happened yet in this test, so the launcher shows its consent dialog and
        // must start nothing.
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        assertNull(shadowOf(app()).peekNextStartedActivity());
        return ShadowDialog.getLatestDialog().getWindow();
    }

    String text(Class<? extends Activity> type) {
        // Checks the first TextView in tree order, which is where these screens put their text.
        return ((TextView) find(next(type).getWindow().getDecorView(), view -> view instanceof TextView)).getText().toString();
    }

    void grantStorage() {
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    void start(int tab) {
        main = main();
        // Tabs are switched by clicking their radio buttons, as a user would.
        tap(main, tab);
    }

    /** Media store values for the clip as a file of size bytes. */
    ContentValues clipOf(long size) {
        ContentValues values = new ContentValues();
        // _size is in bytes and duration is in milliseconds; these are the media-store columns the
        // pickers and tools read, so 5000 gives the 5 s clip.
        values.put("_size", size);
        values.put("duration", 5000);
        return values;
    }

    View home(int id) {
        // The first fragment is the home page, whose views hold the tiles and the results.
        return main.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(id);
    }

    View tile() {
        return ((RecyclerView) home(R.id.rv_one_function)).getChildAt(0);
    }

    /** Taps button and picks the one file the picker lists. */
    void pick(View button) {
        button.performClick();
        // The media store holds only the file just inserted, so the first ImageView in the picker
        // is that file.
        find(next(EasyPhotosActivity.class).getWindow().getDecorView(), view -> view instanceof ImageView).performClick();
    }

    /** Edits the device's 40x20 image from a tile; returns the path handed over. */
    String edit() {
        String png = app().getCacheDir() + "/a.png";
        // A plain 40x20 image, so one quarter turn shows up as width 20.
        ff("-f lavfi -i color=size=40x20 -frames:v 1 " + png);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues(), png);
        grantStorage();
        pick(tile());
        Window editor = next(EditImageActivity.class).getWindow();
        // Presses the editor's two labelled buttons; the first turns the image, the second saves
        // it.
        click(editor, "旋转");
        click(editor, "保存");
        // The test relies on the save having written the output path to this preference.
        return app().getSharedPreferences("myPrefs", 0).getString("key", null);
    }

    /** Saves the clip with the tool behind button, set up; returns the output recorded. */
    <T extends Activity> String save(int button, Class<T> tool, Consumer<T> setUp) {
        // 5000 bytes keeps the clip far below the tools' 50 MB limit.
        video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clipOf(5000), clip());
        grantStorage();
        // Video tools live on the second tab.
        start(R.id.rb_two);
        pick(main.findViewById(button));
        T screen = next(tool);
        setUp.accept(screen);
        tap(screen, R.id.tv_save);
        // Tools run ffmpeg away from the main thread, so the test polls until the screen finishes,
        // which marks the save as done.
        until(screen::isFinishing);
        // The only record, because the DAO was emptied when the instance was made.
        return dao.getAll().get(0).getPath();
    }

    /** The frame at t s, as 8x6 RGB. */
    String frame(String file, String t) {
        // -ss seeks t seconds; 8x6 RGB is 144 bytes, 24 per row, so the first 72 chars are the top
        // three rows. -v quiet keeps log text, merged from stderr, out of the raw bytes.
        return ff("-v quiet -ss " + t + " -i " + file + " -frames:v 1 -s 8x6 -f rawvideo -pix_fmt rgb24 -");
    }

    /**
     * Sum of absolute byte differences over a's length; b must be at least that long.
     */
    int diff(String a, String b) {
        int sum = 0;
        for (int i = 0; i < a.length(); i++) {
            sum += Math.abs(a.charAt(i) - b.charAt(i));
        }
        return sum;
    }

    /** Starts on the works tab, which holds an .mp4 and a .gif. */
    void startOnWorks() {
        // A one-frame 8x8 GIF, just enough for Glide to decode.
        ff("-f lavfi -i color=size=8x8 -frames:v 1 " + gif);
        // Inserted first, so it is row 0 of the list and the GIF is row 1.
        dao.insert(new VideoHistoryEntity(clip(), "t1", "a.mp4"));
        dao.insert(new VideoHistoryEntity(gif, "t2", "b.gif"));
        start(R.id.rb_three);
        works = main.findViewById(R.id.rv_mine_photo);
    }

    /** Taps work i, then its bottom menu's row (DialogX reacts to touches). */
    void menu(int i, String row) {
        works.getChildAt(i).performClick();
        // Gives DialogX's menu time to appear before its rows are searched.
        idle(2000);
        View item = (View) find(BaseDialog.getTopActivity().getWindow().getDecorView(), shows(row)).getParent();
        // The row's parent gets a real down and up 5 px inside the row, at x 9, because DialogX
        // acts on touches rather than on performClick.
        press((View) item.getParent(), 9, item.getTop() + 5, 0);
        idle(1000);
    }

    void openCamera() {
        // Granted before the tab is opened, so the camera screen starts without asking.
        shadowOf(app()).grantPermissions(CAMERA);
        start(R.id.rb_camera);
        camera = next(CameraActivity.class);
        cam = camera.findViewById(R.id.camera);
    }

    /** A tap on the camera view's centre, t ms from now. */
    void touch(long t) {
        // Times are relative to now, so touches 100 ms apart count as a double tap and one 1000 ms
        // later counts as a new single tap.
        press(cam, cam.getWidth() / 2f, cam.getHeight() / 2f, SystemClock.uptimeMillis() + t);
    }

    View bubble(String text) {
        // isShown skips hidden views such as a GONE delete control.
        return find(cam, shows(text).and(View::isShown));
    }

    /** Disagree exits; agree is kept and opens MainActivity. */
    @Test
    public void consent() {
        click(firstStart(), "不同意");
        // Robolectric records the kill instead of ending the test JVM, so a second first start can
        // follow.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        click(firstStart(), "同意");
        assertTrue(i.a(app()));
        next(MainActivity.class);
        assertTrue(launcher.isFinishing());
        // Clears the recorded dialogs, so the check below sees only what a later launch shows.
        ShadowDialog.reset();
        main();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Agreement and privacy, from the consent dialog and the Mine tab. */
    @Test
    public void agreementAndPrivacy() {
        Window dialog = firstStart();
        click(dialog, "《用户协议》");
        // The same dialog window stays open for both links, so each click is checked on its own
        // new activity.
        String agreement = text(UserPrivacyOrAgreementActivity.class);
        assertTrue(agreement.contains("photopea用户协议》\n\n本协议是您与Example Co."));
        click(dialog, "《隐私政策》");
        String privacy = text(UserPrivacyOrAgreementActivity.class);
        assertTrue(privacy.matches("《photopea隐私政策》\n\nExample Co.(?s).*" + App.d + ".*" + App.e));
        start(R.id.rb_my);
        tap(main, R.id.ll_mine_tiaokuan);
        // The Mine tab rows must show exactly the texts the consent dialog opened.
        assertEquals(agreement, text(UserPrivacyOrAgreementActivity.class));
        tap(main, R.id.ll_mine_yinsi);
        assertEquals(privacy, text(UserPrivacyOrAgreementActivity.class));
    }

    /** Radio buttons and pages follow each other. */
    @Test
    public void tabs() {
        start(R.id.rb_three);
        ViewPager2 pages = main.findViewById(R.id.main_page);
        // Page indices follow the radio buttons: the third button is page 2, and page 1 checks the
        // second button.
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(1);
        idle();
        assertTrue(((Checkable) main.findViewById(R.id.rb_two)).isChecked());
    }

    /** Edit a photo, refused without storage. */
    @Test
    public void editPhoto() {
        main = main();
        tile().performClick();
        var asked = shadowOf(main).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for both storage permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        idle();
        shadowOf(main).getNextStartedActivity(); // the permission request
        // After the refusal nothing else is opened, so the picker never starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(20, BitmapFactory.decodeFile(edit()).getWidth());
    }

    /** The saved photo, listed once and enlarged on a tap. */
    @Test
    public void savedResults() {
        main = main();
        assertEquals(VISIBLE, home(R.id.tv_is_null).getVisibility());
        edit();
        // Each pass relaunches main, so the saved photo must come back from storage, listed once,
        // and both close controls are tried.
        for (int close : new int[]{R.id.iv_show_back, R.id.iv_show_photo}) {
            main = main();
            RecyclerView grid = (RecyclerView) home(R.id.rv_one_bottom_show);
            assertEquals(1, grid.getAdapter().getItemCount());
            assertEquals(GONE, home(R.id.tv_is_null).getVisibility());
            grid.getChildAt(0).performClick();
            assertEquals(VISIBLE, home(R.id.cl_show_photo).getVisibility());
            home(close).performClick();
            assertEquals(GONE, home(R.id.cl_show_photo).getVisibility());
        }
    }

    /** Trim 1-3 s. */
    @Test
    public void trim() {
        String out = save(R.id.tv_two_fun1, CropDurationActivity.class, screen -> {
            ViewGroup tool = screen.findViewById(R.id.ll_tool);
            SeekBar start = (SeekBar) tool.getChildAt(1), end = (SeekBar) tool.getChildAt(2);
            // The end bar reaching 50 shows that the clip has loaded; for this 5 s clip one unit
            // is 100 ms, so 10 to 30 trims 1 s to 3 s, which gives the 2.0 s asserted below.
            until(() -> end.getProgress() == 50);
            start.setProgress(10);
            end.setProgress(30);
        });
        assertTrue(ff("-i " + out).contains("Duration: 00:00:02.0"));
    }

    /** Crop to 16:9; over 50 MB is refused. */
    @Test
    public void crop() {
        String out = save(R.id.tv_two_fun_s4, CropSizeActivity.class, screen -> click(screen.getWindow(), "16:9"));
        // 16:9 at the clip's 320 px width is 320x180.
        assertTrue(ff("-i " + out).contains(" 320x180"));
        // 52428801 is 50 x 1024 x 1024 + 1 bytes, one byte over the limit, so picking again must
        // open nothing.
        app().getContentResolver().update(video, clipOf(52428801), null, null);
        pick(main.findViewById(R.id.tv_two_fun_s4));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** The black and white filter. */
    @Test
    public void filter() {
        String f = frame(save(R.id.tv_two_fun2, FilterActivity.class, screen -> click(screen.getWindow(), "黑白")), "1");
        // Steps over RGB triples: the two substrings are R,G and G,B, so the sum is |R-G| + |G-B|,
        // which stays below 10 only for grey pixels.
        for (int i = 0; i < f.length(); i += 3) {
            assertTrue(diff(f.substring(i, i + 2), f.substring(i + 1, i + 3)) < 10);
        }
    }

    /** The blue sticker, top right. */
    @Test
    public void sticker() {
        String f = frame(save(R.id.tv_two_fun3, EmojiActivity.class, screen -> click(screen.getWindow(), "蓝")), "1");
        // Byte 42 starts pixel 14, which is row 1, column 6 in rows of 8, near the top right: low
        // red and high blue there mean the blue sticker.
        assertTrue(f.charAt(42) < 80 && f.charAt(44) > 180);
    }

    /** A subtitle in the lower half; none is refused. */
    @Test
    public void subtitle() {
        String f = frame(save(R.id.tv_two_fun_s1, SubtitleActivity.class, screen -> {
            // The first save, with no text, must only show the toast and leave the screen open.
            tap(screen, R.id.tv_save);
            assertEquals("请输入字幕", ShadowToast.getTextOfLatestToast());
            ((EditText) ((ViewGroup) screen.findViewById(R.id.ll_tool)).getChildAt(0)).setText("Hello there");
        }), "1");
        String in = frame(clip(), "1");
        // The top three rows must change at least 20 times less than the lower three, where the
        // subtitle is drawn.
        assertTrue(diff(f.substring(0, 72), in.substring(0, 72)) * 20 < diff(f.substring(72), in.substring(72)));
    }

    /** Transcode to GIF. */
    @Test
    public void transcode() {
        String out = save(R.id.tv_two_fun_s2, TranscodActivity.class, screen -> click(screen.getWindow(), "gif"));
        // ffmpeg names the input container gif and echoes a path that ends in .gif.
        assertTrue(ff("-i " + out).matches("(?s).*gif, from '.*\\.gif'.*"));
    }

    /** Reverse: it starts with the last frame. */
    @Test
    public void reverse() {
        String f = frame(save(R.id.tv_two_fun_s3, UpendActivity.class, screen -> {}), "0");
        // The output's first frame must be at least 5 times closer to the input at 4.9 s than to
        // the input at 0 s.
        assertTrue(diff(f, frame(clip(), "4.9")) * 5 < diff(f, frame(clip(), "0")));
    }

    /** The works list and delete. */
    @Test
    public void listAndDelete() {
        startOnWorks();
        View empty = ((View) works.getParent()).findViewById(R.id.tv_is_null);
        assertEquals(GONE, empty.getVisibility());
        assertEquals(2, works.getChildCount());
        menu(0, "删除");
        // Row 0 was the MP4, so only the GIF record is left.
        assertEquals(gif, dao.getAll().get(0).getPath());
        assertEquals(1, works.getChildCount());
        menu(0, "删除");
        assertEquals(VISIBLE, empty.getVisibility());
    }

    /** Play a video and a GIF. */
    @Test
    public void play() {
        startOnWorks();
        menu(0, "播放");
        assertNotNull(((PlayerView) next(VideoPlayActivity.class).findViewById(R.id.playerView)).getPlayer());
        menu(1, "播放");
        ImageView image = next(VideoPlayActivity.class).findViewById(R.id.iv);
        // Glide decodes the GIF off the main thread, so the test waits for the drawable.
        until(() -> image.getDrawable() instanceof GifDrawable);
    }

    /** Share through the FileProvider. */
    @Test
    public void share() {
        startOnWorks();
        menu(1, "分享");
        // The share goes through a chooser, so the real send intent is the EXTRA_INTENT inside it.
        Intent send = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.wyphoto.peatpbjvtw.fileProvider/"));
    }

    /** The Mine tab's settings, about and feedback rows. */
    @Test
    public void mineRows() {
        start(R.id.rb_my);
        tap(main, R.id.ll_yinsi_setting);
        Intent settings = shadowOf(app()).getNextStartedActivity();
        // Opens the app's own details page in system settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.wyphoto.peatpbjvtw", settings.getAction() + " " + settings.getData());
        tap(main, R.id.ll_mine_about_us);
        assertEquals("photopea\n版本 1.0", text(AboutActivity.class));
        tap(main, R.id.ll_mine_message);
        next(FeedbackActivity.class);
    }

    /** The personalised-ads switch. */
    @Test
    public void adsSwitch() {
        start(R.id.rb_my);
        CompoundButton toggle = tap(main, R.id.st_gxh);
        // The two reads use opposite defaults, so each check passes only if the click really
        // stored a value.
        assertEquals(toggle.isChecked(), app().getSharedPreferences("basecore", 0).getBoolean("personal", false));
        tap(main, R.id.st_gxh);
        assertEquals(toggle.isChecked(), app().getSharedPreferences("basecore", 0).getBoolean("personal", true));
    }

    /** Open the camera. */
    @Test
    public void opens() {
        openCamera();
        // One mode tab, and one effect item for each CameraFilters entry.
        assertEquals(1, ((ViewGroup) camera.findViewById(R.id.indicator)).getChildCount());
        assertEquals(CameraFilters.getFilterList().size(), ((ViewGroup) camera.findViewById(R.id.ll_effect_container)).getChildCount());
    }

    /** Take a picture, with storage only. */
    @Test
    public void takePicture() {
        openCamera();
        tap(camera, R.id.pic);
        // Nothing has been taken yet.
        assertEquals("暂无预览", ShadowToast.getTextOfLatestToast());
        View preview = camera.findViewById(R.id.cl_preview_photo);
        tap(camera, R.id.take);
        // Taking a picture first asks for storage, index 1 being write access, and shows no
        // preview until it is granted.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(camera).getLastRequestedPermission().requestedPermissions[1]);
        assertEquals(GONE, preview.getVisibility());
        grantStorage();
        tap(camera, R.id.point);
        tap(camera, R.id.w_div);
        cam.setFlash(Flash.ON); // the flash button needs an opened camera
        tap(camera, R.id.take);
        assertEquals(Flash.OFF, cam.getFlash()); // a snapshot, for the bubble
        assertEquals(VISIBLE, preview.getVisibility());
        tap(camera, R.id.iv_save_back);
        assertEquals(GONE, preview.getVisibility());
    }

    /** The camera controls. */
    @Test
    public void controls() {
        openCamera();
        // Each tap moves to the next ratio; on the 320x470 area, 9:16 gives 470 x 9 / 16 = 264.4,
        // truncated to 264.
        for (String size : new String[]{"4:3 320x240", "9:16 264x470", "1:1 320x320", "Full 320x470"}) {
            TextView label = tap(camera, R.id.proportion);
            assertEquals(size, label.getText() + " " + cam.getLayoutParams().width + "x" + cam.getLayoutParams().height);
        }
        // Each tap switches the auto-save icon, first to off, then back to on.
        for (int icon : new int[]{R.mipmap.iv_auto_save_off, R.mipmap.iv_auto_save_on}) {
            TextView repair = tap(camera, R.id.repair);
            assertEquals(camera.getDrawable(icon).getConstantState(), repair.getCompoundDrawablesRelative()[1].getConstantState());
        }
        tap(camera, R.id.reversal);
        assertEquals(Facing.FRONT, cam.getFacing());
        tap(camera, R.id.light);
        assertEquals(Flash.OFF, cam.getFlash());
    }

    /** The camera filters. */
    @Test
    public void filters() {
        openCamera();
        tap(camera, R.id.filter);
        View list = camera.findViewById(R.id.layout), light = camera.findViewById(R.id.light);
        assertEquals(VISIBLE, list.getVisibility());
        ViewGroup items = camera.findViewById(R.id.ll_effect_container);
        // Item 1 is black and white; choosing a filter hides the list and the flash control, and
        // item 0 removes the filter and shows the flash control again.
        items.getChildAt(1).performClick();
        assertTrue(cam.getFilter() instanceof BlackAndWhiteFilter);
        assertEquals(INVISIBLE, light.getVisibility());
        assertEquals(INVISIBLE, list.getVisibility());
        items.getChildAt(0).performClick();
        assertTrue(cam.getFilter() instanceof NoFilter);
        assertEquals(VISIBLE, light.getVisibility());
    }

    /** Watermark bubbles: add, edit, delete. */
    @Test
    public void bubbles() {
        openCamera();
        tap(camera, R.id.point);
        // Each of the two taps on point opens the watermark menu again, first to add the date
        // bubble, then the text bubble.
        tap(camera, R.id.w_date);
        tap(camera, R.id.point);
        tap(camera, R.id.w_div);
        // Lets the bubbles lay out, so the touches below land on the text bubble at the centre.
        idle(100);
        // Two taps 100 ms apart make a double tap, which opens the edit dialog.
        touch(0);
        touch(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Hi");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(bubble("Hi"));
        // A single tap, well after the double tap, puts the bubble into edit mode.
        touch(1000);
        idle(400); // a tap shows the delete control
        bubble("×").performClick();
        assertNull(bubble("Hi"));
        // The date bubble stays, showing a date and time in the yyyy-MM-dd HH:mm shape.
        assertNotNull(find(cam, view -> view instanceof TextView && ((TextView) view).getText().toString().matches("[-0-9]{10} ..:..")));
    }

    /** Leave the camera. */
    @Test
    public void leave() {
        openCamera();
        camera.onBackPressed();
        // The first back only shows a toast with a custom view; a second back finishes the
        // activity.
        assertNotNull(find(ShadowToast.getLatestToast().getView(), shows("再按一次退出相机")));
        assertFalse(camera.isFinishing());
        camera.onBackPressed();
        assertTrue(camera.isFinishing());
        openCamera();
        // The close control finishes the camera at once, with no confirming toast.
        tap(camera, R.id.iv_deleter);
        assertTrue(camera.isFinishing());
    }
}
