package com.jj.christmasgifts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * People table access. Call open before use and close afterwards; returned Cursors must be closed
 * by the caller.
 */
public class DbAdapterPeople {
    private static final String LOG_TAG = DbAdapterPeople.class.getSimpleName();

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public static final String KEY_PEOPLE_ID = "_id_people";
    public static final String KEY_PEOPLE_NAME = "people_name";

    private static final String DATABASE_TABLE = "tb_people";

    private Context context;

    public DbAdapterPeople(Context context){
        this.context = context;
    }

    public DbAdapterPeople open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    private ContentValues createContentValues(String people_name) {
        ContentValues values = new ContentValues();
        values.put(KEY_PEOPLE_NAME, people_name);

        return values;
    }


    /**
     * Create a new people with the given name and return its rowId.
     * Throws an SQLException if the insert fails.
     */
    public long createPeople(String people_name) {
        ContentValues initialValues = createContentValues(people_name);

        return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
    }


    /**
     * Update the people
     */
    public boolean updatePeople(long people_id, String people_name) {
        ContentValues updateValues = createContentValues(people_name);

        // Returns false when no row has this id.
        return database.update(DATABASE_TABLE, updateValues, KEY_PEOPLE_ID + "=" + people_id, null) > 0;
    }

    /**
     * Deletes the people with the given id
     */
    public boolean deletePeople(long people_id) {
        // Only removes the person row; their gifts in tb_gift stay unless deleted separately.
        return database.delete(DATABASE_TABLE, KEY_PEOPLE_ID
                + "=" + people_id, null) > 0;
    }
    /**
     * Return a Cursor over the list of all people in the database, ordered by name
     */
    public Cursor fetchAllPeople() {
        // Ordered by name, so index 0 is the id and index 1 is the name.
        return database.query(DATABASE_TABLE, new String[]{KEY_PEOPLE_ID,
                KEY_PEOPLE_NAME}, null, null, null, null, KEY_PEOPLE_NAME);
    }

    /**
     * Return a Cursor over the list of values filtered by filter the database
     */
    public Cursor fetchPeopleByFilter(long filter) {

        // Returns at most one row, since the filter is on the primary key.
        Cursor mCursor =

                database.query(true, DATABASE_TABLE, new String[]{KEY_PEOPLE_ID,
                                KEY_PEOPLE_NAME}, KEY_PEOPLE_ID + " = " + filter,
                        null, null, null, null, null);
        return mCursor;
    }

}
