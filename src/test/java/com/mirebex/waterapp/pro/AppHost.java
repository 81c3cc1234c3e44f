package com.mirebex.waterapp.pro;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What a device gives the app under Robolectric: decoders for its sounds, and its preferences. */
public final class AppHost {
    private AppHost() {
    }

    public static void registerSounds() throws Exception {
        for (java.lang.reflect.Field field : R.raw.class.getFields()) {
            String source = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + field.getInt(null);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
