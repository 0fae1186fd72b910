/*
 * Holds the home tab's views: the title, two RecyclerViews, an empty-state text and a photo
 * preview made of a frame, its image and a back button. Only the image and the back button take
 * clicks, both through one listener, which must tell them apart by view.
 */
package com.cydanex.editing.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wyphoto.peatpbjvtw.R;

/** Binding of fra_main_one, as the data binding compiler would make it. */
public final class FraMainOneBinding extends ViewDataBinding {
    public final TextView textView2;
    public final RecyclerView rvOneFunction;
    public final RecyclerView rvOneBottomShow;
    public final FrameLayout container5;
    public final FrameLayout clShowPhoto;
    public final ImageView ivShowPhoto;
    public final TextView tvIsNull;
    public final ImageView ivShowBack;

    public FraMainOneBinding(View root) {
        super(root);
        textView2 = root.findViewById(R.id.textView2);
        rvOneFunction = root.findViewById(R.id.rv_one_function);
        rvOneBottomShow = root.findViewById(R.id.rv_one_bottom_show);
        container5 = root.findViewById(R.id.container5);
        clShowPhoto = root.findViewById(R.id.cl_show_photo);
        ivShowPhoto = root.findViewById(R.id.iv_show_photo);
        tvIsNull = root.findViewById(R.id.tv_is_null);
        ivShowBack = root.findViewById(R.id.iv_show_back);
    }

    /**
     * Uses the two fields directly instead of looking ids up in a loop; a second call replaces the
     * listener on both views.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        ivShowBack.setOnClickListener(listener);
        ivShowPhoto.setOnClickListener(listener);
    }
}
