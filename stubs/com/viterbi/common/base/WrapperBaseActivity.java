// Stand-in for the maker's base library: BaseActivity with a title bar (back image and title) above
// the layout, built in code.
package com.viterbi.common.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WrapperBaseActivity<B extends ViewDataBinding, P extends b_2> extends BaseActivity<B, P> {
    private LinearLayout toolBar;
    private ImageView imageViewLeft;
    private TextView topicTitle;

    @Override
    public void setContentView(int layoutId) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        toolBar = new LinearLayout(this);
        toolBar.setGravity(Gravity.CENTER_VERTICAL);
        toolBar.setBackgroundColor(Color.DKGRAY);
        imageViewLeft = new ImageView(this);
        imageViewLeft.setOnClickListener(v -> finish());
        toolBar.addView(imageViewLeft, height, height);
        topicTitle = new TextView(this);
        topicTitle.setTextSize(18);
        toolBar.addView(topicTitle);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(toolBar, ViewGroup.LayoutParams.MATCH_PARENT, height);
        getLayoutInflater().inflate(layoutId, page);
        super.setContentView(page);
    }

    public void initToolBar(String title) {
        topicTitle.setText(title);
    }

    public void setToolBarBg(Drawable background) {
        toolBar.setBackground(background);
    }

    public TextView getTopicTitle() {
        return topicTitle;
    }

    public ImageView getImageViewLeft() {
        return imageViewLeft;
    }
}
