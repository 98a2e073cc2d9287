/*
 * Builds a plain-text gift list for either every person or a single person, reading rows through
 * DbAdapterPeople and DbAdapterGift and prefixing prices with the currency from SettingUtility.
 * Text accumulates in the body field: exportListGifts seeds it with the app name, then one of the
 * two builders appends a block per person with one line per gift. Each builder opens and closes
 * its own adapters and cursors, opening a new gift adapter for each person.
 */
package com.jj.christmasgifts;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ExportList {

    private static final String TAG = "LOG XMasGift - ";

    private SettingUtility settingUtility;
    private DbAdapterPeople dbHelperPeople;
    private DbAdapterGift dbHelperGift;
    private Context context;
    /**
     * Shared across calls; both builders append to it, so calling one directly without first
     * setting body appends to whatever it already holds.
     */
    String body;
    int countPerson;
    int countGifts;
    String currency;

    public ExportList(Context context){
        this.context = context;
    }

    /**
     * Only "Y" selects the full list; any other value, null included, exports just id_person.
     */
    public String exportListGifts(String main, long id_person){
        body = context.getString(R.string.app_name);

        // full list
        if ("Y".equals(main)){
            body = exportListGiftsAll();
        }else {
            //export just one person
            body = exportListGiftsByPerson(id_person);
        }
        return body;
    }

    public String exportListGiftsAll(){
        settingUtility = new SettingUtility(context);
        currency = settingUtility.loadSettingCurrency();
        dbHelperPeople = new DbAdapterPeople(context);
        dbHelperPeople.open();
        Cursor cursor = dbHelperPeople.fetchAllPeople();

        countPerson = 0;
        // People arrive sorted by name, so the export follows that order.
        while(cursor.moveToNext()){
            Log.d(TAG, "esiste una riga");

            countPerson++;
            Log.d(TAG, "cursor.getLong(0): " + cursor.getLong(0));
            String idPerson = Integer.toString(cursor.getInt(0));
            String namePerson = cursor.getString(1);
            Log.d(TAG, "*********idPerson: " + idPerson);
            // Each person starts after a blank line.
            body = body + "\n" +" \n" + namePerson;

            dbHelperGift = new DbAdapterGift(context);
            dbHelperGift.open();
            Cursor cursorGifts = dbHelperGift.fetchGiftByPeople(cursor.getInt(0));

            countGifts = 0;
            while(cursorGifts.moveToNext()){
                Log.d(TAG, "esiste una riga di regali");

                countGifts++;
                body = body + "\n" + " - " + cursorGifts.getString(2);
                // Index 3 is the buy flag in fetchGiftByPeople's column order.
                if (cursorGifts.getString(3).equals("Y")){
                    body = body + " (" + context.getString(R.string.label_bought) + ")";
                }
                // A zero price is left out; otherwise it is rounded half up to two places, so 12.5
                // prints as currency followed by 12.50 and 3.456 as 3.46.
                if (cursorGifts.getDouble(5) != 0){
                    BigDecimal number = BigDecimal.valueOf(cursorGifts.getDouble(5));
                    number = number.setScale(2, RoundingMode.HALF_UP);
                    body = body + ", " + currency + number.toPlainString();
                }
            }

            cursorGifts.close();
            dbHelperGift.close();

            // A person with no gifts still gets one line, the no-gifts label.
            if (countGifts == 0){
                body = body + "\n" + " - "+ context.getString(R.string.label_no_gifts);
            }
        }

        // The empty-list label appears only when no person row exists at all.
        if (countPerson == 0){
            body = body + "\n" +" \n" + context.getString(R.string.label_list_empty);
        }


        cursor.close();
        dbHelperPeople.close();

        return body;
    }

    public String exportListGiftsByPerson(long id_person){
        settingUtility = new SettingUtility(context);
        currency = settingUtility.loadSettingCurrency();
        dbHelperPeople = new DbAdapterPeople(context);
        dbHelperPeople.open();
        // The id is the primary key, so this loop runs at most once and countPerson ends as 0 or
        // 1; an unknown id yields the empty-list label.
        Cursor cursor = dbHelperPeople.fetchPeopleByFilter(id_person);

        countPerson = 0;
        while(cursor.moveToNext()){
            Log.d(TAG, "esiste una riga");

            countPerson++;
            Log.d(TAG, "cursor.getLong(0): " + cursor.getLong(0));
            String idPerson = Integer.toString(cursor.getInt(0));
            String namePerson = cursor.getString(1);
            Log.d(TAG, "*********idPerson: " + idPerson);
            body = body + "\n" +" \n" + namePerson;

            dbHelperGift = new DbAdapterGift(context);
            dbHelperGift.open();
            // Gift lines are formatted exactly as in exportListGiftsAll.
            Cursor cursorGifts = dbHelperGift.fetchGiftByPeople(cursor.getInt(0));

            countGifts = 0;
            while(cursorGifts.moveToNext()){
                Log.d(TAG, "esiste una riga di regali");

                countGifts++;
                body = body + "\n" + " - " + cursorGifts.getString(2);
                if (cursorGifts.getString(3).equals("Y")){
                    body = body + " (" + context.getString(R.string.label_bought) + ")";
                }
                if (cursorGifts.getDouble(5) != 0){
                    BigDecimal number = BigDecimal.valueOf(cursorGifts.getDouble(5));
                    number = number.setScale(2, RoundingMode.HALF_UP);
                    body = body + ", " + currency + number.toPlainString();
                }
            }

            cursorGifts.close();
            dbHelperGift.close();

            if (countGifts == 0){
                body = body + "\n" + " - "+ context.getString(R.string.label_no_gifts);
            }
        }

        if (countPerson == 0){
            body = body + "\n" +" \n" + context.getString(R.string.label_list_empty);
        }


        cursor.close();
        dbHelperPeople.close();

        return body;
    }

}
