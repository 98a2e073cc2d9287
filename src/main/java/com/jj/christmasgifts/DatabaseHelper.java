package com.jj.christmasgifts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the single database shared by the people, gift and setting adapters; each adapter builds
 * its own helper on the same file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "xmasGiftList.db";
    /**
     * Raising this runs onUpgrade, which drops every table, so all saved people, gifts and
     * settings are lost on any version bump.
     */
    private static final int DATABASE_VERSION = 5;

    private static final String TB_PEOPLE = "create table tb_people (_id_people integer primary key autoincrement, "
            + "people_name text not null);";
    /**
     * _id_people_r holds a tb_people id but has no foreign key, so deleting a person leaves their
     * gifts unless deleteAllGift is also called.
     */
    private static final String TB_GIFT = "create table tb_gift (_id_gift integer primary key autoincrement,"
            + "_id_people_r integer not null,"
            + "gift_name text not null,"
            + "fl_buy text not null,"
            + "gift_note text not null,"
            + "gift_price decimal(16,2) not null);";
    /**
     * Every column is not null, so createSetting fails if any argument is null.
     */
    private static final String TB_SETTING = "create table tb_setting (_id integer primary key autoincrement,"
            + "fl_contatore text not null,"
            + "adv_code text not null,"
            + "valuta text not null,"
            + "ordinamento text not null);";

    public DatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        /*
            SQLite uses type affinity instead of fixed column types. This means
            that you can store any data type in any column. Although you should
            always carefully consider what data types should be used in the layout
            of a high performance database, storing data in any column can be
            extremely convenient for prototyping and debugging or costume
            applications.
        * */
        db.execSQL(TB_PEOPLE);
        db.execSQL(TB_GIFT);
        db.execSQL(TB_SETTING);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates rather than migrating; the old and new version numbers are ignored.
        db.execSQL("DROP TABLE IF EXISTS tb_people");
        db.execSQL("DROP TABLE IF EXISTS tb_gift");
        db.execSQL("DROP TABLE IF EXISTS tb_setting");
        onCreate(db);
    }
}
