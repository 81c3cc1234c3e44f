/*
 * Releases the media player once playback completes, skipping a null player; the Reward reference
 * is stored but not used here.
 */
package com.mirebex.waterapp.pro;

import android.media.MediaPlayer;

final class ReleasePlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final Reward reward;

    ReleasePlayerOnCompletionListener(Reward reward) {
        this.reward = reward;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
    }
}
