/*
 * Wraps the tb_setting table for inserting, listing and counting settings rows and for changing
 * the currency and ad-code columns. As with the other adapters, open() must be called before any
 * query and close() afterwards. Both update methods pick the row by its _id and return nothing, so
 * an id with no row leaves the table unchanged without any signal.
 */
package com.jj.christmasgifts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DbAdapterSetting {
    private static final String LOG_TAG = DbAdapterSetting.class.getSimpleName();

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public static final String KEY_SETT_ID = "_id";
    public static final String KEY_SETT_CONTATORE = "fl_contatore";
    public static final String KEY_SETT_ADV = "adv_code";
    public static final String KEY_SETT_VALUTA = "valuta";
    public static final String KEY_SETT_ORDINAMENTO = "ordinamento";

    private static final String DATABASE_TABLE = "tb_setting";

    private Context context;

    public DbAdapterSetting(Context context){
        this.context = context;
    }

    public DbAdapterSetting open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }


    /**
     * All four columns are NOT NULL in tb_setting, so a null argument makes the insert fail.
     */
    private ContentValues createContentValues(String fl_contatore, String adv_code, String valuta, String ordinamento) {
        ContentValues values = new ContentValues();
        values.put(KEY_SETT_CONTATORE, fl_contatore);
        values.put(KEY_SETT_ADV, adv_code);
        values.put(KEY_SETT_VALUTA, valuta);
        values.put(KEY_SETT_ORDINAMENTO, ordinamento);

        return values;
    }


    /**
     * Create a new setting row and return its rowId.
     * Throws an SQLException if the insert fails.
     */
    public long createSetting(String fl_contatore, String adv_code, String valuta, String ordinamento) {
        ContentValues initialValues = createContentValues(fl_contatore, adv_code, valuta, ordinamento);

        // Returns the autoincrement _id of the new row.
        return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
    }

    public void updateCurrency(int filter, String currency){

        // The currency text is bound as a parameter; the row id is written into the SQL text.
        String iSQL = "update " + DATABASE_TABLE + " set " + KEY_SETT_VALUTA + " = ? " +
                    "where " + KEY_SETT_ID + " = " + filter;

        database.execSQL(iSQL, new Object[] {String.valueOf(currency)});
        Log.d("","update: ");
    }

    /**
     * Return a Cursor over the list of all settings in the database
     */
    public Cursor fetchAllSetting() {
        // Columns come back as 0 _id, 1 fl_contatore, 2 adv_code, 3 valuta, 4 ordinamento.
        return database.query(DATABASE_TABLE, new String[]{KEY_SETT_ID, KEY_SETT_CONTATORE,
                        KEY_SETT_ADV, KEY_SETT_VALUTA, KEY_SETT_ORDINAMENTO}, null,
                null, null, null, null);
    }

    public Cursor countAllSetting(long filter){
        // Counts every row in tb_setting; the caller reads the single value and closes the Cursor.
        Cursor mCursor = database.rawQuery("select count(*) from tb_setting", null);

        return mCursor;
    }

    public void removeADV(int filter){

        // Writes the literal 'N' into adv_code for the row with this id.
        String iSQL = "update " + DATABASE_TABLE + " set " + KEY_SETT_ADV + " = 'N' " +
                "where " + KEY_SETT_ID + " = " + filter;


        database.execSQL(iSQL);
        Log.d("","update: ");
    }

}
