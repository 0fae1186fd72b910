// Stand-in for the EasyPhotos media picker (not served): lists the device's images from MediaStore,
// or with onlyVideo its videos of at least the minimum length. Each tap picks one; once count are
// picked the callback gets them and the picker closes. Back cancels.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {
    private EasyPhotos album;
    private final ArrayList<Photo> picks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        album = EasyPhotos.current;
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Uri uri = album.video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = album.video ? new String[]{"_data", "_size", "duration"} : new String[]{"_data", "_size"};
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, "date_modified DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (album.video && cursor.getLong(2) < album.minSecond * 1000L) {
                    continue;
                }
                Photo photo = new Photo(cursor.getString(0), cursor.getLong(1));
                ImageView view = new ImageView(this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setContentDescription(photo.path);
                album.engine.loadPhoto(this, Uri.fromFile(new File(photo.path)), view);
                view.setOnClickListener(v -> pick(photo));
                // Each item is a plain row 400 pixels high in a scrolling list, not the library's
                // grid with album folders.
                list.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, 400);
            }
        }
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText("没有可选的文件");
            list.addView(empty);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void pick(Photo photo) {
        // Taps are not toggles: tapping the same item twice adds it twice, unlike the library's
        // picker, which selects and deselects.
        picks.add(photo);
        if (picks.size() >= album.count) {
            album.callback.onResult(picks, false);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        album.callback.onCancel();
        super.onBackPressed();
    }
}
