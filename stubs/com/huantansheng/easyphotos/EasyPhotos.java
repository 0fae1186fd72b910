// Stand-in for the EasyPhotos media picker (not served): the album builder. start opens
// EasyPhotosActivity, which lists the device's images (or videos) and hands the picks to the callback.
package com.huantansheng.easyphotos;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {
    /** The album EasyPhotosActivity shows. */
    public static EasyPhotos current;
    public final ImageEngine engine;
    public SelectCallback callback;
    public int count = 1;
    public boolean video;
    public int minSecond;
    private final FragmentActivity activity;

    private EasyPhotos(FragmentActivity activity, ImageEngine engine) {
        this.activity = activity;
        this.engine = engine;
    }

    /** showCamera and useWidth are ignored: this picker has no camera. */
    public static EasyPhotos createAlbum(FragmentActivity activity, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return new EasyPhotos(activity, engine);
    }

    public EasyPhotos setCount(int count) {
        this.count = count;
        return this;
    }

    /** Needed only by the camera, which this picker lacks. */
    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public EasyPhotos onlyVideo() {
        video = true;
        return this;
    }

    public EasyPhotos setVideoMinSecond(int seconds) {
        minSecond = seconds;
        return this;
    }

    public void start(SelectCallback callback) {
        this.callback = callback;
        current = this;
        activity.startActivity(new Intent(activity, EasyPhotosActivity.class));
    }
}
