package com.cydanex.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.cydanex.editing.ui.mime.launcher.LauncherActivity;
import com.cydanex.editing.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.f.i;
import com.viterbi.common.widget.dialog.PermissionsDialog;
import com.wyphoto.peatpbjvtw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PermissionsDialog firstStart(LauncherActivity[] launcher) {
        launcher[0] = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppStart.idle();
        return (PermissionsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingOpensMainAndTheNextStartSkipsTheDialog() {
        LauncherActivity[] launcher = new LauncherActivity[1];
        PermissionsDialog dialog = firstStart(launcher);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        AppStart.click(dialog.getWindow().getDecorView(), "同意");
        assertTrue(i.a(app));
        AppStart.next(MainActivity.class);
        assertTrue(launcher[0].isFinishing());

        ShadowDialog.reset();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        AppStart.next(MainActivity.class);
    }

    @Test
    public void disagreeingExits() {
        LauncherActivity[] launcher = new LauncherActivity[1];
        PermissionsDialog dialog = firstStart(launcher);
        AppStart.click(dialog.getWindow().getDecorView(), "不同意");
        assertTrue(launcher[0].isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(i.a(app));
    }

    @Test
    public void dialogLinksShowTheAgreementAndThePrivacyPolicy() {
        PermissionsDialog dialog = firstStart(new LauncherActivity[1]);
        AppStart.click(dialog.getWindow().getDecorView(), "《用户协议》");
        assertTrue(page().contains("用户协议》\n\n本协议是您与Example Co.之间关于使用photopea"));
        AppStart.click(dialog.getWindow().getDecorView(), "《隐私政策》");
        assertTrue(page().contains("photopea隐私政策》\n\nExample Co."));
    }

    private String page() {
        UserPrivacyOrAgreementActivity page = AppStart.next(UserPrivacyOrAgreementActivity.class);
        ViewGroup content = page.findViewById(android.R.id.content);
        return ((TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void radioButtonsAndPagesFollowEachOther() {
        MainActivity main = AppStart.main();
        ViewPager2 pages = main.findViewById(R.id.main_page);
        RadioButton three = main.findViewById(R.id.rb_three);
        three.performClick();
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(1);
        AppStart.idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_two)).isChecked());
        assertFalse(three.isChecked());
    }
}
