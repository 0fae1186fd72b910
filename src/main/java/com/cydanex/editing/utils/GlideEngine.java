/*
 * Lets the EasyPhotos picker draw its images through Glide, with each load tied to the given
 * context and center-cropped to fill the ImageView.
 */
package com.cydanex.editing.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/** Loads the picker's thumbnails with Glide. */
public class GlideEngine implements ImageEngine {
    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }
}
