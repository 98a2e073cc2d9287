/*
 * Reads and writes the app's settings row through DbAdapterSetting, opening and closing a fresh
 * adapter in each method. verifySetting inserts a default row when the table is empty, and the
 * loaders call it first so that a row is normally there to read. Writers find their target by the
 * id of the last row that fetchAllSetting returns.
 */
package com.jj.christmasgifts;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class SettingUtility extends Activity {
	private static final String TAG = "LOG XMasGift - ";
	private DbAdapterSetting dbHelper;
	
 	private Context context;

    public SettingUtility(Context context) {
       this.context=context;
       
    }

    
    public void verifySetting(){
		dbHelper = new DbAdapterSetting(context);
		dbHelper.open();
		Cursor cursor = dbHelper.fetchAllSetting();
		// moveToLast is false only for an empty cursor. If several rows exist, the last one is the
		// one treated as the settings.
		if (cursor.moveToLast()) {
			Log.d(TAG, "esiste una riga di setting");
		}else{
			Log.d(TAG, "NON esiste una riga di setting");
			// A default row is inserted so that later reads and updates have a row to work on.
			dbHelper.createSetting("", "Y", "\u20ac", "");
		}
		cursor.close();
		dbHelper.close();
    }
    public String loadSettingCurrency(){
    	String currency = "";
    	verifySetting();
		dbHelper = new DbAdapterSetting(context);
		dbHelper.open();
		Cursor cursor = dbHelper.fetchAllSetting();
		if (cursor.moveToLast()) {
			Log.d(TAG, "esiste una riga di setting");
			// Column 3 of the settings row holds the currency symbol.
			currency = cursor.getString(3);
		}else{
			Log.d(TAG, "NON esiste una riga di setting");
		}
		cursor.close();
		dbHelper.close();
    	return currency;
    }
    public int loadId(){
    	int _id = 0;
		dbHelper = new DbAdapterSetting(context);
		dbHelper.open();
		Cursor cursor = dbHelper.fetchAllSetting();
		if (cursor.moveToLast()) {
			Log.d(TAG, "esiste una riga di setting");
			_id = cursor.getInt(0);
		}else{
			Log.d(TAG, "NON esiste una riga di setting");
			// With no row, a default row is created and its id is returned.
			_id = (int) dbHelper.createSetting("", "Y", "\u20ac", "");
		}
		cursor.close();
		dbHelper.close();
    	return _id;
    }
    public void updateCurrency(String currency){
    	// loadId creates a row when none exists, so the update has an id to target.
    	int _id = loadId();
		dbHelper = new DbAdapterSetting(context);
		dbHelper.open();
		dbHelper.updateCurrency(_id, currency);
		dbHelper.close();
    }
    public boolean loadADV(){
    	boolean adv = true;
    	verifySetting();
		dbHelper = new DbAdapterSetting(context);
		dbHelper.open();
		Cursor cursor = dbHelper.fetchAllSetting();
		if (cursor.moveToLast()) {
			Log.d(TAG, "esiste una riga di setting");
			// Only an exact "N" turns the flag off; any other value, such as the default "Y",
			// leaves adv true.
			if(cursor.getString(2).equals("N"))
			adv = false;
			else
			adv = true;
		}else{
			Log.d(TAG, "NON esiste una riga di setting");
		}
		cursor.close();
		dbHelper.close();
    	return adv;
    }
    public void removeADV(){
    	// verifySetting runs first, so loadId normally finds the existing row instead of inserting
    	// one.
    	verifySetting();
    	int _id = loadId();
		dbHelper = new DbAdapterSetting(context);
		dbHelper.open();
		dbHelper.removeADV(_id);
		dbHelper.close();
    }
}
