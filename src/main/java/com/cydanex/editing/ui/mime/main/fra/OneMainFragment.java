/*
 * Home tab with a grid of eight edit-function tiles and a grid of saved photos. Tapping any tile
 * requests storage permissions, then opens a picker for one photo and starts the image editor on
 * it, with a newly generated output file. The saved-photo paths are kept with Paper under
 * PATH_KEY. onResume reloads them and, if the myPrefs SharedPreferences hold a non-empty "key",
 * adds that path, stores the list again, removes the key and refreshes the grid. Tapping a saved
 * photo shows it in an overlay, and a click on the image or the back icon hides it again.
 */
package com.cydanex.editing.ui.mime.main.fra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cydanex.editing.databinding.FraMainOneBinding;
import com.cydanex.editing.entitys.SidePhotoInfo;
import com.cydanex.editing.ui.mime.camera.CameraActivity;
import com.cydanex.editing.ui.adapter.SidePhotoAdapter;
import com.cydanex.editing.utils.FileUtils;
import com.cydanex.editing.utils.GlideEngine;
import com.cydanex.editing.utils.VTBStringUtils;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.b_2;
import com.viterbi.common.f.q;
import com.wyphoto.peatpbjvtw.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OneMainFragment extends BaseFragment<FraMainOneBinding , b_2>{

    private EditImageActivity editImageActivity;
    private SidePhotoAdapter sidePhotoAdapter;
    private SidePhotoAdapter sideFunAdapter;
    /**
     * Holds the saved-photo entries in the same order as sidePhotoAdapter, because item clicks
     * index into this list by adapter position.
     */
    private List<SidePhotoInfo> infoList;
    private List<SidePhotoInfo> infoFunList;
    private String savePath;
    private final String PATH_KEY = "PATH_KEY";
    /**
     * Persisted list of saved file paths, rebuilt from Paper on every onResume and appended to
     * when a new path arrives.
     */
    private List<String> paths;
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if(result.getResultCode() == Activity.RESULT_OK){
                Intent intent = result.getData();
            }
        }
    });

    /**
     * Tile images paired by index with funName. initView builds a tile only for indices present in
     * both arrays.
     */
    private int[] funBg = {
                            R.mipmap.iv_one_fun1,
                            R.mipmap.iv_one_fun2,
                            R.mipmap.iv_one_fun3,
                            R.mipmap.iv_one_fun4,
                            R.mipmap.iv_one_fun5,
                            R.mipmap.iv_one_fun6,
                            R.mipmap.iv_one_fun7,
                            R.mipmap.iv_one_fun8};
    private String[] funName = new String[]{
            "美化",
            "文字",
            "色调",
            "裁剪",
            "滤镜",
            "涂鸦",
            "旋转",
            "贴纸"
    };

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    /**
     * Called only after storage permissions are granted in startEditImage.
     */
    private void selectPhoto(){
        EasyPhotos.createAlbum(mContext, false,true, new GlideEngine())
                .setCount(1)
                .setFileProviderAuthority("com.wyphoto.peatpbjvtw.fileProvider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos,  boolean isOriginal) {
                        // A null or empty result is ignored. Only the first photo is used, which
                        // matches setCount(1).
                        if(null != photos && photos.size() > 0){
                            File saveFile = FileUtils.genEditFile();
                            // The editor reads the picked path and writes to a new file from
                            // FileUtils.genEditFile, with CameraActivity's request code.
                            editImageActivity.start(mContext,photos.get(0).path,saveFile.getAbsolutePath(),CameraActivity.ACTION_REQUEST_EDITIMAGE);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void startEditImage(){
        // selectPhoto runs only when both storage permissions are granted. On a denial the tap
        // does nothing.
        q.j(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new q.f() {
            @Override
            public void a(boolean isAllGranted) {
                if (isAllGranted) {
                    selectPhoto();
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        // Every function tile leads to the same picker flow, because position and data are ignored
        // here.
        sideFunAdapter.setOnItemClickLitener(new BaseRecylerAdapter.a_2() {
            @Override
            public void a(View view, int position, Object data) {
                startEditImage();
            }
        });
        sidePhotoAdapter.setOnItemClickLitener(new BaseRecylerAdapter.a_2() {
            @Override
            public void a(View view, int position, Object data) {
                // Assumes infoList matches the adapter's items. onResume keeps them together by
                // passing infoList to addAllAndClear each time it changes.
                File file = new File(infoList.get(position).getPath());
                // A path whose file no longer exists is ignored, and the overlay stays hidden.
                if (file.exists()){
                    binding.clShowPhoto.setVisibility(View.VISIBLE);
                    // decodeFile returns null for an unreadable image, and then the overlay shows
                    // no picture.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    binding.ivShowPhoto.setImageBitmap(bitmap);
                }


            }
        });
    }

    @Override
    public void initView() {
        binding.textView2.setText("photopea");

        savePath = "";
        infoList = new ArrayList<>();
        infoFunList = new ArrayList<>();
        editImageActivity = new EditImageActivity();

        // With eight images and eight names, all eight tiles are added. A longer funBg would just
        // skip its extra images.
        for (int i = 0 ; i < funBg.length;i++){
            if(i < funName.length)
                infoFunList.add(new SidePhotoInfo(funBg[i],funName[i]));
        }

        sideFunAdapter = new SidePhotoAdapter(mContext,infoFunList, R.layout.side_photo_item);
        // Starts empty. onResume fills it, so onResume relies on initView having created this
        // adapter first.
        sidePhotoAdapter = new SidePhotoAdapter(mContext,new ArrayList<>(), R.layout.side_photo_item);

        binding.rvOneFunction.setLayoutManager(new GridLayoutManager(mContext,3));
        binding.rvOneFunction.setAdapter(sideFunAdapter);

        binding.rvOneBottomShow.setLayoutManager(new GridLayoutManager(mContext,3));
        binding.rvOneBottomShow.setAdapter(sidePhotoAdapter);

        com.viterbi.basecore.b_2.c().m(getLifecycleActivity(),binding.container5);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }

    @Override
    public void onClickCallback(View view) {

        // Both the back icon and the enlarged photo close the overlay opened by a saved-photo tap.
        switch (view.getId()){
            case R.id.iv_show_back:
            case R.id.iv_show_photo:
                binding.clShowPhoto.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default empty list means paths is never null here, even on first launch.
        paths = Paper.book().read(PATH_KEY, new ArrayList<>());
        // When nothing is stored, infoList keeps its earlier contents, which is the empty list
        // from initView on first display.
        if(paths.size() > 0){
            infoList = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++){
                infoList.add(new SidePhotoInfo(paths.get(i)));
            }
            sidePhotoAdapter.addAllAndClear(infoList);
        }
        try {
            SharedPreferences sharedPref = mContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            if (sharedPref != null) {
                Log.e("收 sharedPreferences","\tkey:"+sharedPref.getString("key", ""));
                SharedPreferences.Editor editor = sharedPref.edit();
                String keyValue = sharedPref.getString("key", "");
                // An empty value means no new photo is waiting, so the list is left unchanged.
                if(!keyValue.isEmpty()){
                    // The media scanner broadcast asks the system to index the new file so
                    // galleries can see it.
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + keyValue)));
                    paths.add(keyValue);
                    // Writing the list back means the next onResume rebuilds the grid with this
                    // path already included.
                    Paper.book().write(PATH_KEY,paths);
                    savePath = keyValue;
                    infoList.add(new SidePhotoInfo(savePath));
                    sidePhotoAdapter.addAllAndClear(infoList);
                    // The key is removed after use, so the same path is not added again on the
                    // next resume.
                    editor.remove("key").apply();
                }
                // The empty-state text is shown only when the saved-photo list has no entries, for
                // example on a fresh install before any edit.
                if (infoList.size() > 0){
                    binding.tvIsNull.setVisibility(View.GONE);
                }else {
                    binding.tvIsNull.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
