/*
 * Holds the camera screen's views, found once by id from the inflated root, and wires one shared
 * click listener to sixteen of them.
 */
package com.cydanex.editing.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cydanex.editing.widget.view.CameraIndicator;
import com.cydanex.editing.widget.view.TimerView;
import com.otaliastudios.cameraview.CameraView;
import com.wyphoto.peatpbjvtw.R;

public final class ActivityCameraBinding extends ViewDataBinding {
    public final CameraView camera;
    public final FrameLayout clPreviewPhoto;
    public final FrameLayout clShare;
    public final TextView filter;
    public final CameraIndicator indicator;
    public final ImageView ivPicBig;
    public final ImageView ivShowPhoto;
    public final HorizontalScrollView layout;
    public final TextView light;
    public final LinearLayout llEffectContainer;
    public final ImageView pic;
    public final TextView point;
    public final TextView proportion;
    public final TextView repair;
    public final TextView reversal;
    public final TimerView time;
    public final LinearLayout watermark;

    /**
     * findViewById returns null for an id the layout lacks, so a field is null if its view is
     * missing.
     */
    public ActivityCameraBinding(View root) {
        super(root);
        camera = root.findViewById(R.id.camera);
        clPreviewPhoto = root.findViewById(R.id.cl_preview_photo);
        clShare = root.findViewById(R.id.cl_share);
        filter = root.findViewById(R.id.filter);
        indicator = root.findViewById(R.id.indicator);
        ivPicBig = root.findViewById(R.id.iv_pic_big);
        ivShowPhoto = root.findViewById(R.id.iv_show_photo);
        layout = root.findViewById(R.id.layout);
        light = root.findViewById(R.id.light);
        llEffectContainer = root.findViewById(R.id.ll_effect_container);
        pic = root.findViewById(R.id.pic);
        point = root.findViewById(R.id.point);
        proportion = root.findViewById(R.id.proportion);
        repair = root.findViewById(R.id.repair);
        reversal = root.findViewById(R.id.reversal);
        time = root.findViewById(R.id.time);
        watermark = root.findViewById(R.id.watermark);
    }

    public void setOnClickListener(View.OnClickListener l) {
        // Several of these ids (iv_deleter, iv_down_share, iv_save_back, tv_save_photo, take,
        // w_date, w_div, w_position) have no field, so the listener can reach them only through
        // this loop and must tell views apart by id.
        for (int id : new int[]{R.id.cl_share, R.id.filter, R.id.iv_deleter, R.id.iv_down_share, R.id.iv_save_back,
                R.id.tv_save_photo, R.id.light, R.id.pic, R.id.point, R.id.repair, R.id.proportion, R.id.reversal,
                R.id.take, R.id.w_date, R.id.w_div, R.id.w_position}) {
            // Every listed id must exist in the layout, or findViewById returns null and this
            // throws NullPointerException; calling again replaces each view's earlier listener.
            getRoot().findViewById(id).setOnClickListener(l);
        }
    }
}
