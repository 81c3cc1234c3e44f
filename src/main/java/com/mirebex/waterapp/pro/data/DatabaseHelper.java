/*
 * Owns the SQLite file behind the drink log: a registry table of timestamped entries and a
 * serving_size table of selectable sizes. SQLiteOpenHelper runs onCreate or onUpgrade on the first
 * getWritableDatabase call, creating and seeding tables or migrating older files. fixSchema
 * applies the same column additions and defaults outside that version mechanism. Each read and
 * write method opens its own connection and closes it before returning, and days are compared as
 * yyyy-MM-dd strings taken from created_date by strftime.
 */
package com.mirebex.waterapp.pro.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.mirebex.waterapp.pro.HydrationHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * IF NOT EXISTS lets this run over an existing table without losing rows.
	 */
	String createServingSizeSql = "CREATE TABLE IF NOT EXISTS `serving_size` (\n" +
			"  _id integer primary key AUTOINCREMENT,\n" +
			"  image INTEGER NULL,\n" +
			"  serving_size_value DOUBLE NULL,\n" +
			"  percentage DOUBLE NULL,\n" +
			"  drink_type INTEGER NULL)";

	/**
	 * The column default holds only a date, but insertEntry writes yyyy-MM-dd HH:mm:ss so
	 * getDayEntries can show the time.
	 */
	String createRegistrySql = "CREATE TABLE IF NOT EXISTS `registry` (\n" +
			"  _id integer primary key AUTOINCREMENT,\n" +
			"  created_date date default CURRENT_DATE,\n" +
			"  quantity DOUBLE NULL,\n" +
			"  serving_size_value DOUBLE NULL,\n" +
			"  drink_type INTEGER NULL)";

	private Context context;

	public DatabaseHelper(Context context) {
		// Version 12 decides which onUpgrade branches run for older files.
		super(context, "water.sqlite", null, 12);
		this.context = context;
	}

	/**
	 * Expects date as yyyy-MM-dd; strftime strips the time from created_date before comparing. The
	 * sum stays in stored units, with no oz conversion.
	 */
	public final double getDayTotal(String date) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT SUM(quantity) AS total FROM registry WHERE strftime('%Y-%m-%d', created_date) = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(date)});
		double result = 0;
		if (cursor.moveToFirst()) {
			result = cursor.getDouble(0);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Sums each day in the inclusive range, then adds the day sums in Java, giving the plain range
	 * total. It converts to oz only when the water_unit preference is oz, which defaults to ml.
	 */
	public final Double getRangeTotal(String start, String end, Context context) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT SUM(quantity) FROM registry WHERE strftime('%Y-%m-%d', created_date) >= ?" +
				" AND strftime('%Y-%m-%d', created_date) <= ? " +
				"group by strftime('%Y-%m-%d', created_date) order by strftime('%Y-%m-%d', created_date)";
		Log.d("SQLNEW", sql);
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(start), String.valueOf(end)});
		Double result = 0d;
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String waterUnit = sharedPref.getString("water_unit", "ml");
		while (cursor.moveToNext()) {
			result = result + cursor.getDouble(0);
		}
		if (waterUnit.equals("oz")) {
			//Convertir a oz
			result = HydrationHelper.mlToOz(result);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Fills one slot per weekday from strftime('%w'), where Sunday is 0 and Saturday is 6; days
	 * without entries stay 0.0. When two dates in the range map to the same slot, the later one
	 * overwrites the earlier.
	 */
	public final Double[] getWeeklyTotals(String start, String end, int days, boolean sundayFirst, boolean rightToLeft, Context context) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT SUM(quantity), strftime('%w', created_date) FROM registry WHERE strftime('%Y-%m-%d', created_date) >= ?" +
				" AND strftime('%Y-%m-%d', created_date) <= ? " +
				"group by strftime('%Y-%m-%d', created_date) order by strftime('%Y-%m-%d', created_date)";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(start), String.valueOf(end)});
		Double[] result = new Double[days];
		for (int i = 0; i < days; i++) {
			result[i] = 0.0;
		}
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		String waterUnit = sharedPref.getString("water_unit", "ml");
		while (cursor.moveToNext()) {
			Double value = cursor.getDouble(0);
			if (waterUnit.equals("oz")) {
				value = HydrationHelper.mlToOz(value);
			}
			if (sundayFirst) {
				Log.d("FECHA list domingo ", cursor.getInt(1) + " - " + days);
				// Sunday-first with days 7: Sunday goes to slot 0 and Saturday to slot 6.
				result[cursor.getInt(1) % days] = value;
			} else {
				// Check if sunday
				Log.d("FECHA list lunes ", cursor.getInt(1) + " - " + days);
				// Monday-first: Sunday moves to the last slot and the others shift down one, so
				// Monday lands in slot 0 and Saturday in slot 5.
				if (cursor.getInt(1) == 0) {
					result[days - 1] = value;
				} else {
					result[(cursor.getInt(1) - 1) % days] = value;
				}
			}
		}
		cursor.close();
		db.close();

		if (rightToLeft) {
			// Arrays.asList is backed by result, so the reverse flips it in place; with days 7,
			// slot 0 moves to slot 6.
			List<Double> wrapper = Arrays.asList(result);
			Collections.reverse(wrapper);
			result = wrapper.toArray(new Double[0]);
		}
		return result;
	}

	/**
	 * Writes an explicit timestamp with seconds so entries keep their time of day. daysBefore is
	 * added to today's day of year: 0 stores today and -1 yesterday, and Calendar rolls over month
	 * and year ends.
	 */
	public final void insertEntry(
			Float quantity,
			int daysBefore,
			Float servingSizeValue,
			int drinkType
	) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Calendar c = Calendar.getInstance(Locale.US);
		c.add(Calendar.DAY_OF_YEAR, daysBefore);

		String date = dateFormat.format(c.getTime());
		Log.d("FECHA insert", date);
		ContentValues values = new ContentValues();
		values.put("created_date", date);
		values.put("quantity", quantity);
		values.put("serving_size_value", servingSizeValue);
		values.put("drink_type", drinkType);

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert("registry", null, values);
		db.close();
	}

	/**
	 * Each row is [value, image, drink type, percentage], the order replaceServingSizes reads, so
	 * the result can be written back unchanged.
	 */
	public final Object[][] getServingSizes() {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT serving_size_value,image,drink_type,percentage FROM serving_size";
		Cursor cursor = db.rawQuery(sql, null);
		Object[][] result = new Object[cursor.getCount()][4];
		int i = 0;
		while (cursor.moveToNext()) {
			result[i][0] = cursor.getDouble(0);
			result[i][1] = cursor.getInt(1);
			result[i][2] = cursor.getInt(2);
			result[i][3] = cursor.getDouble(3);
			i++;
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Rows come newest first by _id as [rounded quantity, HH:MM, id, rounded serving size, drink
	 * type]; the id sits at index 2, not in query order.
	 */
	public final Object[][] getDayEntries(String date) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT _id, ROUND(quantity), strftime('%H:%M', created_date), ROUND(serving_size_value), drink_type FROM registry WHERE strftime('%Y-%m-%d', created_date) = ?"
				+ " ORDER BY _id DESC";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(date)});
		Object[][] result = new Object[cursor.getCount()][5];
		int i = 0;
		while (cursor.moveToNext()) {
			result[i][0] = cursor.getDouble(1);
			result[i][1] = cursor.getString(2);
			result[i][2] = cursor.getInt(0);
			result[i][3] = cursor.getDouble(3);
			result[i][4] = cursor.getInt(4);
			i++;
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Each statement has its own try, so a failing one does not stop the rest, such as adding a
	 * column that already exists. Returns the failure messages joined by newlines, or an empty
	 * string when all succeed.
	 */
	public final String fixSchema() {
		SQLiteDatabase db = this.getWritableDatabase();
		String result = "";
		try {
			db.execSQL("ALTER TABLE `serving_size` ADD COLUMN `percentage` DOUBLE AFTER `serving_size_value`");
		} catch (Exception ex) {
			Log.d("FIX_BD", ex.getMessage());
			result += ex.getMessage();
		}
		try {
			// Sets percentage to 1 on the rows that have none yet.
			db.execSQL("UPDATE `serving_size` SET `percentage` = 1 WHERE `percentage` IS NULL");
		} catch (Exception ex) {
			Log.d("FIX_BD", ex.getMessage());
			result += "\n" + ex.getMessage();
		}
		try {
			db.execSQL("ALTER TABLE `serving_size` ADD COLUMN `drink_type` INTEGER AFTER `percentage`");
		} catch (Exception ex) {
			Log.d("FIX_BD", ex.getMessage());
			result += "\n" + ex.getMessage();
		}
		try {
			// Sets drink_type to 0 on the rows that have none yet.
			db.execSQL("UPDATE `serving_size` SET `drink_type` = 0 WHERE `drink_type` IS NULL");
		} catch (Exception ex) {
			Log.d("FIX_BD", ex.getMessage());
			result += "\n" + ex.getMessage();
		}

		// Run queries for registry schema
		try {
			db.execSQL("ALTER TABLE `registry` ADD COLUMN `serving_size_value` DOUBLE AFTER `quantity`");
		} catch (Exception ex) {
			Log.d("FIX_BD", ex.getMessage());
			result += "\n" + ex.getMessage();
		}
		try {
			// Existing entries get their own quantity as serving size, as onUpgrade does.
			db.execSQL("UPDATE `registry` SET `serving_size_value` = `quantity` WHERE `serving_size_value` IS NULL");
		} catch (Exception ex) {
			Log.d("FIX_BD", ex.getMessage());
			result += "\n" + ex.getMessage();
		}
		try {
			db.execSQL("ALTER TABLE `registry` ADD COLUMN `drink_type` INTEGER AFTER `percentage`");
		} catch (Exception ex) {
			Log.d("FIX_BD", ex.getMessage());
			result += "\n" + ex.getMessage();
		}
		try {
			db.execSQL("UPDATE `registry` SET `drink_type` = 0 WHERE `drink_type` IS NULL");
		} catch (Exception ex) {
			Log.d("FIX_BD", ex.getMessage());
			result += "\n" + ex.getMessage();
		}
		return result;
	}

	/**
	 * values is column-major: values[0] holds quantities, values[1] dates, values[2] serving sizes
	 * and values[3] drink types, with the count taken from values[0]. All existing entries are
	 * deleted first.
	 */
	public final void replaceEntries(Object[][] values) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM registry");
		for (int i = 0; i < values[0].length; i++) {
			Double quantity = (Double) values[0][i];
			String date = (String) values[1][i];
			Double serving_size_value = quantity;
			Integer drink_type = 0;
			// When values has only two rows, index 2 throws and the entry falls back to its
			// quantity and drink type 0.
			try {
				serving_size_value = (Double) values[2][i];
				drink_type = (Integer) values[3][i];
			} catch (ArrayIndexOutOfBoundsException e) {
				serving_size_value = quantity;
				drink_type = 0;
			}
			ContentValues insertValues = new ContentValues();
			insertValues.put("created_date", date);
			insertValues.put("quantity", quantity);
			insertValues.put("serving_size_value", serving_size_value);
			insertValues.put("drink_type", drink_type);
			db.insert("registry", null, insertValues);
		}
		db.close();
	}

	/**
	 * Row-major, unlike replaceEntries: one [size, image, drink type, percentage] row per serving
	 * size, matching getServingSizes.
	 */
	public final void replaceServingSizes(Object[][] values) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM serving_size");
		for (int i = 0; i < values.length; i++) {
			Double serving_size = (Double) values[i][0];
			Integer image = (Integer) values[i][1];

			ContentValues insertValues = new ContentValues();
			insertValues.put("serving_size_value", serving_size);
			insertValues.put("image", image);
			// A row of only two elements throws here and gets drink type 0 and percentage 1.
			try {
				Integer drink_type = (Integer) values[i][2];
				Double percentage = (Double) values[i][3];
				insertValues.put("drink_type", drink_type);
				insertValues.put("percentage", percentage);
			} catch (ArrayIndexOutOfBoundsException e) {
				insertValues.put("drink_type", 0);
				insertValues.put("percentage", 1);
			}

			db.insert("serving_size", null, insertValues);
		}
		db.close();
	}

	/**
	 * Seeds the 14 default sizes only when serving_size is empty, with icon indexes from
	 * getBottleIconIndex, percentage 1 and drink type 0.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createRegistrySql);
		db.execSQL(createServingSizeSql);

		Double[] serving_sizes = {50D, 100D, 125D, 150D, 200D, 250D, 330D, 400D, 500D, 600D, 750D, 1000D, 1500D, 2000D};
		Cursor verify = db.rawQuery("SELECT _id FROM serving_size", null);
		if (!verify.moveToFirst()) {
			for (int i = 0; i < serving_sizes.length; i++) {
				ContentValues values = new ContentValues();
				values.put("serving_size_value", serving_sizes[i]);
				values.put("image", HydrationHelper.getBottleIconIndex(serving_sizes[i]));
				values.put("percentage", 1);
				values.put("drink_type", 0);
				db.insert("serving_size", null, values);
			}
		}
		verify.close();
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Below version 11, serving_size is rebuilt with the defaults. Up to four of the most
		// recent distinct rounded registry quantities that are not defaults are then appended,
		// with images 0 to 3.
		if (oldVersion < 11) {
			db.execSQL("DROP TABLE IF EXISTS serving_size");
			db.execSQL(createServingSizeSql);
			Double[] default_serving_sizes = {50D, 100D, 125D, 150D, 200D, 250D, 330D, 400D, 500D, 600D, 750D, 1000D, 1500D, 2000D};
			int image = 0;
			String where = "1";
			for (int i = 0; i < default_serving_sizes.length; i++) {
				ContentValues values = new ContentValues();
				where += " AND NOT(ROUND(quantity)=" + default_serving_sizes[i] + ")";
				values.put("serving_size_value", default_serving_sizes[i]);
				values.put("image", HydrationHelper.getBottleIconIndex(default_serving_sizes[i]));
				values.put("percentage", 1);
				values.put("drink_type", 0);
				db.insert("serving_size", null, values);
			}
			Cursor recent = db.rawQuery("SELECT ROUND(quantity) FROM registry WHERE " + where
					+ " GROUP BY ROUND(quantity) ORDER BY _id DESC LIMIT 4", null);
			while (recent.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("serving_size_value", recent.getDouble(0));
				values.put("image", image);
				values.put("percentage", 1);
				values.put("drink_type", 0);
				db.insert("serving_size", null, values);
				image++;
			}
			recent.close();
		}
		// Version 11 files already have serving_size, but without its two newer columns.
		if (oldVersion == 11) {
			db.execSQL("ALTER TABLE `serving_size` ADD COLUMN `percentage` DOUBLE AFTER `serving_size_value`");
			db.execSQL("ALTER TABLE `serving_size` ADD COLUMN `drink_type` INTEGER AFTER `percentage`");
		}
		// Runs for every file below 12, including those rebuilt above. It copies quantity into
		// serving_size_value and sets drink type 0 for existing entries.
		if (oldVersion < 12) {
			db.execSQL("ALTER TABLE `registry` ADD COLUMN `serving_size_value` DOUBLE AFTER `quantity`");
			db.execSQL("UPDATE `registry` SET `serving_size_value` = `quantity`");
			db.execSQL("ALTER TABLE `registry` ADD COLUMN `drink_type` INTEGER AFTER `percentage`");
			db.execSQL("UPDATE `registry` SET `drink_type` = 0");
		}
	}
}
