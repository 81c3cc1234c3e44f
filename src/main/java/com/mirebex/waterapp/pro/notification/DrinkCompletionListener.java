/*
 * Releases a MediaPlayer once its playback completes; DrinkBroadcast attaches one of these to each
 * drink sound it starts.
 */
package com.mirebex.waterapp.pro.notification;

import android.media.MediaPlayer;

final class DrinkCompletionListener implements MediaPlayer.OnCompletionListener {
    final DrinkBroadcast owner;

    DrinkCompletionListener(DrinkBroadcast broadcast) {
        owner = broadcast;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        if (mediaplayer != null)
            mediaplayer.release();
    }
}
