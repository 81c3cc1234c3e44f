/*
 * Releases the congratulation MediaPlayer when its playback finishes, freeing the player created
 * in AddDrinkClickListener once its sound is done.
 */
package com.mirebex.waterapp.pro;

import android.media.MediaPlayer;

final class CongratsCompletionListener implements MediaPlayer.OnCompletionListener {
    final AddDrinkClickListener owner;

    CongratsCompletionListener(AddDrinkClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
    }
}
