/*
 * Shared helpers for the Robolectric tests: they launch activities the way the app does, search
 * view trees for text, fake clicks and touches, and drive the main looper. That looper runs only
 * when told to, so each action is followed by idle to run the work it posted. ffmpeg, loaded
 * through JavaCPP, makes and inspects real media: the test clip, images and raw frame dumps. The
 * works records are cleared through the app's own DAO.
 */
package com.cydanex.editing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.cydanex.editing.dao.*;
import com.cydanex.editing.ui.mime.launcher.LauncherActivity;
import com.cydanex.editing.ui.mime.main.MainActivity;
import com.viterbi.common.f.i;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.javacpp.Loader;
import org.robolectric.*;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.*;

/** Starts the app as its launcher does; the tests' shared helpers. */
class AppStart {
    /**
     * Path of the clip made for this JVM; null until clip() first runs.
     */
    static String clip;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches LauncherActivity, consent given earlier; returns the MainActivity it opens. */
    static MainActivity main() {
        i.d(app(), true);
        // setup runs create, start and resume, so whatever the launcher posts is queued when next
        // idles.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return next(MainActivity.class);
    }

    /** Builds and shows the activity that the app started last, which must be a type. */
    static <T extends Activity> T next(Class<T> type) {
        // Runs posted work first, so that an activity started from a handler has been recorded.
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Comparing class names gives a readable failure; when nothing was started, null is
        // compared with the expected name.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        // Building with the recorded intent hands its extras to the new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static View find(View root, Predicate<View> test) {
        // Depth-first, parent before children; the loop stops at the first match, so the result is
        // the first matching view in tree order, or null.
        View found = test.test(root) ? root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), test);
        }
        return found;
    }

    static Predicate<View> shows(String text) {
        // contentEquals because getText returns a CharSequence, which may be styled text rather
        // than a String.
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    static void click(Window window, String text) {
        View view = find(window.getDecorView(), shows(text));
        // The text doubles as the failure message when no view shows it.
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    static <T extends View> T tap(Activity screen, int id) {
        T view = screen.findViewById(id);
        view.performClick();
        idle();
        return view;
    }

    /** A tap at x, y: down at time t, up 50 ms later. */
    static void press(View target, float x, float y, long t) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so t + 50 * action puts the down at t and the
            // up at t + 50; x and y are in the target's coordinates.
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * action, action, x, y, 0));
        }
    }

    static void idle() {
        // Runs only the tasks already due; the clock does not move, unlike idleFor below.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper in 50 ms steps, for up to 30 s, until done holds. */
    static void until(BooleanSupplier done) {
        // 600 steps of 50 ms is the 30 s limit; parkNanos really sleeps, which gives background
        // threads time, and each idle then delivers what they posted to the main thread.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(50_000_000);
            idle();
        }
        // Fails only when the condition still does not hold after the limit.
        assertTrue(done.getAsBoolean());
    }

    /** Runs ffmpeg; returns its output, a byte a char. */
    static String ff(String args) {
        // Loader.load unpacks the bundled ffmpeg binary and returns its path; -nostdin keeps it
        // from waiting on input, and -y overwrites outputs. Because the command is split on
        // spaces, no path or argument may contain one.
        String command = Loader.load(ffmpeg.class) + " -nostdin -y " + args;
        try {
            Process process = new ProcessBuilder(command.split(" ")).redirectErrorStream(true).start();
            // stderr is merged in because ffmpeg prints its stream information there. ISO-8859-1
            // maps each byte to one char from 0 to 255, so raw pixel bytes survive for frame and
            // diff. readAllBytes returns only once ffmpeg closes its output.
            return new String(process.getInputStream().readAllBytes(), "ISO-8859-1");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The test clip, made once. */
    static String clip() {
        if (clip == null) {
            // The pid keeps separate JVMs from writing the same file.
            clip = System.getProperty("java.io.tmpdir") + "/clip" + ProcessHandle.current().pid() + ".mp4";
            new File(clip).deleteOnExit();
            // Five seconds of a 320x240, 25 fps test pattern with a sine tone; -shortest ends at
            // the shorter of the two inputs.
            ff("-f lavfi -i testsrc=duration=5:size=320x240:rate=25 -f lavfi -i sine=duration=5 -shortest " + clip);
        }
        return clip;
    }

    /** Puts a copy of file into the media store. */
    static Uri media(Uri collection, ContentValues values, String file) {
        Uri uri = app().getContentResolver().insert(collection, values);
        // The stream is closed before the Uri is returned, so the copy is complete when a picker
        // reads it.
        try (OutputStream out = app().getContentResolver().openOutputStream(uri)) {
            Files.copy(Path.of(file), out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return uri;
    }

    /** The works records, which outlive a test's app, all removed. */
    static RecordDao emptyDao() {
        // Deleting by each record's path leaves the table empty, so tests can use get(0) and
        // counts without interference.
        RecordDao dao = DatabaseManager.getInstance(app()).getRecordDao();
        dao.getAll().forEach(record -> dao.deleteByPath(record.getPath()));
        return dao;
    }
}
