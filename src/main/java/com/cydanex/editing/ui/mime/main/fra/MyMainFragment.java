/*
 * Settings-style tab. A switch forwards its state to b_2.c().p, and bindEvent sends clicks through
 * the layout binding to onClickCallback. onClickCallback chooses an action by view id: it calls m
 * on a new e, opens the agreement or privacy page, or opens the feedback or about screen.
 */
package com.cydanex.editing.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.cydanex.editing.common.App;
import com.cydanex.editing.databinding.FraMainMyBinding;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.b_2;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.f.e;
import com.wyphoto.peatpbjvtw.R;

public class MyMainFragment extends BaseFragment<FraMainMyBinding , b_2>{


    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public void bindEvent() {
        // The handler goes to the layout binding, so which views call onClickCallback is decided
        // by the layout, not by this class.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void initView() {
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The state is forwarded on every change, both on and off, with the hosting
                // activity.
                com.viterbi.basecore.b_2.c().p(getLifecycleActivity(),b);
            }
        });
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }

    @Override
    public void onClickCallback(View view) {
        // Ids not listed here are ignored without any action.
        switch (view.getId()){
            case R.id.ll_yinsi_setting:
                new e(getLifecycleActivity()).m();
                break;
            case R.id.ll_mine_tiaokuan:
                Intent xieYiService = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                xieYiService.putExtra("type", UserPrivacyOrAgreementActivity.a_2.agreement.name());
                xieYiService.putExtra("replayCompanyName", "Example Co.");
                xieYiService.putExtra("replayAppName", "photopea");
                startActivity(xieYiService);
                break;
            case R.id.ll_mine_yinsi:
                // Unlike the agreement intent above, this one also carries channelType and
                // app_privacy from App.
                Intent yinSiZC = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                yinSiZC.putExtra("type", UserPrivacyOrAgreementActivity.a_2.privacy.name());
                yinSiZC.putExtra("replayCompanyName", "Example Co.");
                yinSiZC.putExtra("replayAppName", "photopea");
                yinSiZC.putExtra("channelType", App.d);
                yinSiZC.putExtra("app_privacy", App.e);
                startActivity(yinSiZC);
                break;
            case R.id.ll_mine_message:
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_about_us:
                skipAct(AboutActivity.class);
                break;
        }
    }
}
