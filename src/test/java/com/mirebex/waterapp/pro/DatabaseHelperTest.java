/*
 * Robolectric tests of how water.sqlite is built. A fresh start seeds 14 default servings at
 * user_version 12, and opening an older file through DatabaseHelper upgrades it in place.
 * oldDatabase writes such a file and closes it before AppHost.rows opens the helper, and that
 * opening is what runs the upgrade. The first + on a fresh install sets isUpdateBd and must leave
 * the types of earlier drinks alone.
 */
package com.mirebex.waterapp.pro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirebex.waterapp.pro.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** water.sqlite: created on a fresh install, upgraded from older versions, repaired once on the first +. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void freshInstallCreatesTheTablesWithTheSeededServingsAndTheFirstPlusRepairsOnce() throws Exception {
        Home home = AppHost.startHome();
        // The seeded rows are full servings (percentage 1) of drink type 0; each string pairs an
        // amount with its image index.
        assertEquals(Arrays.asList("50.0 0", "100.0 1", "125.0 1", "150.0 1", "200.0 2", "250.0 2", "330.0 2",
                "400.0 3", "500.0 3", "600.0 3", "750.0 3", "1000.0 4", "1500.0 5", "2000.0 5"),
                AppHost.rows("SELECT serving_size_value || ' ' || image FROM serving_size WHERE percentage = 1 AND drink_type = 0 ORDER BY _id"));
        assertEquals("12", AppHost.rows("PRAGMA user_version").get(0));

        home.findViewById(R.id.water_add).performClick();
        // The first + sets isUpdateBd and still logs exactly one drink.
        assertTrue(AppHost.prefs().getBoolean("isUpdateBd", false));
        assertEquals(1, AppHost.rows("SELECT _id FROM registry").size());
    }

    // Rules the database rests on

    @Test
    public void upgradeFromOlderSchemasKeepsTheDrinksAndTheServings() throws Exception {
        SQLiteDatabase v10 = oldDatabase(10, "CREATE TABLE registry (_id integer primary key AUTOINCREMENT,"
                + " created_date date default CURRENT_DATE, quantity DOUBLE NULL)");
        // Version 10 had no serving table. Here 275 appears twice and 250 is already a seeded
        // size.
        for (double quantity : new double[]{275, 250, 310.4, 275}) {
            v10.execSQL("INSERT INTO registry (created_date, quantity) VALUES ('2024-03-01 10:00:00', ?)", new Object[]{quantity});
        }
        v10.close();
        // AppHost.rows opens DatabaseHelper, which upgrades the file: every old drink gets its
        // quantity as its serving size and drink type 0.
        assertEquals("12", AppHost.rows("PRAGMA user_version").get(0));
        assertEquals(Arrays.asList("275.0 275.0 0", "250.0 250.0 0", "310.4 310.4 0", "275.0 275.0 0"),
                AppHost.rows("SELECT quantity || ' ' || serving_size_value || ' ' || drink_type FROM registry ORDER BY _id"));
        // The 16 servings are the 14 seeded ones plus the distinct past amounts not already
        // seeded: 275 and 310.4 (shown as 310 by the cast). The repeated 275 and the seeded 250
        // add nothing.
        assertEquals(16, AppHost.rows("SELECT _id FROM serving_size").size());
        assertEquals(Arrays.asList("275", "310"),
                AppHost.rows("SELECT CAST(serving_size_value AS INTEGER) FROM serving_size WHERE image < 2 AND _id > 14 ORDER BY serving_size_value"));

        SQLiteDatabase v11 = oldDatabase(11, "CREATE TABLE registry (_id integer primary key AUTOINCREMENT,"
                + " created_date date default CURRENT_DATE, quantity DOUBLE NULL)");
        // The version 11 serving_size table has no percentage or drink_type column.
        v11.execSQL("CREATE TABLE serving_size (_id integer primary key AUTOINCREMENT, image INTEGER NULL, serving_size_value DOUBLE NULL)");
        v11.execSQL("INSERT INTO serving_size (image, serving_size_value) VALUES (4, 440)");
        v11.close();
        // Only the old 440 row remains, with the two new columns added but null, so this upgrade
        // path seeds nothing.
        assertEquals(Arrays.asList("440.0 4 null null"),
                AppHost.rows("SELECT serving_size_value || ' ' || image || ' ' || IFNULL(percentage, 'null') || ' ' || IFNULL(drink_type, 'null') FROM serving_size"));
        assertEquals(5, AppHost.rows("PRAGMA table_info(registry)").size());
    }

    @Test
    public void firstPlusRepairKeepsEarlierDrinkTypes() throws Exception {
        new DatabaseHelper(context()).insertEntry(250f, 0, 250f, 3);
        AppHost.prefs().edit().putInt("drink_type", 2).commit();
        Home home = AppHost.startHome();
        home.findViewById(R.id.water_add).performClick();
        // The type 3 drink logged before start keeps its type; only the new drink takes the
        // drink_type preference of 2.
        assertEquals(Arrays.asList("3", "2"), AppHost.rows("SELECT drink_type FROM registry ORDER BY _id"));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A water.sqlite file as an older version of the app left it, in place of the one the app made on start. */
    private static SQLiteDatabase oldDatabase(int version, String createRegistry) {
        // Deleting first drops the file the app created, so the helper sees only this version and
        // schema.
        context().deleteDatabase("water.sqlite");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context().getDatabasePath("water.sqlite"), null);
        db.execSQL(createRegistry);
        db.setVersion(version);
        return db;
    }
}
