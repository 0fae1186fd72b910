/*
 * Launch screen that either shows a consent and permissions dialog or goes straight to
 * presenter.checkLaunch, depending on what i.a returns. onCreate must create the presenter before
 * permissionsCheck runs, because both paths end up calling checkLaunch. The dialog's callbacks
 * open the agreement or privacy page, call VTBApplication.b().a(), or, in d, continue with
 * checkLaunch and call i.d with true. toMain, part of LauncherView, passes control to b_2.c().d,
 * and its callback calls start. start's eventFinish callback opens MainActivity and finishes this
 * screen.
 */
package com.cydanex.editing.ui.mime.launcher;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cydanex.editing.common.App;
import com.cydanex.editing.databinding.ActivityLauncherBinding;
import com.cydanex.editing.ui.mime.main.MainActivity;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.VTBApplication;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.f.i;
import com.viterbi.common.widget.dialog.PermissionsDialog;
import com.wyphoto.peatpbjvtw.R;

public class LauncherActivity
        extends BaseActivity<ActivityLauncherBinding, LauncherPresenter>
        implements LauncherView {


    private void permissionsCheck(){
        // When i.a returns true, the dialog is skipped and the launch check runs at once.
        if (!i.a(this)) {
            showPermissionsDialog();
        } else {
            presenter.checkLaunch();
        }
    }

    private void showPermissionsDialog() {
        Dialog dialog = new PermissionsDialog(this, new PermissionsDialog.d() {
            @Override
            public void a() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                // The agreement page gets only the type and two fixed name extras, while the
                // privacy page in c also receives the channel values from App.
                intent.putExtra("type", UserPrivacyOrAgreementActivity.a_2.agreement.name());
                intent.putExtra("replayCompanyName", "Example Co.");
                intent.putExtra("replayAppName", "photopea");
                startActivity(intent);
            }

            @Override
            public void b() {
                VTBApplication.b().a();
            }

            @Override
            public void c() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.a_2.privacy.name());
                intent.putExtra("replayCompanyName", "Example Co.");
                intent.putExtra("replayAppName", "photopea");
                intent.putExtra("channelType", App.d);
                intent.putExtra("app_privacy", App.e);
                startActivity(intent);
            }

            @Override
            public void d() {
                // After VTBApplication.b().e() runs, this callback continues the same launch path
                // that permissionsCheck takes when no dialog is needed.
                VTBApplication.b().e();
                presenter.checkLaunch();
                i.d(LauncherActivity.this, true);
            }
        });
        // Showing a dialog on an activity that is finishing can make Android reject the window, so
        // in that case the dialog is built but never shown.
        if (!mContext.isFinishing()){
            dialog.show();
        }
    }

    @Override
    public void initView() {
        
    }
    

    @Override
    public void onClickCallback(View view) {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_launcher);

        // This must come before permissionsCheck, which can call presenter.checkLaunch directly.
        createPresenter(new LauncherPresenterImpl(this));
        permissionsCheck();
    }

    @Override
    public void bindEvent() {
        binding.masker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so views under masker get nothing while r()
                // is true; otherwise the event passes through.
                if(com.viterbi.basecore.b_2.c().r())
                    return true;
                else
                    return false;
            }
        });
    }

    @Override
    public void toMain() {
        // start runs only when this call invokes callback a, so it controls whether the launch
        // flow continues.
        com.viterbi.basecore.b_2.c().d(this, App.d, new com.viterbi.basecore.b_2.i() {
            @Override
            public void a() {
                LauncherActivity.this.start();
            }
        });
    }

    private void start() {
        com.viterbi.basecore.b_2.c().q(this, binding.container, new com.viterbi.basecore.b_2.h() {
            @Override
            public void eventFinish() {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                // Finishing removes the launch screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
            }
        });
    }


    public void hideLoading() {
        hideLoadingDialog();
    }
}
