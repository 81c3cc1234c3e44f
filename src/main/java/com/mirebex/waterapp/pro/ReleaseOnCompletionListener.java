/*
 * Releases a MediaPlayer when its playback completes, so a player started from the home fragment
 * does not stay allocated after its sound.
 */
package com.mirebex.waterapp.pro;

import android.media.MediaPlayer;

public final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final HomeFragment fragment;

    public ReleaseOnCompletionListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
    }
}
