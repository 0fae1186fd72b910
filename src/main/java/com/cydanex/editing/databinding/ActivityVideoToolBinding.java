/*
 * Holds the three views the video tool screen uses: the PlayerView for the source, llTool where
 * each tool adds its own controls at runtime, and the save text whose click starts the edit.
 */
package com.cydanex.editing.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.wyphoto.peatpbjvtw.R;

/** Binding of activity_video_tool (the video tools' screen), as the data binding compiler would make it. */
public final class ActivityVideoToolBinding extends ViewDataBinding {
    public final PlayerView playerView;
    public final LinearLayout llTool;
    public final TextView tvSave;

    public ActivityVideoToolBinding(View root) {
        super(root);
        playerView = root.findViewById(R.id.player_view);
        llTool = root.findViewById(R.id.ll_tool);
        tvSave = root.findViewById(R.id.tv_save);
    }
}
