/*
 * Frees a MediaPlayer once its playback ends, so that each sound preview played by
 * SoundChangeListener releases its resources.
 */
package com.mirebex.waterapp.pro;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	private final SoundChangeListener soundChanger;

	PlayerCompletionListener(SoundChangeListener soundChangeListener) {
		super();
		this.soundChanger = soundChangeListener;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp) {
		// Releasing here ends the player's life, so the player must not be used again after
		// completion.
		if (mp != null) {
			mp.release();
		}
	}
}
