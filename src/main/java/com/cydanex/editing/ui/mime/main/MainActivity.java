/*
 * Main screen that shows four tab fragments in a ViewPager2 and keeps four radio buttons in sync
 * with it in both directions, plus a camera button. initView builds the fragment list and the
 * radio button list in the same order, so index i in each refers to the same tab. Swiping selects
 * the matching button, and checking a button moves the pager through the id-to-index switch in
 * onCheckedChangeListener. The camera button requests the CAMERA permission through q.i and opens
 * CameraActivity only when every requested permission is granted.
 */
package com.cydanex.editing.ui.mime.main;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cydanex.editing.databinding.ActivityMainBinding;
import com.cydanex.editing.ui.mime.camera.CameraActivity;
import com.cydanex.editing.ui.mime.main.fra.MyMainFragment;
import com.cydanex.editing.ui.mime.main.fra.OneMainFragment;
import com.cydanex.editing.ui.mime.main.fra.ThreeMainFragment;
import com.cydanex.editing.ui.mime.main.fra.TwoMainFragment;
import com.cydanex.editing.utils.VTBStringUtils;
import com.viterbi.basecore.b_2;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.c_2;
import com.viterbi.common.baseUi.baseAdapter.MainPager2Adapter;
import com.viterbi.common.f.q;
import com.wyphoto.peatpbjvtw.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements c_2 {

    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    private ThreeMainFragment threeFra;
    private MyMainFragment myFra;

    /**
     * Indexed by pager position in onPageSelected, so its order must match mFragmentList.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();

    /**
     * Filled in initView in tab order 0 to 3, matching the page indices used in
     * onCheckedChangeListener.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void initView() {
        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        threeFra = ThreeMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();

        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        mFragmentList.add(threeFra);
        mFragmentList.add(myFra);

        radiobuttons.add(((ActivityMainBinding) binding).rbOne);
        radiobuttons.add(((ActivityMainBinding) binding).rbTwo);
        radiobuttons.add(((ActivityMainBinding) binding).rbThree);
        radiobuttons.add(((ActivityMainBinding) binding).rbMy);

        // A limit equal to the tab count (4) keeps every page alive, so switching tabs does not
        // recreate fragments.
        MainPager2Adapter mainPager2Adapter = new MainPager2Adapter(mContext, mFragmentList);
        ((ActivityMainBinding) binding).mainPage.setOffscreenPageLimit(radiobuttons.size());
        ((ActivityMainBinding) binding).mainPage.setAdapter(mainPager2Adapter);

        ((ActivityMainBinding) binding).mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // position comes from the pager and has the same range as radiobuttons (0 to 3),
                // because both lists hold four items.
                RadioButton radioButton = radiobuttons.get(position);
                // The listener is detached while the button is checked, so this programmatic
                // change does not call setCurrentItem again for the page that is already selected.
                // It is then reattached for taps.
                radioButton.setOnCheckedChangeListener(null);
                radioButton.setChecked(true);
                radioButton.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        });


        ((ActivityMainBinding) binding).rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        ((ActivityMainBinding) binding).rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        ((ActivityMainBinding) binding).rbThree.setOnCheckedChangeListener(onCheckedChangeListener);
        ((ActivityMainBinding) binding).rbMy.setOnCheckedChangeListener(onCheckedChangeListener);

        ((ActivityMainBinding) binding).rbCamera.setOnClickListener(view -> {
            // Nothing happens when any permission is denied. The call needs mContext to be the
            // hosting activity.
            q.i(mContext, true, true, "", "当前功能需要使用相机权限,点击确定获取", true,VTBStringUtils.getPersmissionsPrompt(mContext),new q.f() {
                @Override
                public void a(boolean isAllGranted) {
                    if (isAllGranted) {
                        skipAct(CameraActivity.class);
                    }
                }
            }, Manifest.permission.CAMERA);
        });

        b_2.c().n(this);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void networkstateChange(boolean isConnected) {

    }

    /**
     * A field initializer runs during construction, so this listener is already set when initView
     * attaches it, even though it is declared below initView.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecked events are ignored, so only the newly checked button moves the pager.
            if(isChecked){
                switch (button.getId()){
                    // Each id maps to the index where initView placed its fragment: one is 0, two
                    // is 1, three is 2, my is 3. An unknown id leaves the page unchanged.
                    case R.id.rb_one:
                        ((ActivityMainBinding)binding).mainPage.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        ((ActivityMainBinding)binding).mainPage.setCurrentItem(1);
                        break;
                    case R.id.rb_three:
                        ((ActivityMainBinding)binding).mainPage.setCurrentItem(2);
                        break;
                    case R.id.rb_my:
                        ((ActivityMainBinding)binding).mainPage.setCurrentItem(3);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onClickCallback(View view) {

    }
}
