/*
 * Plays a single media file whose path arrives in the "videoPath" extra. initView checks the
 * path's ending: a ".gif" is loaded by Glide into an image view, and anything else goes to a
 * VideoPlayer bound to the player view. Only one of the two views is left visible. The player
 * exists only on the video branch, so onDestroy releases it only when it was created.
 */
package com.cydanex.editing.ui.mime.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cydanex.editing.databinding.ActivityVideoPlayBinding;
import com.cydanex.editing.ui.mime.crop.VideoPlayer;
import com.cydanex.editing.utils.VTBStringUtils;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.base.b_2;
import com.wyphoto.peatpbjvtw.R;

public class VideoPlayActivity extends WrapperBaseActivity<ActivityVideoPlayBinding, b_2> {
    private VideoPlayer mVideoPlayer;
    private String input;

    @Override
    public void bindEvent() {}

    @Override
    public void initView() {
        initToolBar("视频播放");
        setToolBarBg(null);
        getTopicTitle().setTextColor(Color.WHITE);
        getImageViewLeft().setImageResource(R.drawable.ic_baseline_arrow_back_white_new_24);
        input = getIntent().getStringExtra("videoPath");
        if (VTBStringUtils.lastName(input).equals(".gif")) {
            binding.iv.setVisibility(View.VISIBLE);
            binding.playerView.setVisibility(View.GONE);
            // The placeholder and the error image use the same drawable, and DiskCacheStrategy.ALL
            // keeps both source and decoded data in the disk cache.
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.drawable.ic_base_error).error(R.drawable.ic_base_error)
                    .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL);
            com.bumptech.glide.Glide.with(mContext).load(input).apply(options).into(binding.iv);
        } else {
            binding.playerView.setVisibility(View.VISIBLE);
            binding.iv.setVisibility(View.GONE);
            initVideo();
        }

    }

    private void initVideo() {
        mVideoPlayer = new VideoPlayer(this);
        // The view is bound to the player before the file is prepared, and setPlaying(true) then
        // starts playback without any user action.
        binding.playerView.setPlayer(mVideoPlayer.getPlayer());
        mVideoPlayer.prepare(this, input);
        mVideoPlayer.setPlaying(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_video_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when a GIF was shown, because initVideo never ran.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }
    /**
     * Writes the path under "videoPath", the same key initView reads back.
     */
    public static void startActivity(Context mContext, String pathString) {
        Intent starter = new Intent(mContext, VideoPlayActivity.class);
        starter.putExtra("videoPath",pathString);
        mContext.startActivity(starter);
    }

    @Override
    public void onClickCallback(View v) {
    }
}
