/*
 * Binds SidePhotoInfo items into one item layout, showing either a drawable with its name or an
 * image file loaded by Glide, chosen by whether the item has a path.
 */
package com.cydanex.editing.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydanex.editing.entitys.SidePhotoInfo;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.wyphoto.peatpbjvtw.R;

import java.util.List;

/** The home tab's grids: a tile shows its art and name, a result shows its image file. */
public class SidePhotoAdapter extends BaseRecylerAdapter<SidePhotoInfo> {

    public SidePhotoAdapter(Context context, List<SidePhotoInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindItem(View itemView, int position, SidePhotoInfo item) {
        ImageView img = itemView.findViewById(R.id.iv_side_photo);
        TextView name = itemView.findViewById(R.id.tv_side_name);
        // A null path marks a tile. Visibility is set in both branches because item views are
        // recycled, so a tile bound into a view last used for a result would otherwise keep its
        // name hidden.
        if (item.getPath() == null) {
            img.setImageResource(item.getImg());
            name.setText(item.getName());
            name.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(item.getPath()).centerCrop().into(img);
            name.setVisibility(View.GONE);
        }
    }
}
