package com.cydanex.editing;

import static android.graphics.Bitmap.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cydanex.editing.ui.mime.main.MainActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.wyphoto.peatpbjvtw.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.ArrayList;

/** Jobs 4 and 5: edit a photo from the home tab; the saved results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = AppStart.main();

    View home(int id) {
        return main.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(id);
    }

    void click(Activity a, String text, int flags) {
        ArrayList<View> views = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(views, text, flags);
        views.get(0).performClick();
        AppStart.idle();
    }

    /** A tile: refused, then granted; picks the device's 40x20 image, rotates it, saves. */
    String edit() throws IOException {
        File photo = new File(app.getCacheDir(), "a.png");
        createBitmap(40, 20, Config.ARGB_8888).compress(CompressFormat.PNG, 0, new FileOutputStream(photo));
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() { // the media store
            public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(c);
                cursor.addRow(new Object[]{photo.getPath(), 1});
                return cursor;
            }
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        View tile = ((RecyclerView) home(R.id.rv_one_function)).getChildAt(0);
        tile.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        AppStart.idle();
        shadowOf(main).getNextStartedActivity(); // the permission dialog
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        tile.performClick();
        click(AppStart.next(EasyPhotosActivity.class), photo.getPath(), FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        EditImageActivity editor = AppStart.next(EditImageActivity.class);
        click(editor, "旋转", FIND_VIEWS_WITH_TEXT);
        click(editor, "保存", FIND_VIEWS_WITH_TEXT);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return app.getSharedPreferences("myPrefs", 0).getString("key", null);
    }

    @Test
    public void editPhoto() throws IOException {
        Bitmap saved = BitmapFactory.decodeFile(edit());
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void savedResults() throws IOException {
        assertEquals(VISIBLE, home(R.id.tv_is_null).getVisibility());
        edit();
        ViewPager2 pager = main.findViewById(R.id.main_page); // away and back: the tab resumes
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        for (int id : new int[]{R.id.iv_show_back, R.id.iv_show_photo}) {
            AppStart.idle();
            RecyclerView grid = (RecyclerView) home(R.id.rv_one_bottom_show);
            assertEquals(1, grid.getAdapter().getItemCount());
            assertEquals(GONE, home(R.id.tv_is_null).getVisibility());
            grid.getChildAt(0).performClick();
            assertEquals(VISIBLE, home(R.id.cl_show_photo).getVisibility());
            home(id).performClick();
            assertEquals(GONE, home(R.id.cl_show_photo).getVisibility());
            main = AppStart.main(); // a restart
        }
    }
}
