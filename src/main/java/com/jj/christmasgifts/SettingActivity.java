/*
 * Shows the settings screen. It reports a screen view to the analytics tracker, reads the stored
 * currency through SettingUtility and wires four buttons. Back and the hardware back key both lead
 * to MainActivity, and two buttons open market: URIs. The currency button opens a single-choice
 * dialog; the chosen symbol is saved through SettingUtility and also copied into the currency
 * field, so the next dialog preselects it without another database read.
 */
package com.jj.christmasgifts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SettingActivity extends Activity{
	
    private static final String TAG = "LOG XMAS - ";
	private DbAdapterSetting dbHelper;
	/**
	 * Holds the currency symbol last loaded or picked. The dialog reads it to choose the
	 * preselected item, and the pick listener overwrites it after saving.
	 */
	String currency = "";
	private SettingUtility settingUtility;
	boolean visualizza_adv;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// The application context, not the activity, is handed to SettingUtility for its database
		// work.
		final Context context = getApplicationContext();
		
        //GOOGLE ANALYTICS
		Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
        t.setScreenName("Settings");
        t.send(new HitBuilders.AppViewBuilder().build());
		
		
		settingUtility = new SettingUtility(context);
		// loadSettingCurrency first makes sure a settings row exists, so on first run it returns
		// the default written there.
		currency = settingUtility.loadSettingCurrency();
		
		Button back = (Button) findViewById(R.id.label_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		Button text_info_val = (Button) findViewById(R.id.text_info_val);
		Button text_info_app = (Button) findViewById(R.id.text_info_app);
		final Button text_currency = (Button) findViewById(R.id.text_currency);
		
		text_info_val.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Any failure, such as startActivity finding no app for the URI, is swallowed, so
				// the tap simply does nothing.
				try{
					 Intent intent = new Intent(Intent.ACTION_VIEW);
					 try {
						 	intent.setData(Uri.parse("market://details?id=com.jj.christmasgifts"));
						    startActivity(intent);
					 }catch(Exception e){}
				}catch(Exception e){}
			}
		});
		
		text_currency.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try{
					final CharSequence[] options = {"$", "\u20ac", "\u00a3", "\u00a5"};
			        
					// The dialog is built on the activity itself, because a dialog window needs an
					// activity context.
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
					
					builder.setTitle(R.string.text_currency);
					builder.setCancelable(true);
					
					// Maps the stored symbol to its position in options. A value matching none of
					// the four leaves index 0, so the first item is preselected.
					int indexCurrency = 0;
					if(currency.equals("$"))
						indexCurrency = 0;
					else if(currency.equals("\u20ac"))
						indexCurrency = 1;
					else if(currency.equals("\u00a3"))
						indexCurrency = 2;
					else if(currency.equals("\u00a5"))
						indexCurrency = 3;
					
					builder.setSingleChoiceItems(options, indexCurrency, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,int id) {
					    	Log.d(TAG, "id: "+id);
					    	// Dismissing on the first tap makes one tap both select and close.
					    	dialog.dismiss();
				    		String currencyOut = "";
					    	// The order of these checks must match the options array, for example
					    	// id 1 gives the second symbol.
					    	if(id == 0)
						    	currencyOut = "$";
					    	else if(id == 1)
						    	currencyOut = "\u20ac";
					    	else if(id == 2)
						    	currencyOut = "\u00a3";
					    	else if(id == 3)
						    	currencyOut = "\u00a5";
			        		
				    		settingUtility.updateCurrency(currencyOut);
				    		// Updating the field after saving keeps the next dialog's preselection
				    		// in step with the database.
				    		currency = currencyOut;
					    }
					});
					builder.show();
					
				}catch(Exception e){}
			}
		});
		
		text_info_app.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try{	
						Intent intent = new Intent(Intent.ACTION_VIEW);
					    try {
					    	intent.setData(Uri.parse("market://search?q=pub:JSunx"));
					        startActivity(intent);
					    } catch (Exception e) {}
				}catch(Exception e){}
			}
		});
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action; every other item goes to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
    	// onBackPressed exists only from ECLAIR on, so older versions route the back key to it
    	// here. A repeat count of 0 limits this to the first press and ignores auto-repeats.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR)
    	{
	        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
	        	onBackPressed();
        }
		
        return super.onKeyDown(keyCode, event);
    }
	/**
	 * super is not called, so this activity is not finished here. Instead MainActivity is started
	 * with CLEAR_TOP, which closes the activities above it when it is already in the task.
	 */
	@Override
	public void onBackPressed() {
	Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  	startActivity(intent);
	}

}
