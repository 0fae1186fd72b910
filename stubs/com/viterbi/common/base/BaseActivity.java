// Stand-in for the maker's base library (not served): an activity with a data binding and a presenter.
package com.viterbi.common.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity<B extends ViewDataBinding, P extends b_2> extends AppCompatActivity {
    protected B binding;
    protected P presenter;
    protected FragmentActivity mContext = this;
    private ProgressDialog loadingDialog;

    /** Sets the layout, makes its binding, then runs initView and bindEvent. */
    public void setDataBindingLayout(int layoutId) {
        binding = DataBindingUtil.setContentView(this, layoutId);
        initView();
        bindEvent();
    }

    public void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    public void skipAct(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    public void showLoadingDialog(String message) {
        loadingDialog = ProgressDialog.show(this, null, message, true, false);
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
