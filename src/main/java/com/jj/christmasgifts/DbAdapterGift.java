/*
 * Wraps the tb_gift table created by DatabaseHelper with insert, update, delete, list and
 * aggregate queries. A caller must call open() first, which builds a DatabaseHelper and stores a
 * writable database in the database field that every other method uses, and close() when done.
 * Each count and sum method returns a Cursor holding one row with one column, which the caller
 * must move to, read and close. The buy flag is only ever compared with the literal 'Y', so any
 * other stored value counts as not bought.
 */
package com.jj.christmasgifts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DbAdapterGift {
    private static final String LOG_TAG = DbAdapterGift.class.getSimpleName();

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public static final String KEY_GIFT_ID = "_id_gift";
    public static final String KEY_PEOPLE_ID = "_id_people_r";
    public static final String KEY_GIFT_NAME = "gift_name";
    public static final String KEY_GIFT_BUY = "fl_buy";
    public static final String KEY_GIFT_NOTE = "gift_note";
    public static final String KEY_GIFT_PRICE = "gift_price";

    private static final String DATABASE_TABLE = "tb_gift";

    private Context context;

    public DbAdapterGift(Context context){
        this.context = context;
    }

    /**
     * Builds a new helper on each call; calling a query method before open() leaves database null
     * and ends in a NullPointerException.
     */
    public DbAdapterGift open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Shared by create and update so both always write all five columns; tb_gift declares each of
     * them NOT NULL, so a null name, price, flag or note makes the write fail.
     */
    private ContentValues createContentValues(long people_id, String gift_name, Double gift_price,
                                                String gift_buy, String gift_note) {
        ContentValues values = new ContentValues();
        values.put(KEY_PEOPLE_ID, people_id);
        values.put(KEY_GIFT_NAME, gift_name);
        values.put(KEY_GIFT_PRICE, gift_price);
        values.put(KEY_GIFT_BUY, gift_buy);
        values.put(KEY_GIFT_NOTE, gift_note);

        return values;
    }


    /**
     * Create a new gift for the given people and return its rowId.
     * Throws an SQLException if the insert fails.
     */
    public long createGift(long people_id, String gift_name, Double gift_price, String gift_buy, String gift_note) {
        ContentValues initialValues = createContentValues(people_id, gift_name, gift_price, gift_buy, gift_note);

        // The returned id is the autoincrement primary key of the new row.
        return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
    }


    /**
     * Update the gift
     */
    public boolean updateGift(long gift_id, long people_id, String gift_name, Double gift_price,
                                String gift_buy, String gift_note) {
        ContentValues updateValues = createContentValues(people_id, gift_name, gift_price, gift_buy, gift_note);

        // True only when a row with this gift id existed; since the id is the primary key, at most
        // one row changes.
        return database.update(DATABASE_TABLE, updateValues, KEY_GIFT_ID + "=" + gift_id, null) > 0;
    }

    /**
     * Deletes the gift with the given id
     */
    public boolean deleteGift(long gift_id) {
        // False when no row had this id, so deleting an already removed gift returns false.
        return database.delete(DATABASE_TABLE, KEY_GIFT_ID
                + "=" + gift_id, null) > 0;
    }
    /**
     * Return a Cursor over the list of all gifts in the database
     */
    public Cursor fetchAllGift() {
        // Column order differs from fetchGiftByPeople: here price is index 3 and the flag index 4.
        return database.query(DATABASE_TABLE, new String[]{KEY_GIFT_ID,
                KEY_PEOPLE_ID, KEY_GIFT_NAME, KEY_GIFT_PRICE, KEY_GIFT_BUY, KEY_GIFT_NOTE
                }, null, null, null, null, null);
    }

    /**
     * Return a Cursor over the list of values filtered by filter the database
     */
    public Cursor fetchGiftByPeople(long filter) {

        // Rows come sorted by gift name, with columns 0 id, 1 person id, 2 name, 3 buy flag, 4
        // note, 5 price; ExportList reads them by these indexes.
        Cursor mCursor =

                database.query(true, DATABASE_TABLE, new String[]{KEY_GIFT_ID,
                                KEY_PEOPLE_ID, KEY_GIFT_NAME, KEY_GIFT_BUY,
                                KEY_GIFT_NOTE, KEY_GIFT_PRICE
                        }, KEY_PEOPLE_ID + " = " + filter, null,
                        null, null, KEY_GIFT_NAME, null);
        return mCursor;
    }

    public Cursor countAllGiftByPerson(long filter){
        // The id is bound as text of a double, so person 5 becomes "5.0"; SQLite applies numeric
        // affinity to it when comparing with the integer column, so it still matches row 5.
        String[] args = new String[] {Double.toString(filter)};

        Cursor mCursor = database.rawQuery("select count(*) from tb_gift" +
                " WHERE "+KEY_PEOPLE_ID+" =?", args);

        return mCursor;
    }

    /**
     * Return conteggio number non buy gift
     */
    public Cursor countNBGift(){

        // A flag of 'N', or any value other than 'Y', is counted here.
        Cursor mCursor = database.rawQuery("select count(*) from "+DATABASE_TABLE+
                " where "+KEY_GIFT_BUY+" <> 'Y' ", null);
        return mCursor;
    }

    /**
     * Return conteggio Buy gift
     */
    public Cursor countBGift(){

        // Because fl_buy is NOT NULL, this count plus countNBGift always equals the total number
        // of gifts.
        Cursor mCursor = database.rawQuery("select count(*) from "+DATABASE_TABLE+
                " where "+KEY_GIFT_BUY+" = 'Y' ", null);
        return mCursor;
    }

    /**
     * Return conteggio number non buy gift
     */
    public Cursor countNBGiftByPerson(long filter){

        // The person id is written into the SQL text rather than bound as a parameter.
        Cursor mCursor = database.rawQuery("select count(*) from "+DATABASE_TABLE+
                " where "+KEY_PEOPLE_ID+" = "+filter+" and "+ KEY_GIFT_BUY +" <> 'Y'", null);
        return mCursor;
    }

    public Cursor countBGiftByPersonHome(String filter){

        // Takes the person id already as a string and binds it as a parameter.
        Cursor mCursor = database.rawQuery("select count(*) from "+DATABASE_TABLE+
                " where "+KEY_PEOPLE_ID+" = ? and "+ KEY_GIFT_BUY +" = 'Y'",
                new String[] {String.valueOf(filter)});
        return mCursor;
    }

    /**
     * Return conteggio total gift
     */
    public Cursor countTGiftByPerson(long filter){

        // For one person this equals countNBGiftByPerson plus the bought count.
        Cursor mCursor = database.rawQuery("select count(*) from "+DATABASE_TABLE+
                " where "+KEY_PEOPLE_ID+" = "+filter+" ", null);
        return mCursor;
    }

    /**
     * Return sum of tot gift by people
     */
    public Cursor sumGifts(long filter){

        // SQL sum over no matching rows yields NULL, not 0, so a person with no gifts gives a row
        // whose single value is null.
        Cursor mCursor = database.rawQuery("select sum(" + KEY_GIFT_PRICE
                + ") from " + DATABASE_TABLE + " where " + KEY_PEOPLE_ID + "="+ filter, null);
        return mCursor;
    }

    /**
     * Return sum of non buy gift
     */
    public Cursor sumAllGifts(){

        // Total price still to spend across all people.
        Cursor mCursor = database.rawQuery("select sum(" + KEY_GIFT_PRICE + ") from "+DATABASE_TABLE+
                " where "+KEY_GIFT_BUY+" <> 'Y'", null);
        return mCursor;
    }

    /**
     * Return sum of buy gift
     */
    public Cursor sumAllGiftsBuy(){

        // Together with sumAllGifts this adds up to the price of every gift.
        Cursor mCursor = database.rawQuery("select sum(" + KEY_GIFT_PRICE + ") from "+DATABASE_TABLE+
                " where "+KEY_GIFT_BUY+" = 'Y'", null);
        return mCursor;
    }

    /**
     * Return sum of all gift by filter
     */
    public Cursor sumAllGiftsTotById(long filter){

        // Runs the same query as sumGifts.
        Cursor mCursor = database.rawQuery("select sum(" + KEY_GIFT_PRICE
                + ") from " + DATABASE_TABLE + " where " + KEY_PEOPLE_ID + " = "+ filter +" ", null);
        return mCursor;
    }

    /**
     * Return sum of non buy gift by people
     */
    public Cursor sumAllGiftsNBuyById(long filter){

        // Amount still to spend for one person; NULL when all of that person's gifts are bought.
        Cursor mCursor = database.rawQuery("select sum(" + KEY_GIFT_PRICE
                + ") from " + DATABASE_TABLE + " where " + KEY_PEOPLE_ID + " = "+ filter +
                " and " + KEY_GIFT_BUY + " <> 'Y'", null);
        return mCursor;
    }

    /**
     * Deletes gifts for this people
     */
    public boolean deleteAllGift(long people_id) {
        // Returns false for a person with no gifts, so false does not by itself mean an error.
        return database.delete(DATABASE_TABLE, KEY_PEOPLE_ID + "=" + people_id, null) > 0;
    }

    /**
     * Update value for value of flag buy value
     */
    public void updateFlagBuy(long filter, String buy){
        // The new flag is bound as a parameter while the gift id is written into the SQL text; the
        // statement returns nothing, so an unknown id changes no row silently.
        String isql = "update " + DATABASE_TABLE + " set " + KEY_GIFT_BUY + " = ? " +
                "where " + KEY_GIFT_ID + " = " + filter;

        database.execSQL(isql, new Object[] {String.valueOf(buy)});
        // Writes the gift id and new flag to the debug log.
        Log.d("","update: " + DATABASE_TABLE + " id: " + filter + " flag: " + buy);
    }

}
