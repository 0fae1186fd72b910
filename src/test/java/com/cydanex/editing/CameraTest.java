package com.cydanex.editing;

import static android.Manifest.permission.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.cydanex.editing.common.*;
import com.cydanex.editing.ui.mime.camera.CameraActivity;
import com.cydanex.editing.utils.VTBTimeUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.*;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.filters.BlackAndWhiteFilter;
import com.otaliastudios.cameraview.internal.CropHelper;
import com.otaliastudios.cameraview.size.*;
import com.wyphoto.peatpbjvtw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;

/** Jobs 18-23: the camera screen. There is no camera device, so CameraView never opens. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    View button = AppStart.main().findViewById(R.id.rb_camera);
    CameraActivity act = open();
    CameraView cam = act.findViewById(R.id.camera);

    CameraActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        button.performClick();
        return AppStart.next(CameraActivity.class);
    }

    <T extends View> T click(int id) {
        act.findViewById(id).performClick();
        idle(0);
        return act.findViewById(id);
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ArrayList<View> find(String text) {
        ArrayList<View> out = new ArrayList<>();
        cam.findViewsWithText(out, text, FIND_VIEWS_WITH_TEXT);
        return out;
    }

    /** A tap on the camera view, t ms from now. */
    void tap(float x, float y, long t) {
        t += SystemClock.uptimeMillis();
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cam.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opens() {
        cam.setMode(Mode.VIDEO);
        ((ViewGroup) act.findViewById(R.id.indicator)).getChildAt(0).performClick();
        assertEquals(Mode.PICTURE, cam.getMode());
        assertEquals(a_2.b().size(), ((ViewGroup) act.findViewById(R.id.ll_effect_container)).getChildCount());
    }

    @Test
    public void takePicture() {
        click(R.id.pic);
        assertEquals("暂无预览", ShadowToast.getTextOfLatestToast());
        View preview = click(R.id.take).getRootView().findViewById(R.id.cl_preview_photo);
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(act).getLastRequestedPermission().requestedPermissions[1]);
        assertEquals(GONE, preview.getVisibility());
        // Granted, with a bubble: the snapshot, which draws it, even with flash on.
        shadowOf(act.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        click(R.id.point);
        click(R.id.w_div);
        cam.setFlash(Flash.ON); // the flash button needs an opened camera
        click(R.id.take);
        assertEquals(Flash.OFF, cam.getFlash());
        assertEquals(VISIBLE, preview.getVisibility());
        click(R.id.iv_save_back);
        assertEquals(GONE, preview.getVisibility());
    }

    @Test
    public void controls() {
        for (String s : new String[]{"4:3", "9:16", "1:1", "Full"}) {
            TextView label = click(R.id.proportion);
            Rect r = s.equals("Full") ? new Rect(0, 0, App.f_3, App.g) : CropHelper.computeCrop(new Size(App.f_3, App.g), AspectRatio.parse(s));
            assertEquals(s, label.getText().toString());
            assertEquals(r.width(), cam.getLayoutParams().width);
            assertEquals(r.height(), cam.getLayoutParams().height);
        }
        for (int icon : new int[]{R.mipmap.iv_auto_save_off, R.mipmap.iv_auto_save_on}) {
            TextView repair = click(R.id.repair);
            assertEquals(act.getDrawable(icon).getConstantState(), repair.getCompoundDrawablesRelative()[1].getConstantState());
        }
        click(R.id.reversal);
        assertEquals(Facing.FRONT, cam.getFacing());
        click(R.id.light); // changes only while the camera is open
        assertEquals(Flash.OFF, cam.getFlash());
    }

    @Test
    public void filters() {
        View list = click(R.id.filter).getRootView().findViewById(R.id.layout), light = act.findViewById(R.id.light);
        assertEquals(VISIBLE, list.getVisibility());
        ViewGroup items = act.findViewById(R.id.ll_effect_container);
        items.getChildAt(1).performClick();
        assertTrue(cam.getFilter() instanceof BlackAndWhiteFilter);
        assertEquals(INVISIBLE, light.getVisibility());
        assertEquals(INVISIBLE, list.getVisibility());
        items.getChildAt(0).performClick();
        assertTrue(cam.getFilter() instanceof NoFilter);
        assertEquals(VISIBLE, light.getVisibility());
    }

    @Test
    public void bubbles() {
        click(R.id.point);
        click(R.id.w_date);
        View date = find(VTBTimeUtils.getCurrentDate()).get(0);
        click(R.id.point);
        click(R.id.w_div);
        idle(100);
        float x = cam.getWidth() / 2f, y = cam.getHeight() / 2f;
        tap(x, y, 0);
        tap(x, y, 100); // a double tap edits the top bubble
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Hi");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, find("双击编辑文字").size());
        tap(x, y, 1000);
        idle(400); // a tap shows the delete control
        int[] d = new int[2], c = new int[2];
        find("×").get(0).getLocationInWindow(d);
        cam.getLocationInWindow(c);
        tap(d[0] - c[0] + 5, d[1] - c[1] + 5, 2000);
        idle(0);
        assertEquals(0, find("Hi").size());
        assertTrue(date.isAttachedToWindow());
    }

    void back() {
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void leave() {
        back();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("再按一次退出相机", toast.getText().toString());
        assertFalse(act.isFinishing());
        back();
        assertTrue(act.isFinishing());
        act = open();
        click(R.id.iv_deleter);
        assertTrue(act.isFinishing());
    }
}
