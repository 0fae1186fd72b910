/*
 * Keeps the launcher screen's two views, container and masker, found once by id from the inflated
 * root; neither gets a listener here.
 */
package com.cydanex.editing.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.wyphoto.peatpbjvtw.R;

public final class ActivityLauncherBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final View masker;

    public ActivityLauncherBinding(View root) {
        super(root);
        container = root.findViewById(R.id.container);
        masker = root.findViewById(R.id.masker);
    }
}
