/*
 * Runs under Robolectric with native graphics, so drawing into a Bitmap gives real pixels. The
 * package's launch intent starts a loop: each intent's component class is built and set up,
 * AppStart.idle() is called, and the shadow application then gives the next intent the app
 * started. The last activity built counts as the one showing. Its decor view is drawn first, then
 * the latest dialog, if it is still showing, over it on the same canvas.
 */
package com.cydanex.editing;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Not a test: the README's app start. Follows the activities the app starts from its launcher,
 * prints the one showing and writes its screen, with any dialog, to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {
    @Test
    public void start() throws Exception {
        Application app = AppStart.app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity showing = null;
        for (; intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            showing = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            AppStart.idle();
        }
        System.out.println("Showing: " + showing.getClass().getName());
        View screen = showing.getWindow().getDecorView();
        // createBitmap throws if the decor view was laid out with zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog: " + dialog.getClass().getName());
            // Centres the dialog: a 900x600 window on a 1080x1920 screen shifts the canvas by (90,
            // 660).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
