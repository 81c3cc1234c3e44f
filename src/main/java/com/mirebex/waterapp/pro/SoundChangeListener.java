/*
 * Plays a preview of the reminder sound the user picks, unless the ringer is in silent mode. The
 * value "1" plays one bundled clip, "2" plays another, and any other value plays the device's
 * default notification sound. PlayerCompletionListener releases each player when it finishes.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.preference.Preference;

final class SoundChangeListener implements
Preference.OnPreferenceChangeListener {

private final SettingsFragment owner;
private  final SettingsFragment fragment;

SoundChangeListener(SettingsFragment settingsFragment, SettingsFragment fragment) {
    super();
    this.owner = settingsFragment;
    this.fragment = fragment;
}

@Override
public final boolean onPreferenceChange(final Preference preference,
        final Object newValue) {
    
    // Needs the fragment to be attached, because getActivity would otherwise return null.
    AudioManager amanager=(AudioManager)fragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
	// Only silent mode skips the preview. Vibrate mode and normal mode both play it.
	if(amanager.getRingerMode()!=AudioManager.RINGER_MODE_SILENT)
        {        
        	MediaPlayer player = null;
            // The value is compared as a string, so a value like "01" does not match "1" and falls
            // through to the default notification sound.
            if (newValue.toString().compareTo("1") == 0) {
                player = MediaPlayer
                        .create(fragment.getActivity(),
                                R.raw.water_poured_from_jug_into_large_glass);
            } else if (newValue.toString().compareTo("2") == 0) {
                player = MediaPlayer
                        .create(fragment.getActivity(), R.raw.drink);
            } else {
                player = MediaPlayer.create(fragment.getActivity(),
                        RingtoneManager
                                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            // MediaPlayer.create returns null when it cannot prepare the source, so no sound plays
            // in that case.
            if (player != null) {
                player.start();
                player.setOnCompletionListener(new PlayerCompletionListener(this));
            }
            
        }
    // Always returns true, so the new choice is saved even when no preview played.
    return true;
}
}
