package com.mirebex.waterapp.pro;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mirebex.waterapp.pro.data.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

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

    /** The first column of each row that the SQL, given its values as arguments, finds in the app's database. */
    public static List<String> rows(String sql, String... args) {
        List<String> result = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
