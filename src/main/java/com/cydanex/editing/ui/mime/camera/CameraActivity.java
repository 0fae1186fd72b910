/*
 * Runs a camera screen on CameraView with a preview supporting pinch zoom, tap focus and filters,
 * plus photo capture, video snapshot recording, a cycling aspect-ratio crop and movable text
 * watermarks drawn into snapshots. initView creates the CameraStateListener, configures the camera
 * and builds the filter strip; bindEvent then makes onClickCallback the binding's click handler
 * and registers that listener. onClickCallback sends button ids to the setters and to take(),
 * which picks takePicture, takePictureSnapshot or a video snapshot. Results arrive in
 * CameraStateListener, which saves files, fills the thumbnails and sets videoPath for sharing. The
 * camera is opened in onResume, closed in onPause and destroyed in onDestroy.
 */
package com.cydanex.editing.ui.mime.camera;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.internal.CropHelper;
import com.otaliastudios.cameraview.overlay.OverlayLayout;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.cydanex.editing.common.App;
import com.cydanex.editing.common.CameraFilters;
import com.cydanex.editing.databinding.ActivityCameraBinding;
import com.cydanex.editing.entitys.FilterEntity;
import com.cydanex.editing.utils.DimenUtil;
import com.cydanex.editing.utils.ShareUtils;
import com.cydanex.editing.utils.VTBStringUtils;
import com.cydanex.editing.utils.VTBTimeUtils;
import com.cydanex.editing.widget.view.CameraIndicator;
import com.cydanex.editing.widget.view.stickerview.BubbleTextView;
import com.cydanex.editing.widget.view.stickerview.BubbleInputDialog;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.VTBApplication;
import com.viterbi.common.base.c_2;
import com.viterbi.common.f.k;
import com.viterbi.common.f.n;
import com.viterbi.common.f.q;
import com.wyphoto.peatpbjvtw.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements c_2 {

    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    public static final String SIZE1_1 = "1:1";
    public static final String SIZE4_3 = "4:3";
    public static final String SIZE9_16 = "9:16";

    /**
     * Parent directories for saved media: take() records video snapshots into VIDEO_PATHS and
     * onPictureTaken writes JPEGs into PHOTO_PATHS, each file named by VTBTimeUtils.getNowDate()
     * plus its extension.
     */
    public static final String VIDEO_PATHS = n.b(VTBApplication.b, "videos");
    public static final String PHOTO_PATHS = n.b(VTBApplication.b, "photos");
    /**
     * Scratch copy of the facing read in setFacing; the camera view keeps the real value.
     */
    private Facing facing;
    private Flash flash;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 means
     * the first press is always more than 2000 ms away from it.
     */
    private long firstTime = 0;
    private CameraStateListener listener;
    /**
     * Toggled by the repair button. It only decides whether take() opens the clPreviewPhoto panel
     * right away; onPictureTaken saves photos either way.
     */
    private boolean autoSave = true;
    /**
     * Current step of the setSize cycle: "full" or one of SIZE4_3, SIZE9_16 and SIZE1_1. Starting
     * at "full" makes the first tap select 4:3.
     */
    private String nowSize = "full";
    /**
     * Bubble watermarks currently on the camera overlay, kept in touch order with the last touched
     * at the end. A non-empty list makes take() use a snapshot, so the bubbles are drawn into the
     * photo.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * Holds the most recent filter-item height animation; each openEffectAnimation call replaces
     * it.
     */
    private ValueAnimator mEffectAnimator;
    /**
     * Single RelativeLayout params object that setSize edits and reapplies to the camera view at
     * every step, overwriting width and height each time.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every binding cast in this class depends on the layout set here being activity_camera.
        setDataBindingLayout(R.layout.activity_camera);
    }

    @Override
    public void bindEvent() {
        ((ActivityCameraBinding) binding).setOnClickListener(this::onClickCallback);
        ((ActivityCameraBinding) binding).camera.addCameraListener(listener);
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {
        // The listener has to exist before bindEvent passes it to addCameraListener, so this
        // relies on initView running first.
        listener = new CameraStateListener();
        initIndicator();
        setCamera();
        addEffectView();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. With a press at t=10000 (10000 − 0 > 2000) the toast
        // shows and firstTime becomes 10000; a press at 11500 (diff 1500) finishes, while one at
        // 12500 (diff 2500) shows the toast again and moves firstTime.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShort("再按一次退出相机");
            firstTime = secondTime;
        } else {
            finish();
        }
    }

    @Override
    public void networkstateChange(boolean isAvailable) {

    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            // Hides the share panel that onVideoTaken opened.
            case R.id.cl_share:
                ((ActivityCameraBinding) binding).clShare.setVisibility(View.GONE);
                break;
            // The filter and point buttons switch between the filter strip (layout) and the
            // watermark menu, keeping only one of them visible.
            case R.id.filter:
                ((ActivityCameraBinding) binding).layout.setVisibility(View.VISIBLE);
                ((ActivityCameraBinding) binding).watermark.setVisibility(View.GONE);
                break;
            case R.id.iv_deleter:
                finish();
                break;
            // Shares the last recorded video. videoPath is set only in onVideoTaken, which is also
            // the only place that shows clShare.
            case R.id.iv_down_share:
                // The callback runs with isOk after the storage prompt. Only a true result checks
                // the file and shares it.
                q.i(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new q.f() {
                            @Override
                            public void a(boolean isOk) {
                                if (isOk) {
                                    File saveFile = new File(videoPath);
                                    Log.i("video_path", videoPath);
                                    if (saveFile.exists()) {
                                        k.a("保存成功");
                                        ShareUtils.shareFile(mContext, saveFile.getPath());

                                    } else {
                                        k.a("分享文件不存在");
                                    }
                                }
                            }
                        },
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            // Both the back icon and the save button only close the photo preview; saving itself
            // already happened in onPictureTaken.
            case R.id.iv_save_back:
            case R.id.tv_save_photo:
                ((ActivityCameraBinding) binding).clPreviewPhoto.setVisibility(View.GONE);
                break;
            // Flash toggling works only while the camera is open; see setFlash.
            case R.id.light:
                setFlash();
                break;
            // ivShowPhoto gets a drawable only in onPictureTaken or onVideoTaken, so the preview
            // panel stays closed until something has been captured.
            case R.id.pic:
                if (((ActivityCameraBinding) binding).ivShowPhoto.getDrawable() != null) {
                    ((ActivityCameraBinding) binding).clPreviewPhoto.setVisibility(View.VISIBLE);
                } else {
                    k.a("暂无预览");
                }
                break;
            case R.id.point:
                ((ActivityCameraBinding) binding).watermark.setVisibility(View.VISIBLE);
                ((ActivityCameraBinding) binding).layout.setVisibility(View.GONE);
                break;
            // Flips autoSave and swaps the button's top icon to match, drawn 24dp square with 8dp
            // padding.
            case R.id.repair:
                int sizeT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics());
                Drawable drawable;
                int dp8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources().getDisplayMetrics());
                if (autoSave) {
                    drawable = this.getResources().getDrawable(R.mipmap.iv_auto_save_off);
                    autoSave = false;
                } else {
                    drawable = this.getResources().getDrawable(R.mipmap.iv_auto_save_on);
                    autoSave = true;
                }
                drawable.setBounds(0, 0, sizeT, sizeT);
                ((ActivityCameraBinding) binding).repair.setCompoundDrawablePadding(dp8);
                ((ActivityCameraBinding) binding).repair.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                break;
            case R.id.proportion:
                setSize();
                break;
            case R.id.reversal:
                setFacing();
                break;
            // The shot is taken only when q.f returns true for both storage permissions. Otherwise
            // the prompt's callback ignores its result, so the user has to tap again after
            // granting.
            case R.id.take:
                if (q.f(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    take();

                } else {
                    q.i(this, true, true, "", "当前功能需要使用存储权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new q.f() {
                                @Override
                                public void a(boolean isOk) {
                                }
                            },
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            // Adds a bubble holding the current date, then closes the watermark menu.
            case R.id.w_date:
                String time = VTBTimeUtils.getCurrentDate();
                addBubble(time);
                ((ActivityCameraBinding) binding).watermark.setVisibility(View.GONE);
                break;
            case R.id.w_div:
                addBubble("双击编辑文字");
                ((ActivityCameraBinding) binding).watermark.setVisibility(View.GONE);
                break;
            // On grant this only closes the watermark menu; no bubble is added for this item.
            case R.id.w_position:
                q.i(this, true, true, "", "当前功能需要使用定位权限,点击确定获取", true, VTBStringUtils.getPersmissionsPrompt(mContext), new q.f() {
                            @Override
                            public void a(boolean isOk) {
                                if (isOk) {
                                    ((ActivityCameraBinding) binding).watermark.setVisibility(View.GONE);
                                }
                            }
                        },
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // destroy releases the camera view for good, after onPause has already closed it.
        super.onDestroy();
        ((ActivityCameraBinding) binding).camera.destroy();
    }

    @Override
    protected void onPause() {
        // Closing on every pause frees the camera; onResume opens it again.
        super.onPause();
        ((ActivityCameraBinding) binding).camera.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens only when q.f returns true for CAMERA. Otherwise the preview stays closed, and the
        // check runs again on the next resume.
        if (q.f(mContext, Manifest.permission.CAMERA)) {
            ((ActivityCameraBinding) binding).camera.open();
        }
    }

    /**
     * Creates a white BubbleTextView with the given text and adds it as a full-size overlay child
     * of the camera. Each call also replaces mBubbleInputDialog with a fresh dialog, and every
     * bubble's edit action uses whichever dialog is current.
     */
    private void addBubble(String content) {
        mBubbleInputDialog = new BubbleInputDialog(this);
        final BubbleTextView bubbleTextView = new BubbleTextView(this, Color.WHITE, 0);
        bubbleTextView.setText(content);
        bubbleTextView.setImageResource(R.drawable.shape_watermark_bg);
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDelete() {
                // Removes the bubble from both mViews and the camera, so take() stops forcing
                // snapshots once the last bubble is gone.
                mViews.remove(bubbleTextView);
                ((ActivityCameraBinding) binding).camera.removeView(bubbleTextView);
            }

            @Override
            public void onTouched(BubbleTextView view) {
                // Moves the touched bubble to the end of mViews. With [A, B, C], touching A gives
                // [B, C, A]; touching C changes nothing.
                int size = mViews.indexOf(view);
                if (size == mViews.size() - 1) {
                    return;
                }
                BubbleTextView removeBubble = (BubbleTextView) mViews.remove(size);
                mViews.add(mViews.size(), removeBubble);
            }

            @Override
            public void onEditText(BubbleTextView view) {
                // Hands the tapped bubble to the dialog; onComplete receives that same view and
                // writes the entered text into it.
                mBubbleInputDialog.setEditView(view);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTap(BubbleTextView view) {
                // 切换编辑状态
                if (view.getInEdit()) {
                    view.setInEdit(false);
                } else {
                    view.setInEdit(true);
                }
            }
        });

        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View inputView, String text) {
                // The dialog hands back the view it was given, so the cast holds for views passed
                // in through setEditView.
                BubbleTextView textView = (BubbleTextView) inputView;
                textView.setText(text);
            }
        });
        // MATCH_PARENT in both directions with CENTER gravity places the bubble in the middle of
        // the camera view.
        OverlayLayout.LayoutParams params = new OverlayLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Let's make this added view visible in preview, picture snapshot and video snapshot.
        params.drawOnPreview = true;
        params.drawOnPictureSnapshot = true;
        params.drawOnVideoSnapshot = true;

        params.gravity = Gravity.CENTER;
        ((ActivityCameraBinding) binding).camera.addView(bubbleTextView, params);
        // The list entry lets onDelete, onTouched and take() track this bubble.
        mViews.add(bubbleTextView);
    }

    /**
     * Rebuilds the filter strip with one inflated item per CameraFilters entry. The container is
     * emptied first, so child index j always matches list index j, and the click handler relies on
     * that pairing.
     */
    private void addEffectView() {
        List<FilterEntity> videoEffectFilters = CameraFilters.getFilterList();
        ((ActivityCameraBinding) binding).llEffectContainer.removeAllViews();
        // finalI captures each item's own index for its click lambda.
        for (int i = 0; i < videoEffectFilters.size(); i++) {
            View videoEffectItem = LayoutInflater.from(this).inflate(R.layout.item_video_effect, ((ActivityCameraBinding) binding).llEffectContainer, false);
            TextView tvEffect = videoEffectItem.findViewById(R.id.tv);
            ImageView imgEffect = videoEffectItem.findViewById(R.id.iv);
            FilterEntity data = videoEffectFilters.get(i);
            imgEffect.setImageResource(data.getImg());
            tvEffect.setText(data.getName());
            int finalI = i;
            videoEffectItem.setOnClickListener(v -> {
                // Walks every item on each click. The clicked one expands if it is not already
                // checked, and any other checked item collapses, so at most one stays expanded.
                for (int j = 0; j < ((ActivityCameraBinding) binding).llEffectContainer.getChildCount(); j++) {
                    TextView tvEffect2 = ((ActivityCameraBinding) binding).llEffectContainer.getChildAt(j).findViewById(R.id.tv);
                    FilterEntity data2 = videoEffectFilters.get(j);
                    if (j == finalI) {
                        // 被点击的位置
                        if (data2.isChecked() == false) {
                            openEffectAnimation(tvEffect2, data2, true);
                        }

                        // Builds a new filter from the entry's key and applies it. Index 0 shows
                        // the light button and every other index hides it; the strip then closes.
                        Filter filter = CameraFilters.newFilter(data2.getKey());
                        // 切换滤镜
                        if (j != 0){
                            ((ActivityCameraBinding) binding).light.setVisibility(View.INVISIBLE);
                        }else {
                            ((ActivityCameraBinding) binding).light.setVisibility(View.VISIBLE);
                        }
                        ((ActivityCameraBinding) binding).camera.setFilter(filter);

                        ((ActivityCameraBinding) binding).layout.setVisibility(View.INVISIBLE);
                    } else {
                        // 其他位置
                        if (data2.isChecked() == true) {
                            // Collapses the previously selected item and clears its checked flag.
                            openEffectAnimation(tvEffect2, data2, false);
                        }
                    }
                }
            });
            ((ActivityCameraBinding) binding).llEffectContainer.addView(videoEffectItem);
        }
    }

    /**
     * Called when recording starts, hiding every control except the shutter, indicator and timer.
     * show() brings back only the buttons, leaving the filter strip and watermark menu closed.
     */
    private void hide() {
        ((ActivityCameraBinding) binding).reversal.setVisibility(View.INVISIBLE);
        ((ActivityCameraBinding) binding).proportion.setVisibility(View.INVISIBLE);
        ((ActivityCameraBinding) binding).light.setVisibility(View.INVISIBLE);
        ((ActivityCameraBinding) binding).repair.setVisibility(View.INVISIBLE);
        ((ActivityCameraBinding) binding).filter.setVisibility(View.INVISIBLE);
        ((ActivityCameraBinding) binding).point.setVisibility(View.INVISIBLE);
        ((ActivityCameraBinding) binding).pic.setVisibility(View.INVISIBLE);
        ((ActivityCameraBinding) binding).layout.setVisibility(View.INVISIBLE);
        ((ActivityCameraBinding) binding).watermark.setVisibility(View.INVISIBLE);
    }


    /**
     * Sets up a single tab with an empty title, so index 0 is the only selection. Choosing it puts
     * the camera in picture mode and stops and hides the recording timer.
     */
    private void initIndicator() {
        CameraIndicator.Tab[] tabs = new CameraIndicator.Tab[1];
        tabs[0] = new CameraIndicator.Tab() {
            @Override
            public String getTitle() {
                return "";
            }
        };
        ((ActivityCameraBinding) binding).indicator.setTabs(tabs);
        ((ActivityCameraBinding) binding).indicator.setOnSelectedChangedListener(new CameraIndicator.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(int index, CameraIndicator.Tab tab) {
                if (index == 0) {
                    ((ActivityCameraBinding) binding).camera.setMode(Mode.PICTURE);
                    ((ActivityCameraBinding) binding).time.stopTimer();
                    ((ActivityCameraBinding) binding).time.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Marks the entry checked or unchecked right away, then animates the item's label height over
     * 300 ms: 30dp to 100dp when opening, 100dp to 30dp when closing.
     */
    private void openEffectAnimation(TextView textView, FilterEntity filterEntity, boolean isOpen) {
        filterEntity.setChecked(isOpen);
        int startHeight = DimenUtil.dp2px(mContext, 30);
        int endHeight = DimenUtil.dp2px(mContext, 100);
        if (!isOpen) {
            startHeight = DimenUtil.dp2px(mContext, 100);
            endHeight = DimenUtil.dp2px(mContext, 30);
        }
        mEffectAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        mEffectAnimator.setDuration(300);
        mEffectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int mCurrentH = (int) animation.getAnimatedValue();
                // On each frame, new FrameLayout params anchored to the bottom set the current
                // height, so the label grows and shrinks upward from the bottom edge.
                android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, mCurrentH, Gravity.BOTTOM);
                textView.setLayoutParams(params);
                textView.requestLayout();
            }
        });
        mEffectAnimator.start();
    }

    /**
     * Configures frame processing with 3 executors and a pool of 3, gesture mappings, no filter, a
     * GL surface preview, the Camera2 engine and a 60 fps preview rate. Filters set later through
     * setFilter take effect with the GL surface preview. A long tap calls takePicture directly,
     * bypassing take(), so it never opens the preview panel.
     */
    private void setCamera() {
        ((ActivityCameraBinding) binding).camera.setFrameProcessingExecutors(3);
        ((ActivityCameraBinding) binding).camera.setFrameProcessingPoolSize(3);
        // 映射操作事件，可以是拖动、点击、捏合、滚动
        ((ActivityCameraBinding) binding).camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM); // Pinch to zoom!
        ((ActivityCameraBinding) binding).camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS); // Tap to focus!
        ((ActivityCameraBinding) binding).camera.mapGesture(Gesture.LONG_TAP, GestureAction.TAKE_PICTURE); // Long tap to shoot!
        ((ActivityCameraBinding) binding).camera.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.EXPOSURE_CORRECTION); // Scroll to change exposure!
        //default
        ((ActivityCameraBinding) binding).camera.setFilter(Filters.NONE.newInstance());
        ((ActivityCameraBinding) binding).camera.setPreview(Preview.GL_SURFACE);
        ((ActivityCameraBinding) binding).camera.setEngine(Engine.CAMERA2);
        ((ActivityCameraBinding) binding).camera.setPreviewFrameRate(60.0f);
    }

    /**
     * Any facing other than BACK switches to BACK, and only BACK switches to FRONT.
     */
    private void setFacing() {
        facing = ((ActivityCameraBinding) binding).camera.getFacing();
        if (facing.equals(Facing.BACK)) {
            ((ActivityCameraBinding) binding).camera.setFacing(Facing.FRONT);

        } else {
            ((ActivityCameraBinding) binding).camera.setFacing(Facing.BACK);
        }
    }

    /**
     * Switches the camera between Flash.OFF and Flash.ON and updates the light button icon to
     * match (24dp with 8dp padding). Any other flash value is left unchanged.
     */
    private void setFlash() {
        @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable;
        int sizeT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics());
        // When the camera is not open, nothing changes, not even the icon.
        if (((ActivityCameraBinding) binding).camera.isOpened()) {
            flash = ((ActivityCameraBinding) binding).camera.getFlash();
            if (flash.equals(Flash.OFF)) {
                ((ActivityCameraBinding) binding).camera.setFlash(Flash.ON);
                drawable = this.getResources().getDrawable(R.mipmap.iv_flash_on);
                drawable.setBounds(0, 0, sizeT, sizeT);
                int dpt8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources().getDisplayMetrics());
                ((ActivityCameraBinding) binding).light.setCompoundDrawablePadding(dpt8);
                ((ActivityCameraBinding) binding).light.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            } else if (flash.equals(Flash.ON)) {
                ((ActivityCameraBinding) binding).camera.setFlash(Flash.OFF);
                drawable = this.getResources().getDrawable(R.mipmap.iv_flash_off);
                drawable.setBounds(0, 0, sizeT, sizeT);
                int dpt8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources().getDisplayMetrics());
                ((ActivityCameraBinding) binding).light.setCompoundDrawablePadding(dpt8);
                ((ActivityCameraBinding) binding).light.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            }
        }
    }

    /**
     * Each call moves one step through the cycle full → 4:3 → 9:16 → 1:1 → full and resizes the
     * camera view, centered, to match.
     */
    private void setSize() {
        // The 1:1 step returns the view to full screen size without computing a crop.
        if (nowSize.equals(SIZE1_1)) {
            params.width = App.screenWidth;
            params.height = App.screenHeight;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((ActivityCameraBinding) binding).proportion.setText("Full");
            nowSize = "full";
            ((ActivityCameraBinding) binding).camera.setLayoutParams(params);
            return;
        }
        // Each branch sets the ratio that the crop below uses. For any nowSize outside these
        // values the ratio stays null.
        AspectRatio ratio = null;
        if (nowSize.equals("full")) {
            ratio = AspectRatio.parse(SIZE4_3);
            ((ActivityCameraBinding) binding).proportion.setText(SIZE4_3);
            nowSize = SIZE4_3;
        } else if (nowSize.equals(SIZE4_3)) {
            ratio = AspectRatio.parse(SIZE9_16);
            ((ActivityCameraBinding) binding).proportion.setText(SIZE9_16);
            nowSize = SIZE9_16;
        } else if (nowSize.equals(SIZE9_16)) {
            ratio = AspectRatio.parse(SIZE1_1);
            ((ActivityCameraBinding) binding).proportion.setText(SIZE1_1);
            nowSize = SIZE1_1;
        }
        // CropHelper keeps the full App.screenWidth by App.screenHeight size on one axis and trims
        // the other to the ratio. With 1080 by 2340, 4:3 gives 1080 by 810, 9:16 gives 1080 by
        // 1920 and 1:1 gives 1080 by 1080.
        android.graphics.Rect crop1 = CropHelper.computeCrop(new Size(App.screenWidth, App.screenHeight), ratio);
        params.width = crop1.width();
        params.height = crop1.height();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((ActivityCameraBinding) binding).camera.setLayoutParams(params);
    }

    /**
     * Undoes hide() after recording stops for the buttons it lists. The light button becomes
     * visible even if a non-zero filter had hidden it.
     */
    private void show() {
        ((ActivityCameraBinding) binding).reversal.setVisibility(View.VISIBLE);
        ((ActivityCameraBinding) binding).proportion.setVisibility(View.VISIBLE);
        ((ActivityCameraBinding) binding).light.setVisibility(View.VISIBLE);
        ((ActivityCameraBinding) binding).repair.setVisibility(View.VISIBLE);
        ((ActivityCameraBinding) binding).filter.setVisibility(View.VISIBLE);
        ((ActivityCameraBinding) binding).point.setVisibility(View.VISIBLE);
        ((ActivityCameraBinding) binding).pic.setVisibility(View.VISIBLE);
    }

    /**
     * Runs a capture in the current mode. Pictures come back through onPictureTaken; a second call
     * in video mode stops the recording, and onVideoTaken handles the result.
     */
    private void take() {
        if (((ActivityCameraBinding) binding).camera.getMode().equals(Mode.PICTURE)) {
            // Opens the preview panel straight away; its image is filled in later by
            // onPictureTaken.
            if (autoSave) {
                ((ActivityCameraBinding) binding).clPreviewPhoto.setVisibility(View.VISIBLE);
            }
            // A snapshot is used when the flash is off or any bubble exists, and it also forces
            // the flash off. Only with the flash on and no bubbles does a full takePicture run.
            if (((ActivityCameraBinding) binding).camera.getFlash().equals(Flash.OFF) || mViews.size() > 0) {
                // 快照模式不支持闪光灯，关闭闪光灯并更新图标
                int sizeT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics());
                Drawable drawable = this.getResources().getDrawable(R.mipmap.iv_flash_off);
                drawable.setBounds(0, 0, sizeT, sizeT);
                int dp8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources().getDisplayMetrics());
                ((ActivityCameraBinding) binding).light.setCompoundDrawablePadding(dp8);
                ((ActivityCameraBinding) binding).light.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                ((ActivityCameraBinding) binding).camera.setFlash(Flash.OFF);
                ((ActivityCameraBinding) binding).camera.takePictureSnapshot();
            } else {
                ((ActivityCameraBinding) binding).camera.takePicture();
            }

        } else if (((ActivityCameraBinding) binding).camera.getMode().equals(Mode.VIDEO)) {
            // The same button starts and stops recording. Starting runs the timer and hides the
            // controls; stopping resets the timer to 00:00 and restores them.
            if (((ActivityCameraBinding) binding).camera.isTakingVideo()) {
                ((ActivityCameraBinding) binding).camera.stopVideo();
                ((ActivityCameraBinding) binding).time.stopTimer();
                ((ActivityCameraBinding) binding).time.setText("00:00");
                show();
            } else {
                ((ActivityCameraBinding) binding).time.startTimer();
                ((ActivityCameraBinding) binding).camera.takeVideoSnapshot(new File(VIDEO_PATHS, VTBTimeUtils.getNowDate() + ".mp4"));
                hide();
            }

        }
    }

    /**
     * Absolute path of the last recorded video, set in onVideoTaken and read by the share action.
     * It stays null until a video is taken.
     */
    private String videoPath;

    /**
     * Receives capture results from the camera view. Close and error events are passed to the base
     * class only.
     */
    class CameraStateListener extends CameraListener {
        @Override
        public void onCameraClosed() {
            super.onCameraClosed();
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);

            // Writes the picture to a timestamped JPEG under PHOTO_PATHS; the callback gets the
            // file once writing is done.
            result.toFile(new File(PHOTO_PATHS, VTBTimeUtils.getNowDate() + ".jpg"), new FileCallback() {
                @Override
                public void onFileReady(@Nullable File file) {
                    // A null file means no picture was written, so neither the thumbnails nor the
                    // gallery are touched.
                    if (file == null) {
                        return;
                    }
                    // Loads the same file into the pic thumbnail and the preview image.
                    // ivShowPhoto having a drawable is what lets the pic button open the preview.
                    Glide.with(mContext).load(file.getAbsoluteFile()).into(((ActivityCameraBinding) binding).pic);
                    Glide.with(mContext).load(file.getAbsoluteFile()).into(((ActivityCameraBinding) binding).ivShowPhoto);
                    try {
                        // Inserts a copy of the file into the system image gallery. A missing file
                        // is only logged.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                file.getAbsolutePath(), file.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
            // Saves the path for the share action before anything else uses it.
            videoPath = result.getFile().getAbsolutePath();
            // Glide loads the video file into the thumbnail, the preview image and ivPicBig, and
            // the share panel then opens.
            Glide.with(mContext).load(videoPath).into(((ActivityCameraBinding) binding).pic);
            Glide.with(mContext).load(videoPath).into(((ActivityCameraBinding) binding).ivShowPhoto);
            n.f(mContext, videoPath);
            Glide.with(mContext).load(videoPath).into(((ActivityCameraBinding) binding).ivPicBig);
            ((ActivityCameraBinding) binding).clShare.setVisibility(View.VISIBLE);
        }
    }
}
