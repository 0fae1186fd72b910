/*
 * Shows the recorded video history as a two-column grid and lets the user play, share or delete
 * each entry from a bottom menu. initView creates the adapter and bindEvent hooks up the clicks.
 * getData runs on every onResume and after each delete: it rereads all rows from the record DAO,
 * turns each into a VideoPhotoInfo, and hands the list to the adapter while switching between the
 * grid and the empty-state text. The adapter field is shared by these steps, so initView must run
 * before bindEvent and getData touch it.
 */
package com.cydanex.editing.ui.mime.main.fra;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.cydanex.editing.dao.DatabaseManager;
import com.cydanex.editing.databinding.FraMainThreeBinding;
import com.cydanex.editing.entitys.VideoHistoryEntity;
import com.cydanex.editing.entitys.VideoPhotoInfo;
import com.cydanex.editing.ui.adapter.VideoPhotoAdapter;
import com.cydanex.editing.ui.mime.play.VideoPlayActivity;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.b_2;
import com.viterbi.common.f.k;
import com.viterbi.common.f.o;
import com.wyphoto.peatpbjvtw.R;

import java.util.ArrayList;
import java.util.List;

public class ThreeMainFragment extends BaseFragment<FraMainThreeBinding, b_2> {
    public static ThreeMainFragment newInstance() {return new ThreeMainFragment();}
    /**
     * Created in initView with an empty list; getData supplies its content later.
     */
    private VideoPhotoAdapter photoAdapter;
    @Override
    public void initView() {
        photoAdapter = new VideoPhotoAdapter(mContext, new ArrayList<>(), R.layout.item_video_photo);
        binding.rvMinePhoto.setLayoutManager(new GridLayoutManager(mContext, 2));
        binding.rvMinePhoto.setAdapter(photoAdapter);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_three;
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if(id==R.id.iv_path_deleter){//删除
            k.a("删除");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means records added by other screens appear whenever this fragment comes
        // back to the front.
        getData();
    }

    @Override
    public void bindEvent() {
        // Clicks declared in the layout reach onClickCallback through this binding variable.
        binding.setOnClickListener(this::onClickCallback);
        photoAdapter.setOnItemClickLitener(new BaseRecylerAdapter.a_2<VideoPhotoInfo>() {
            @Override
            public void a(View view, int postion, VideoPhotoInfo item) {
                Log.i("VideoPhotoInfo",item.getPath());
                // Menu positions 0, 1 and 2 are the play, share and delete cases of the switch on
                // `which` below, so reordering this array means reordering the switch.
                BottomMenu.show(new String[]{"播放","分享","删除"})
                        .setOnIconChangeCallBack(new OnIconChangeCallBack(true) {
                            @Override
                            public int getIcon(BaseDialog dialog, int index, String menuText) {
                                // Returns 0 for every menu item, so no item gets an icon resource.
                                return 0;
                            }
                        }).setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                        switch (which){
                            case 0://播放
                                Log.i("tv_video_cat",""+item.getPath());
                                VideoPlayActivity.startActivity(mContext,item.getPath());
                                break;
                            case 1://分享
                                o.b(mContext,"com.wyphoto.peatpbjvtw.fileProvider",item.getPath());
                                break;
                            case 2://删除
                                // Removes records by path rather than by row id; getData then
                                // rebuilds the grid from what is left in the table.
                                DatabaseManager.getInstance(mContext).getRecordDao().deleteByPath(item.getPath());
                                getData();
                                break;
                        }
                        // Runs after any choice, including an index outside 0 to 2.
                        dialog.dismiss();
                        return false;
                    }
                });
            }
        });
    }
    private void getData(){
        List<VideoPhotoInfo> list=new ArrayList<>();
        List<VideoHistoryEntity> data = DatabaseManager.getInstance(mContext).getRecordDao().getAll();
        // An empty table hides the grid and shows tvIsNull, and the adapter still receives the
        // empty list below.
        if(!data.isEmpty()){
            binding.rvMinePhoto.setVisibility(View.VISIBLE);
            binding.tvIsNull.setVisibility(View.GONE);
            for (int i = 0; i < data.size(); i++) {
                // Only path, time and video name are carried over from each record.
                list.add(new VideoPhotoInfo(data.get(i).getPath(),data.get(i).getTime(),data.get(i).getVideo_name()));
            }
        }else {
            binding.rvMinePhoto.setVisibility(View.GONE);
            binding.tvIsNull.setVisibility(View.VISIBLE);
        }
        photoAdapter.addAllAndClear(list);
    }
}
