/*
 * Wraps one ExoPlayer built at construction: prepare loads a local file, setPlaying sets
 * playWhenReady, and release frees it, after which the player cannot be used again.
 */
package com.cydanex.editing.ui.mime.crop;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;

/** The video player: an ExoPlayer playing one local file. */
public class VideoPlayer {
    private final ExoPlayer player;

    public VideoPlayer(Context context) {
        player = new ExoPlayer.Builder(context).build();
    }

    /** The player, for PlayerView.setPlayer. */
    public ExoPlayer getPlayer() {
        return player;
    }

    /** Prepares the file at path. */
    public void prepare(Context context, String path) {
        // path must be a plain file system path, since it is wrapped in a file: URI.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
        player.prepare();
    }

    /** Plays (true) or pauses. */
    public void setPlaying(boolean play) {
        player.setPlayWhenReady(play);
    }

    public void release() {
        player.release();
    }
}
