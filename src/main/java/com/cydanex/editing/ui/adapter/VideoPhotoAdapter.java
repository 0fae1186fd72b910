/*
 * Binds each VideoPhotoInfo into the works grid's item layout, filling a thumbnail, a name and a
 * time.
 */
package com.cydanex.editing.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydanex.editing.entitys.VideoPhotoInfo;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.wyphoto.peatpbjvtw.R;

import java.util.List;

/**
 * The works grid: each item shows the file's thumbnail (through Glide), its name and its time.
 */
public class VideoPhotoAdapter extends BaseRecylerAdapter<VideoPhotoInfo> {
    public VideoPhotoAdapter(Context context, List<VideoPhotoInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindItem(View itemView, int position, VideoPhotoInfo item) {
        // Glide loads straight from the file path. The three views are looked up on every bind, so
        // the item layout must contain all three ids.
        Glide.with(context).load(item.getPath()).into((ImageView) itemView.findViewById(R.id.iv_video_photo));
        ((TextView) itemView.findViewById(R.id.tv_video_name)).setText(item.getName());
        ((TextView) itemView.findViewById(R.id.tv_video_time)).setText(item.getTime());
    }
}
