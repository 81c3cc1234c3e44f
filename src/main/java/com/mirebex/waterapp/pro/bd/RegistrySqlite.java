/*
 * Stores each drink as a row of quantity plus a local "yyyy-MM-dd HH:mm:ss" timestamp in one
 * SQLite table, and answers per-day totals, the latest drink, chart ranges and backup copies from
 * it. The constructor opens one writable handle kept in db, and almost every method closes that
 * handle before returning, so a caller needs a fresh instance, or a reopen as in the Calendar
 * range method, before the next call. Days are matched by comparing strftime('%Y-%m-%d',
 * created_date) with "yyyy-MM-dd" strings.
 */
package com.mirebex.waterapp.pro.bd;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.mirebex.waterapp.pro.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class RegistrySqlite extends SQLiteOpenHelper{

    private SQLiteDatabase db = null;
    private static final String DB_NAME = "water.sqlite";
    private static final int DB_SCHEME_VERSION = 10;
    private static final String TABLE_NAME = "registry";

    /**
     * The default CURRENT_DATE only applies when no date is given, but every insert in this class
     * supplies created_date itself.
     */
    String sqlCreate = "CREATE TABLE IF NOT EXISTS `" + TABLE_NAME + "` (\n" +
            "  _id integer primary key AUTOINCREMENT,\n" +
            "  created_date date default CURRENT_DATE,\n" +
            "  `quantity` DOUBLE NULL)";




    public RegistrySqlite(Context contexto){
        super(contexto, DB_NAME, null,DB_SCHEME_VERSION);
        // Opening here runs onCreate or onUpgrade first, before db is assigned.
        this.db =  this.getWritableDatabase();
    }


    /**
     * currentDay shifts the stored timestamp by whole days from now while keeping the current
     * time, e.g. -1 records the drink as yesterday at this moment.
     */
    public void insert(Float quantity, int currentDay){

        DateFormat dateFormatISO8601 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        //Locale.US is very important

        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.add(Calendar.DAY_OF_YEAR, currentDay);
        String crntDate = dateFormatISO8601.format(calendar.getTime());


        ContentValues values = new ContentValues();
        values.put("created_date", crntDate);
        values.put("quantity", quantity);
        this.db.insert(TABLE_NAME, null, values);
        this.db.close();

    }

    /**
     * Removes only the newest row, by highest _id, whose day equals start.
     */
    public void deleteLast(String start, String end){
        db.execSQL("DELETE FROM "+TABLE_NAME+" WHERE _id = (SELECT MAX(_id) FROM "+TABLE_NAME+
                " WHERE strftime('%Y-%m-%d', created_date) = ?)", new Object[]{String.valueOf(start)});
        db.close();
    }

    public double getCurrentTotal(String start, String end){
        double quantity = 0;
        Cursor c = db.rawQuery("SELECT SUM(quantity) AS total FROM "+ TABLE_NAME +" WHERE strftime('%Y-%m-%d', created_date) = ?", new String[]{String.valueOf(start)});
        // SUM always yields one row, so moveToFirst succeeds even for a day with no entries.
        if (c.moveToFirst())
            quantity = c.getDouble(0);
        c.close();
        db.close();
        return quantity;
    }

    public int getLastDrink(String start, String end){
        int quantity = 0;
        // Descending _id puts the day's most recently inserted drink first; getInt truncates a
        // quantity such as 250.7 to 250, and an empty day gives 0.
        Cursor c = db.rawQuery("SELECT quantity FROM "+ TABLE_NAME +" WHERE strftime('%Y-%m-%d', created_date) = ? ORDER BY _id DESC", new String[]{String.valueOf(start)});
        if (c.moveToFirst())
            quantity = c.getInt(0);
        c.close();
        db.close();
        return quantity;
    }

    public String getLastDateDrink(){
        String lastDate = "";
        // Looks across all days and returns the latest row's time as "HH:MM", or "" when the table
        // is empty.
        Cursor c = db.rawQuery("SELECT strftime('%H:%M', created_date) FROM "+ TABLE_NAME +" ORDER BY _id DESC LIMIT 1", null);
        if (c.moveToFirst())
            lastDate = c.getString(0);
        c.close();
        db.close();
        return lastDate;
    }

    public Double[] getLastsDrinkUsed(int limit){
        // Rounded quantities are grouped so each distinct amount appears once, and at most limit
        // of them are returned; limit is concatenated into the SQL as an int.
        Cursor c = db.rawQuery("SELECT ROUND(quantity) FROM "+ TABLE_NAME +" GROUP BY ROUND(quantity) ORDER BY _id DESC LIMIT "+limit, null);
        Double[] data = new Double[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            data[i] = c.getDouble(0);
            i++;
        }
        c.close();
        db.close();
        return data;
    }

    public Double[] getQuantityToRange(String start, String end, int numberOfDay, Context contexto){
        // The second column is the whole-day offset of each row's date from start, so a row two
        // days after start lands in records[2].
        String query = "SELECT SUM(quantity), julianday(strftime('%Y-%m-%d', created_date)) - julianday(?1) FROM "+ TABLE_NAME +" WHERE strftime('%Y-%m-%d', created_date) >= ?1"+
                " AND strftime('%Y-%m-%d', created_date) <= ?2 group by strftime('%Y-%m-%d', created_date) order by strftime('%Y-%m-%d', created_date)";
        // For a week the second column becomes the weekday, '0' for Sunday through '6' for
        // Saturday, so slots follow weekdays rather than offsets from start.
        if(numberOfDay == 7)
            query = "SELECT SUM(quantity), strftime('%w', created_date) FROM "+ TABLE_NAME +" WHERE strftime('%Y-%m-%d', created_date) >= ?"+
                    " AND strftime('%Y-%m-%d', created_date) <= ? group by strftime('%Y-%m-%d', created_date) order by strftime('%Y-%m-%d', created_date)";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(start), String.valueOf(end)});

        // Days with no rows keep 0 in their slot.
        Double[] records = new Double[numberOfDay];
        for(int i = 0; i < numberOfDay; i++)
            records[i] = 0d;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contexto);
        // Stored quantities are treated as millilitres and converted only when the preference says
        // "oz".
        String waterUnit     = pref.getString("water_unit", "ml");

        while (c.moveToNext()) {
            Double q = c.getDouble(0);
            if(waterUnit.equals("oz")){
                q = Util.milliliterToOunce(q);
            }
            // slot by days from start, or by weekday for a 7-day range
            records[c.getInt(1) % numberOfDay] = q;
        }
        c.close();
        // Unlike the other queries, the handle is left open here.
        return records;
    }


    public Object[][] getAllRecordToBackup(){
        Cursor c = db.rawQuery("SELECT quantity, created_date FROM "+ TABLE_NAME, null);
        // Column-major layout: row 0 holds the quantities as Double and row 1 the date strings,
        // index i in both describing the same record.
        Object[][] result = new Object[ 2 ][ ( c.getCount() ) ];

        int index = 0;

        while (c.moveToNext()) {
            result[0][index] = c.getDouble(0);
            result[1][index] = c.getString(1);
            index++;
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * Expects the two-row shape built by getAllRecordToBackup; every existing row is deleted
     * first, then records are reinserted in array order with new _id values.
     */
    public void restoreRecordToBackup(Object[][] quantities){
        db.execSQL("DELETE FROM "+TABLE_NAME);
        for(int i = 0; i < quantities[0].length; i++){
            Double quantity   = (Double) quantities[0][i];
            String created_date = (String) quantities[1][i];
            ContentValues values = new ContentValues();
            values.put("created_date", created_date);
            values.put("quantity", quantity);
            this.db.insert(TABLE_NAME, null, values);
        }
        db.close();
    }

    public int countDaysWithEntries(){

        // Each group is one calendar day, so the row count equals the number of distinct days that
        // have entries.
        String query = "SELECT SUM(quantity) FROM "+ TABLE_NAME +" group by strftime('%Y-%m-%d', created_date)";

        Cursor c = db.rawQuery(query, null);

        int count = c.getCount();
        c.close();
        db.close();
        return (count);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int older_version, int newer_version) {

        // Any version change drops the table and recreates it, discarding all stored drinks.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        sqLiteDatabase.execSQL(sqlCreate);
        if (db != null)
            db.close();
    }

    /**
     * Replaces the whole table with 90 rows, one for today and each of the 89 previous days at the
     * current time.
     */
    public void populateTestData(Context context){


        DateFormat dateFormatISO8601 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        //Locale.US is very important

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL(sqlCreate);

        Util util = new Util();
        Integer top = util.getTop(context);
        ContentValues values;
        for(int i = 0; i < 90; i++){
            Calendar calendar = Calendar.getInstance(Locale.US);
            calendar.add(Calendar.DAY_OF_YEAR, -i);
            String crntDate = dateFormatISO8601.format(calendar.getTime());
            values = new ContentValues();
            values.put("created_date", crntDate);
            Random r = new Random();
            // offset is in 0..top-1, so the quantity stays in 1..top. top must be positive, or
            // nextInt throws.
            int offset = r.nextInt(top);
            values.put("quantity", (top - offset));
            this.db.insert(TABLE_NAME, null, values);
        }

        db.close();

    }


    public Double getCurrentTotal(Date start, Date end){
        // Formats to the same "yyyy-MM-dd" form that the query compares against.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return getCurrentTotal(dateFormat.format(start), dateFormat.format(end));
    }


    /**
     * Walks backwards one day per slot, so records[0] is the calendar's own day and records[1] the
     * day before; the caller's calendar ends numberOfDay days earlier.
     */
    public Double[] getQuantityToRange(Calendar calendar, int numberOfDay){
        Double[] records = new Double[numberOfDay];
        Date start_date, end_date;

        for(int i = 0; i < numberOfDay; i++) {
            start_date = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            end_date = calendar.getTime();
            records[i] = getCurrentTotal(start_date, end_date);
            // getCurrentTotal closed the handle, so it is reopened before the next day's query.
            db = this.getWritableDatabase();
        }
        return records;
    }





}
