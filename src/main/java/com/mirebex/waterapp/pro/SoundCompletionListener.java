/*
 * Releases the drink-sound MediaPlayer when its playback finishes, so each tap's player is freed
 * after its sound.
 */
package com.mirebex.waterapp.pro;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final AddDrinkClickListener owner;

    SoundCompletionListener(AddDrinkClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
    }
}
