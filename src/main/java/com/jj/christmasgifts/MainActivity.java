/*
 * Lists people from the database with a count and a rounded price total of their gifts, and opens
 * GiftActivity for a tapped person. retrievePeople rebuilds personList and a new SimpleAdapter
 * from scratch, and runs after each add, rename or delete from the dialogs. Because of that,
 * positions in personList match the ListView rows that the click and context-menu handlers index
 * into. Ads are shown or hidden at creation from a stored setting, and the lifecycle methods
 * forward to the ad view and the Batch SDK. Redeeming a Batch offer clears that setting and
 * relaunches the activity.
 */
package com.jj.christmasgifts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.batch.android.Batch;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Config;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity implements BatchUnlockListener {

	/**
	 * Replaced on each retrievePeople call, in cursor order. Its indices must match ListView
	 * positions, because the click, context-menu, update and delete code look people up by
	 * position.
	 */
	ArrayList<Person> personList = new ArrayList<Person>();
	private DbAdapterPeople dbHelperPeople;
	private DbAdapterGift dbHelperGift;
	Context context;
	Person clickedItem;
	Integer btnId;

	private static final String TAG = "LOG XMasGift - ";
	private AdView adView;
	private ExportList exportList;
	private TopInfo topInfo;
	private SettingUtility settingUtility;
	/**
	 * Prefix put before every price in the list. It is read from settings only in onCreate.
	 */
	String currency = "";
	/**
	 * Read once in onCreate. onResume, onPause and onDestroy check it before touching the ad view.
	 */
	boolean visualizza_adv;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		context = getApplicationContext(); // Context gotten as needed

		// Set in onCreate, which runs before the Batch.onStart call in onStart.
		Batch.setConfig(new Config("YOUR_BATCH_API_KEY")); 

		topInfo = new TopInfo(context);
		exportList = new ExportList(context);
		settingUtility = new SettingUtility(context);

		currency = settingUtility.loadSettingCurrency();
		Log.d(TAG, "currency " + currency);

		// Get tracker.
		Tracker t = ((AnalyticsSampleApp) getApplication())
				.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("Person");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// The ad view is looked up in both branches. When ads are off it is hidden with GONE, so
		// it takes no layout space.
		visualizza_adv = settingUtility.loadADV();

		if (visualizza_adv) {
			Log.d(TAG, "visualizzo pubbl 1");

			adView = (AdView) this.findViewById(R.id.adView);

			// Network extras for AdMob give the ad colours as six-digit hex strings.
			Bundle bundle = new Bundle();

			bundle.putString("color_bg", "4689BC");
			bundle.putString("color_bg_top", "4689BC");
			bundle.putString("color_border", "FFFFFF");
			bundle.putString("color_link", "FFFFFF");
			bundle.putString("color_text", "FFFFFF");
			bundle.putString("color_url", "FBFBFB");

			AdMobExtras extras = new AdMobExtras(bundle);
			AdRequest adRequest = new AdRequest.Builder().addNetworkExtras(
					extras).build();
			adView.loadAd(adRequest);
		} else {
			Log.d(TAG, "NON visualizzo pubbl 1");
			adView = (AdView) this.findViewById(R.id.adView);
			adView.setVisibility(View.GONE);
		}

		// Fills personList and attaches the adapter before any listener below can read personList
		// by position.
		retrievePeople();

		final ListView peopleList = (ListView) findViewById(R.id.personListView);
		// A long press on a row opens the menu built in onCreateContextMenu, and its position then
		// drives updatePerson or deleteSinglePeople.
		registerForContextMenu(peopleList);

		final ListView list = (ListView) this
				.findViewById(R.id.personListView);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> _av, View _v, int _index,
					long id) {
				Log.d(TAG, "position " + _index + " id " + id);

				// _index is the row position, and it maps onto personList because both come from
				// the same retrievePeople pass.
				Person clickedItem = personList.get(_index);
				String pkg = getPackageName();
				Intent intent = new Intent(getApplicationContext(),
						GiftActivity.class);
				// Extras are keyed as the package name plus ".idPerson" and ".name", so the
				// receiver has to build the same keys.
				intent.putExtra(pkg + ".idPerson", clickedItem.get_id());
				intent.putExtra(pkg + ".name", clickedItem.getName());
				// If GiftActivity is already in the task, CLEAR_TOP closes the activities above it
				// instead of stacking another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// add people //
		final ImageButton addPeople = (ImageButton) findViewById(R.id.add_person);
		addPeople.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Layout view of dialogue
				LinearLayout layout = new LinearLayout(MainActivity.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setPadding(50, 75, 50, 75);

				// Person name
				final EditText inputName = new EditText(MainActivity.this);
				inputName.setHint(R.string.add_people_name);
				layout.addView(inputName);

				AlertDialog.Builder alert = new AlertDialog.Builder(
						MainActivity.this);

				alert.setTitle(R.string.add_people);
				alert.setCancelable(true);

				alert.setPositiveButton(R.string.label_add,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// An exception from inserting, sending analytics or refreshing is
								// caught and dropped, and the dialog simply closes.
								try {

									String inputNameTxt = inputName.getText()
											.toString();

									// The typed text is passed as is, including an empty name.
									insertPerson(inputNameTxt);
									setupEvent("Person", "Add", null);
									retrievePeople();

								} catch (Exception e) {
								}
							}
						});

				alert.setNegativeButton(R.string.label_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Canceled.
							}
						});

				alert.setView(layout);
				alert.show();

			}
		});

	}

	/**
	 * Reads every person, then queries the gift table for each one: the total gift count, the
	 * value from countBGiftByPersonHome, and the summed prices. It builds one Person per row,
	 * turns each into a HashMap for SimpleAdapter, and sets a new adapter on the list. It also
	 * toggles the empty-list views and refreshes the summary header through updateInfoGeneric.
	 */
	private void retrievePeople() {

		// A fresh list replaces the old one, so repeated calls never append duplicates.
		personList = new ArrayList<Person>();
		/*
		 * First of all retrieve the people saved
		 */
		dbHelperPeople = new DbAdapterPeople(context);
		dbHelperPeople.open();
		Cursor cursor = dbHelperPeople.fetchAllPeople();
		// Column 0 is used as the person id and column 1 as the name.
		while (cursor.moveToNext()) {
			Log.d(TAG, "esiste una riga");

			dbHelperGift = new DbAdapterGift(context);
			dbHelperGift.open();

			Log.d(TAG, "cursor.getLong(0): " + cursor.getLong(0));			
			// The id goes as a string to countBGiftByPersonHome but as a long to
			// countAllGiftByPerson and sumGifts.
			String idPerson = Integer.toString(cursor.getInt(0));
			Log.d(TAG, "*********idPerson: " + idPerson);
			
			Cursor cursorGift = dbHelperGift.countAllGiftByPerson(cursor
					.getLong(0));
			// Each aggregate query is read from column 0 of its first row.
			cursorGift.moveToFirst();
			int countTotal = cursorGift.getInt(0);
			String countTotalString = Integer.toString(countTotal);
			cursorGift.close();

			Log.d(TAG, "countTotalString: " + countTotalString);


			Cursor cursorGiftB = dbHelperGift.countBGiftByPersonHome(idPerson);
			cursorGiftB.moveToFirst();
			String countB = cursorGiftB.getString(0);

			Log.d(TAG, "countNBString: " + countB);
			cursorGiftB.close();
			Log.d(TAG, "*****************************");

			Cursor cursorGiftPrice = dbHelperGift.sumGifts(cursor.getLong(0));
			cursorGiftPrice.moveToFirst();
			// The boxed Double is unboxed again by BigDecimal.valueOf below.
			Double priceGift = cursorGiftPrice.getDouble(0);
			
			// Rounds half up to two decimals, for example a sum of 12.345 becomes "12.35".
			// BigDecimal.valueOf works from the double's shortest decimal form, not its binary expansion.
			BigDecimal number = BigDecimal.valueOf(priceGift);
			String priceGiftString = number.setScale(2, RoundingMode.HALF_UP)
					.toPlainString();
			
			cursorGiftPrice.close();

			Log.d(TAG, "priceGiftString: " + priceGiftString);

			dbHelperGift.close();

			dbHelperGift = new DbAdapterGift(context);
			dbHelperGift.open();
			Cursor cursorGiftX = dbHelperGift.countNBGift();
			cursorGiftX.moveToFirst();
			String countTotalStringX = Integer.toString(cursorGiftX
					.getInt(0));
			cursorGiftX.close();
			Log.d(TAG, "countTotalStringX: " + countTotalStringX);
			dbHelperGift.close();
			

			
			// Constructor order puts countB into giftDo and the total count into giftToDo.
			personList.add(new Person(cursor.getLong(0),
					cursor.getString(1), countB, countTotalString, priceGiftString));

		}
		cursor.close();
		dbHelperPeople.close();

		
		
		// One map per person. _id is stored in it, but only name, giftDo, giftToDo and price are
		// bound to views below.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < personList.size(); i++) {
			Person p = personList.get(i);

			HashMap<String, Object> personMap = new HashMap<String, Object>();

			personMap.put("_id", p.get_id());
			personMap.put("name", p.getName());
			personMap.put("giftDo", p.getGiftDo());
			personMap.put("giftToDo", p.getGiftToDo());
			// The currency is joined straight onto the rounded price; for example, "$" and "12.35"
			// give "$12.35".
			personMap.put("price", currency + p.getPrice());

			data.add(personMap);
		}



		// keys
		String[] from = { "name", "giftDo", "giftToDo", "price" };
		// Ids of views in group_row
		int[] to = { R.id.personName, R.id.giftsDo, R.id.giftsToDo,
		 R.id.price };

		// Instantiating an adapter to store each items
		// R.layout.group_row defines the layout of each item
		SimpleAdapter adapter = new SimpleAdapter(this.getApplicationContext(),
				data, R.layout.group_row, from, to);

		Log.d(TAG, "personList.size() " + personList.size());
		TextView listEmpty = (TextView) findViewById(R.id.listEmpty);
		TextView label_trip_person = (TextView) findViewById(R.id.label_trip_person);		
		ImageView image_trip = (ImageView) findViewById(R.id.image_trip);

		// With no people, the empty-list message shows and the trip label and image are hidden;
		// otherwise the reverse.
		if (personList.size() > 0) {
			listEmpty.setVisibility(View.GONE);
			label_trip_person.setVisibility(View.VISIBLE);
			image_trip.setVisibility(View.VISIBLE);
			Log.d(TAG, "listEmpty nascosta");
		} else {
			listEmpty.setVisibility(View.VISIBLE);
			label_trip_person.setVisibility(View.GONE);
			image_trip.setVisibility(View.GONE);
			Log.d(TAG, "listEmpty visualizzata");
		}
		// Runs on every rebuild, so the header totals follow each add, rename or delete.
		updateInfoGeneric();
		

		final ListView list = (ListView) this
				.findViewById(R.id.personListView);
		// A new adapter each time redraws the whole list from the fresh data.
		list.setAdapter(adapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean toReturn = true;
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			Intent intent = new Intent(getApplicationContext(),
					SettingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		} else if (id == R.id.action_export) {

			// The text to share comes from exportListGifts("Y", 0) and is offered to any app that
			// accepts a plain-text ACTION_SEND.
			String shareBody = exportList.exportListGifts("Y", 0);

			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(sharingIntent);
		} else {
			// Unhandled items go to the superclass, whose result is returned.
			toReturn = super.onOptionsItemSelected(item);
		}
		return toReturn;
	}

	/**
	 * Creates one people row with the given name. A failure is only logged, so the add dialog
	 * still goes on to refresh the list.
	 */
	private void insertPerson(String name) {
		try {
			Context context = getApplicationContext();
			dbHelperPeople = new DbAdapterPeople(context);
			dbHelperPeople.open();

			dbHelperPeople.createPeople(name);

			dbHelperPeople.close();

		} catch (Exception e) {
			Log.d("Exception while write in DB", e.toString());
		}
	}

	/**
	 * We can manage the selected item in this method
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// info.position is the long-pressed row, used as an index into personList by both
		// handlers.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int indexArray = info.position;
		int indexSelected = item.getItemId();

		Log.d("CM", "indexArray: " + indexArray);
		Log.d("CM", "indexSelected: " + indexSelected);

		boolean toReturn = true;

		switch (item.getItemId()) {

		case R.id.people_update:
			updatePerson(indexArray);
			Log.d("CM 0", "");
			break;
		case R.id.people_delete:
			deleteSinglePeople(indexArray);
			Log.d("CM 1", "");
			break;
		default:
			toReturn = super.onContextItemSelected(item);
		}
		return toReturn;

	}

	/**
	 * Shows a dialog prefilled with the person's current name. On confirm it saves the new name
	 * under the same id and rebuilds the list.
	 */
	private void updatePerson(int indexArray) {
		// Final so the dialog callback keeps the person chosen now, even though retrievePeople
		// later replaces personList.
		final Person clickedItem = personList.get(indexArray);

		// Layout view of dialogue
		LinearLayout layout = new LinearLayout(MainActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(50, 75, 50, 75);

		// Person name
		final EditText inputName = new EditText(MainActivity.this);
		inputName.setText(clickedItem.getName());
		layout.addView(inputName);

		AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

		alert.setTitle(R.string.update_people);
		alert.setCancelable(true);

		alert.setPositiveButton(R.string.label_update,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						try {

							String inputNameTxt = inputName.getText()
									.toString();

							updatePersonDB(clickedItem.get_id(), inputNameTxt);

							retrievePeople();
							
							
						} catch (Exception e) {
						}
					}
				});

		alert.setNegativeButton(R.string.label_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				});

		alert.setView(layout);
		alert.show();
	}

	/**
	 * Asks for confirmation, then deletes the person and every gift stored under that person's id,
	 * and rebuilds the list.
	 */
	private void deleteSinglePeople(int indexArray) {
		final Person clickedItem = personList.get(indexArray);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle(clickedItem.getName());

		// set dialog message
		alertDialogBuilder.setMessage(R.string.label_delete_message);
		// Not cancelable, so only the yes or cancel button closes the dialog.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(R.string.label_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Log.d(TAG, "delete person");
						dbHelperPeople = new DbAdapterPeople(MainActivity.this);
						dbHelperPeople.open();
						// The person row is removed first and their gifts second. Each step opens
						// and closes its own adapter.
						dbHelperPeople.deletePeople(clickedItem.get_id());
						dbHelperPeople.close();

						Log.d(TAG, "delete person's gifts");
						dbHelperGift = new DbAdapterGift(MainActivity.this);
						dbHelperGift.open();
						dbHelperGift.deleteAllGift(clickedItem.get_id());
						dbHelperGift.close();

						// retrievePeople already sets label_preview through updateInfoGeneric; the
						// lines after it set the same summary text again.
						retrievePeople();
						TextView label_preview = (TextView) findViewById(R.id.label_preview);
						String label_preview_gift_txt = topInfo
								.retrieveTopSummary();
						label_preview.setText(label_preview_gift_txt);

					}
				});

		alertDialogBuilder.setNegativeButton(R.string.label_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						dialogInterface.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Inflates the context menu and titles it with the long-pressed person's name.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		getMenuInflater().inflate(R.menu.context_menu, menu);
		// The cast relies on the menu being registered only for the people ListView, whose menu
		// info is AdapterContextMenuInfo.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;

		Person clickedItem = personList.get(info.position);

		Log.d("position", String.valueOf(position));

		menu.setHeaderTitle(clickedItem.getName());

	}

	/**
	 * index is the person's database id, not a list position. Errors are logged and otherwise
	 * ignored.
	 */
	private void updatePersonDB(long index, String name) {
		try {
			Context context = getApplicationContext();
			dbHelperPeople = new DbAdapterPeople(context);
			dbHelperPeople.open();

			/*
			 * Update
			 */
			dbHelperPeople.updatePeople(index, name);

			dbHelperPeople.close();

		} catch (Exception e) {
			Log.d("Exception while write in DB", e.toString());
		}
	}

	/**
	 * Registers this activity so redeemed offers reach onRedeemAutomaticOffer, then starts the
	 * Batch session.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Batch.Unlock.setUnlockListener(this);
		Batch.onStart(this);
	}

	@Override
	protected void onStop() {
		// Batch is stopped before the superclass onStop, the reverse of the order in onStart.
		Batch.onStop(this);
		super.onStop();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Only when ads were enabled at creation; the null check covers a missing ad view.
		if (visualizza_adv){
			Log.d(TAG, "visualizzo pubbl 2");
			if (adView != null) {
				adView.resume();
			}
		}
	}

	@Override
	public void onPause() {
		if (visualizza_adv) {
			Log.d(TAG, "visualizzo pubbl 3");
			if (adView != null) {
				adView.pause();
			}
		}
		Log.d(TAG, "onPause");
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Batch.onDestroy sits inside this branch, so it runs only when ads were enabled.
		if (visualizza_adv) {
			Log.d(TAG, "visualizzo pubbl 4");
			if (adView != null) {
				adView.destroy();
			}
			Batch.onDestroy(this);
		}

		super.onDestroy();
	}

	// Forward new intents to Batch
	@Override
	protected void onNewIntent(Intent intent) {
		Batch.onNewIntent(this, intent);
		super.onNewIntent(intent);
	}

	/**
	 * Requires some view in the activity to have focus, because the window token is taken from
	 * getCurrentFocus.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), 0);
	}

	/**
	 * Sends one analytics event; the add-person dialog passes null as the label.
	 */
	private void setupEvent(String categoryId, String actionId, String labelId) {
		// Get tracker.
		Tracker t = ((AnalyticsSampleApp) getApplication())
				.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);

		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory(categoryId)
				.setAction(actionId).setLabel(labelId).build());

	}

	/**
	 * For each feature in the offer, it logs the feature and turns ads off in settings. It then
	 * shows the offer's "messaggio" parameter in a dialog whose OK button relaunches this
	 * activity, giving one dialog per feature. Resources are only logged.
	 */
	@Override
	public void onRedeemAutomaticOffer(Offer o) {

		for (Feature feature : o.getFeatures()) {
			String featureRef = feature.getReference();
			String value = feature.getValue();

			Log.d(TAG, "featureRef: " + featureRef + ". value: " + value);

			String messaggio = (String) o.getOfferAdditionalParameters().get(
					"messaggio");
			Log.d(TAG, "messaggio: " + messaggio);

			// Hiding the ads needs the relaunch below, because visualizza_adv is read only in
			// onCreate.
			settingUtility.removeADV();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(messaggio);
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.label_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// if this button is clicked, close
							// current activity
							dialog.dismiss();
							// The current instance finishes and a new one starts, and its onCreate
							// reads the updated ad setting.
							finish();
							Intent intent = new Intent(context,
									MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);

						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}

		for (Resource resource : o.getResources()) {
			String resourceRef = resource.getReference();
			int quantity = resource.getQuantity();

			Log.d(TAG, "resourceRef: " + resourceRef + ". quantity: "
					+ quantity);
		}

	}

	/**
	 * Refreshes the header from TopInfo: the summary, the CD text and two detail values. The
	 * bought and to-buy labels are padded with spaces around them.
	 */
	public void updateInfoGeneric() {

		TextView label_preview = (TextView) findViewById(R.id.label_preview);
		String label_preview_gift_txt = topInfo.retrieveTopSummary();
		label_preview.setText(label_preview_gift_txt);

		TextView label_preview_CD = (TextView) findViewById(R.id.label_preview_CD);
		String label_preview_CD_txt = topInfo.retrieveTopCD();
		label_preview_CD.setText(label_preview_CD_txt);

		TextView labelTotalOne = (TextView) findViewById(R.id.total_1);
		labelTotalOne.setText(getString(R.string.label_gifts_bought) + " ");

		TextView labelTotalTwo = (TextView) findViewById(R.id.total_2);
		labelTotalTwo.setText(" " + getString(R.string.label_gifts_tobuy)
				+ " ");

		TextView labelDetailOne = (TextView) findViewById(R.id.detail_1);
		String labelDetailOne_txt = topInfo.retrieveDetailOne();
		labelDetailOne.setText(labelDetailOne_txt);

		TextView labelDetailTwo = (TextView) findViewById(R.id.detail_2);
		String labelDetailTwo_txt = topInfo.retrieveDetailTwo();
		labelDetailTwo.setText(labelDetailTwo_txt);

	}

}
