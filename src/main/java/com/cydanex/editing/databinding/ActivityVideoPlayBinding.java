/*
 * Keeps the playback screen's image view and ExoPlayer PlayerView, found once by id; it sets no
 * listeners.
 */
package com.cydanex.editing.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.wyphoto.peatpbjvtw.R;

/** Binding of activity_video_play, as the data binding compiler would make it. */
public final class ActivityVideoPlayBinding extends ViewDataBinding {
    public final ImageView iv;
    public final PlayerView playerView;

    public ActivityVideoPlayBinding(View root) {
        super(root);
        iv = root.findViewById(R.id.iv);
        // Looked up by R.id.playerView, a different id from the player_view that the tool screen's
        // binding uses.
        playerView = root.findViewById(R.id.playerView);
    }
}
