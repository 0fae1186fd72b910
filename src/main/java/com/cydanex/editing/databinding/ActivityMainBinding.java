/*
 * Holds the main screen's ViewPager2 and its five bottom tabs, found once by id from the inflated
 * root; no listeners are set here.
 */
package com.cydanex.editing.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wyphoto.peatpbjvtw.R;

public final class ActivityMainBinding extends ViewDataBinding {
    public final ViewPager2 mainPage;
    public final RadioButton rbOne;
    public final RadioButton rbTwo;
    public final RadioButton rbThree;
    public final RadioButton rbMy;
    /**
     * rbCamera is typed as a plain View, unlike the four RadioButton tabs, so RadioButton methods
     * need a cast.
     */
    public final View rbCamera;

    public ActivityMainBinding(View root) {
        super(root);
        mainPage = root.findViewById(R.id.main_page);
        rbOne = root.findViewById(R.id.rb_one);
        rbTwo = root.findViewById(R.id.rb_two);
        rbThree = root.findViewById(R.id.rb_three);
        rbMy = root.findViewById(R.id.rb_my);
        rbCamera = root.findViewById(R.id.rb_camera);
    }
}
