package com.mirebex.waterapp.pro;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/** What a device gives the app under Robolectric: decoders for its sounds, its preferences, a launch of Home. */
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

    /** Launches Home as a returning user (past the first-run intro), as the launcher would. */
    public static Home startHome() throws Exception {
        registerSounds();
        prefs().edit().putBoolean("isFirstTime", false).commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
