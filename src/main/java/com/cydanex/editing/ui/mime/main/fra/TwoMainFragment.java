/*
 * Offers the video editing functions as buttons. Each button passes its request code to start,
 * which hands the storage read and write permissions and a prompt text to q.j. When that callback
 * reports true, start opens an EasyPhotos album that lists only videos. The picked video's path is
 * then routed by the same code to the matching editing activity. Every caller asks for exactly one
 * video.
 */
package com.cydanex.editing.ui.mime.main.fra;

import android.Manifest;
import android.view.View;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cydanex.editing.databinding.FraMainTwoBinding;
import com.cydanex.editing.ui.mime.crop.CropDurationActivity;
import com.cydanex.editing.ui.mime.crop.CropSizeActivity;
import com.cydanex.editing.ui.mime.filter.FilterActivity;
import com.cydanex.editing.ui.mime.tags.EmojiActivity;
import com.cydanex.editing.ui.mime.tags.SubtitleActivity;
import com.cydanex.editing.ui.mime.transcod.TranscodActivity;
import com.cydanex.editing.ui.mime.upend.UpendActivity;
import com.cydanex.editing.utils.GlideEngine;
import com.cydanex.editing.utils.VTBStringUtils;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.b_2;
import com.viterbi.common.f.q;
import com.wyphoto.peatpbjvtw.R;

import java.util.ArrayList;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, b_2> {
    public static TwoMainFragment newInstance() {return new TwoMainFragment();}

    @Override
    public void initView() {}

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }
    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        // Buttons map one to one onto codes: fun1 duration crop, fun2 filter, fun3 paint (emoji
        // screen), s1 subtitle, s2 transcode, s3 reverse, s4 size crop.
        if (id == R.id.tv_two_fun1) {
            start(VIDEO_CROP_DURATION,1);
        } else if (id == R.id.tv_two_fun2) {
            start(VIDEO_FILTER,1);
        } else if (id == R.id.tv_two_fun3) {
            start(VIDEO_PAINT,1);
        } else if (id == R.id.tv_two_fun_s1) {//字幕
            start(VIDEO_SUBTITLE,1);
        } else if (id == R.id.tv_two_fun_s2) {//转码
            start(VIDEO_TRANSFER,1);
        } else if (id == R.id.tv_two_fun_s3) {//倒放
            start(VIDEO_UPEND,1);
        } else if (id == R.id.tv_two_fun_s4) {//裁剪
            start(VIDEO_CROP,1);
        }
    }
    /**
     * The codes only need to be distinct, because selectCamera compares them with ==. They are
     * never passed on to the target activities.
     */
    public static final int VIDEO_CROP=1001;
    public static final int VIDEO_CROP_DURATION=1002;
    public static final int VIDEO_FILTER=10015;
    public static final int VIDEO_PAINT=1006;
    public static final int VIDEO_SUBTITLE=1008;
    public static final int VIDEO_TRANSFER=1004;
    public static final int VIDEO_UPEND=10011;
    /**
     * count becomes the album's selection limit, and type is carried through the callback into
     * selectCamera.
     */
    private void start(int type,int count){
        q.j(this, true,true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new q.f() {
            @Override
            public void a(boolean aBoolean) {
                // A false result ends the flow without showing the album.
                if (aBoolean){
                        selectCamera(count,type);
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    private void selectCamera(int count, int type){
        // setVideoMinSecond(3) keeps videos shorter than 3 seconds out of the album.
        EasyPhotos.createAlbum(mContext, false, true, new GlideEngine())
                .onlyVideo()
                .setVideoMinSecond(3)
                .setCount(count).start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // Only the first selection is used, which matches the count of 1 sent by every
                // caller.
                String path = photos.get(0).path;
                if (type==VIDEO_CROP){
                    // 52428800 bytes is 50 MiB (50 × 1024 × 1024). A larger video leaves this
                    // branch without opening any screen.
                    if (photos.get(0).size<=52428800L)
                    CropSizeActivity.startActivity(mContext,path);

                }else if (type==VIDEO_CROP_DURATION){
                    CropDurationActivity.startActivity(mContext,path);
                }else if (type==VIDEO_TRANSFER){
                    TranscodActivity.startActivity(mContext,path);
                }else if (type==VIDEO_PAINT){
                    EmojiActivity.startActivity(mContext,path);
                }else if (type==VIDEO_SUBTITLE){
                    SubtitleActivity.startActivity(mContext,path);
                }else if (type==VIDEO_UPEND){
                    UpendActivity.startActivity(mContext,path);
                }else if (type==VIDEO_FILTER){
                    FilterActivity.startActivity(mContext,path);
                }

            }
            @Override
            public void onCancel() {
            }
        });

    }
}
