/*
 * Releases the MediaPlayer as soon as playback completes, ignoring a null player.
 */
package com.mirebex.waterapp.pro;

import android.media.MediaPlayer;

final class CartPlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
