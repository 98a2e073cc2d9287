/*
 * Shows the gifts of one person whose id and name arrive as extras in the launching intent, and
 * lets the user add, view, edit and delete them through dialogs built in code. Each change is
 * written through DbAdapterGift, then generateGifts rereads that person's rows into the shared
 * list field, a new adapter replaces the old one, and updateInfoGeneric and adjustLabel refresh
 * the totals and the empty-list state. Row clicks and context-menu actions index into that same
 * list by position. A banner ad and analytics tracking are set up in onCreate, and the ad view is
 * paused, resumed and destroyed with the activity.
 */
package com.jj.christmasgifts;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GiftActivity extends ListActivity implements OnCustomEventListener {

    private static final String TAG = "LOG XMasGift - "; //Dichiarazione parametro TAG
    ArrayList<Gift> giftsList = new ArrayList<Gift>(); //ArrayList che contiene i dettagli di tutti i regali
    private DbAdapterGift dbHelperGift;
    private DbAdapterPeople dbHelperPeople;
    /**
     * Id of the person whose gifts are shown; it is -1 when the intent carries no id extra, and
     * every query, insert and export uses it.
     */
    long idPerson;
    String namePerson;
    /**
     * Placeholder adapter with no data; onCreate replaces it before adjustLabel reads its count.
     */
    private GiftAdpter adapter = new GiftAdpter(this, null);
    private SettingUtility settingUtility;
    /**
     * Read once in onCreate, so a changed setting only takes effect when the activity is created
     * again; the lifecycle methods below check it before touching the ad view.
     */
    boolean visualizza_adv;
    /**
     * Currency text loaded from settings, prefixed to prices in the detail dialog and passed into
     * each Gift built by generateGifts.
     */
    String currency = "";
    private ExportList exportList;
    /**
     * Rows of the current person in display order, replaced on every generateGifts call; list
     * positions match adapter positions only because each adapter is built from this same list.
     */
    ArrayList<Gift> list;
    Context context;
    private TopInfo topInfo;
    private AdView adView;
    Person clickedItem;
    OnCustomEventListener mListener;
    CheckBox buy;
    /**
     * Price field of the add dialog, kept in a field and replaced each time that dialog opens.
     */
    EditText inputPrice;
    Double priceD;
    Integer btnId;

    /**
     * Builds the screen in a fixed order: intent extras first, because the title, query and export
     * need the person id and name; then settings, analytics and ads; then the list, totals and
     * empty-state label; then the listeners.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_activity);
        context = this.getApplicationContext();
        Intent myIntent = getIntent();
        topInfo = new TopInfo(context);
        exportList = new ExportList(context);
        String pkg = this.getPackageName();
        // Both extras are keyed with the package name as prefix, so the sender must use the same
        // keys.
        idPerson = myIntent.getLongExtra(pkg + ".idPerson", -1);
        namePerson = myIntent.getStringExtra(pkg + ".name");
        Log.d(TAG, "recuperato id: " + idPerson);
        Log.d(TAG, "recuperato namePerson: " + namePerson);
        settingUtility = new SettingUtility(context);
        currency = settingUtility.loadSettingCurrency();
        Log.d(TAG, "currency " + currency);
        // ### Inizio Analytics ###

        // Get tracker.
        Tracker t = ((AnalyticsSampleApp) this.getApplication()).getTracker(
                AnalyticsSampleApp.TrackerName.APP_TRACKER);

// Set screen name.
// Where path is a String representing the screen name.
        t.setScreenName("Gift");

// Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // ### Fine Analytics ###

        //Parte relativa alla pubblicità
        visualizza_adv = settingUtility.loadADV();
        // When ads are off the AdView is still looked up but hidden with GONE, so the layout keeps
        // no space for it.
        if (visualizza_adv) {
            Log.d(TAG, "visualizzo pubbl 1");
            // Look up the AdView as a resource and load a request.
            adView = (AdView) this.findViewById(R.id.adView);
            // Network extras pass styling values to the ad request as colour strings.
            Bundle bundle = new Bundle();
            bundle.putString("color_bg", "4689BC");
            bundle.putString("color_bg_top", "4689BC");
            bundle.putString("color_border", "FFFFFF");
            bundle.putString("color_link", "FFFFFF");
            bundle.putString("color_text", "FFFFFF");
            bundle.putString("color_url", "FBFBFB");

            AdMobExtras extras = new AdMobExtras(bundle);

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtras(extras).build();

            adView.loadAd(adRequest);
        } else {
            Log.d(TAG, "NON visualizzo pubbl 1");
            adView = (AdView) this.findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }

        TextView label_name = (TextView) findViewById(R.id.label_name);
        label_name.setText(namePerson);
        //setta il titolo con il nome della persona
        this.setTitle(namePerson);
        //Genera la lista con i regali
        adapter = new GiftAdpter(GiftActivity.this, generateGifts(idPerson));


        //Setta la ListView con tutti gli items
        setListAdapter(adapter);
        // Runs after setListAdapter so the totals and the list describe the same data.
        updateInfoGeneric(idPerson);


        // Must follow the adapter replacement, because it decides visibility from the adapter's
        // item count.
        adjustLabel();


        //Abilita il ContextMenu associato ad ogni singolo item
        registerForContextMenu(getListView());

        //Registra il listener per gli eventi dell'adapter
        adapter.setCustomEventListener(this);

        //Intercetta l'evento CLICK su un FILA
        ListView list = getListView();
        // A plain tap opens the read-only detail dialog; long presses go to the context menu
        // registered above.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.d(TAG, "position " + position + " id " + id);

                // The position is used directly as an index into list, which holds the same rows
                // in the same order as the adapter.
                viewDetail(position);
            }
        });

        //Abilita il pulsante back
        Button back = (Button) findViewById(R.id.label_back);
        // Routed through onBackPressed so the label and the hardware key both return to
        // MainActivity the same way.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Opens a dialog with name, price and note fields; only the positive button writes
        // anything.
        ImageButton addGift = (ImageButton) this.findViewById(R.id.add_gift);
        addGift.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                LinearLayout layout = new LinearLayout(GiftActivity.this);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(50, 75, 50, 75);

                final EditText inputName = new EditText(GiftActivity.this);
                inputName.setHint(R.string.add_people_name);
                layout.addView(inputName);

                inputPrice = new EditText(GiftActivity.this);
                inputPrice.setHint(R.string.add_gift_price);

                DecimalFormatSymbols d = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
                // Limits the field to 18 integer digits and 2 decimals. The key listener below
                // allows only digits and the English decimal separator '.', so Double.parseDouble
                // can read whatever is typed. A lone "." still makes parseDouble throw, and the
                // catch then drops the insert and says so.
                inputPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(18, 2)});
                inputPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789" + d.getDecimalSeparator()));
                // Brings up a numeric keyboard with a decimal key, while the key listener above
                // still decides which characters are accepted.
                inputPrice.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                layout.addView(inputPrice);

                final EditText inputNote = new EditText(GiftActivity.this);
                inputNote.setHint(R.string.add_gift_note);
                layout.addView(inputNote);

                AlertDialog.Builder alert = new AlertDialog.Builder(
                        GiftActivity.this);

                alert.setTitle(R.string.add_gift);
                alert.setCancelable(true);
                alert.setPositiveButton(R.string.label_add,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Covers parsing and the refresh steps; database errors are caught
                                // and logged inside insertGift, so this toast appears only for
                                // failures outside that call.
                                try {
                                    String inputNameTxt = inputName
                                            .getText().toString();
                                    String inputPriceX = inputPrice.getText().toString();
                                    String inputNoteTxt = inputNote.getText().toString();
                                    Log.d(TAG, "inputPriceX: " + inputPriceX);
                                    // Matches only the empty string, so an empty price is stored
                                    // as 0, which generateGifts later shows as "0.00".
                                    if (inputPriceX.matches("")) {
                                        Log.d(TAG, "sono niente!");
                                        inputPriceX = "0";
                                    }
                                    // For example "12.5" parses to 12.5 and is listed as "12.50"
                                    // after the refresh.
                                    Double inputPriceDec = Double.parseDouble(inputPriceX);
                                    Log.d(TAG, "inputPriceDec: " + inputPriceDec);
                                    //insert the added gift in the database
                                    insertGift(
                                            idPerson,
                                            inputNameTxt,
                                            inputPriceDec,
                                            inputNoteTxt);
                                    // Sends an analytics event with category "Gift", action "Add"
                                    // and no label.
                                    setupEvent("Gift", "Add", null);
                                    //re-generate the adapter to update the list
                                    //and regenerate the list
                                    adapter = new GiftAdpter(context,
                                            generateGifts(idPerson));
                                    //set the adapter to the list
                                    setListAdapter(adapter);
                                    // Same refresh sequence as in onCreate: new adapter from a
                                    // fresh query, then totals, then the empty-state label.
                                    updateInfoGeneric(idPerson);
                                    adjustLabel();
                                } catch (Exception e) {
                                    Toast.makeText(context, R.string.label_gift_not_saved, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                );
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
     * Callback registered on the adapter in onCreate; it only logs the position it receives.
     */
    @Override
    public void onEvent(int position) {
        Log.d(TAG, "evento intercettato, position: " + position);
    }

    /**
     * Shows one gift read-only; each label and value pair is added to the layout only when the
     * value is set.
     */
    private void viewDetail(int indexArray) {
        // indexArray comes from the list click, and list must still be the array the current
        // adapter was built from.
        final Gift clickedItem = list.get(indexArray);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 75, 50, 75);

        TextView iName = new TextView(this);
        iName.setText(R.string.add_gift_name_, TextView.BufferType.EDITABLE);
        iName.setTypeface(null, Typeface.BOLD);
        iName.setTextSize(18);
        layout.addView(iName);
        final TextView inputName = new TextView(this);
        inputName.setText(clickedItem.getGift_name(), TextView.BufferType.EDITABLE);
        inputName.setTextSize(18);
        layout.addView(inputName);

        TextView iPrice = new TextView(this);
        iPrice.setText(R.string.add_gift_price_, TextView.BufferType.EDITABLE);
        iPrice.setTypeface(null, Typeface.BOLD);
        iPrice.setTextSize(18);
        final TextView inputPrice = new TextView(this);
        inputPrice.setTextSize(18);
        // "0.00" is how generateGifts formats a zero price, so gifts without a price show no price
        // row at all.
        if (clickedItem.getGift_price().equals("0.00")) {
            inputPrice.setHint(R.string.add_gift_price);
        } else {
            inputPrice.setText(currency + clickedItem.getGift_price(), TextView.BufferType.NORMAL);
            layout.addView(iPrice);
            layout.addView(inputPrice);
        }

        TextView iNote = new TextView(this);
        iNote.setText(R.string.add_gift_note_, TextView.BufferType.EDITABLE);
        iNote.setTypeface(null, Typeface.BOLD);
        iNote.setTextSize(18);
        final TextView inputNote = new TextView(this);
        inputNote.setTextSize(18);
        // An empty note likewise leaves the note label and value out of the dialog.
        if (clickedItem.getGift_note().matches("")) {
            inputNote.setHint(R.string.add_gift_note);
        } else {
            inputNote.setText(clickedItem.getGift_note(), TextView.BufferType.SPANNABLE);
            layout.addView(iNote);
            layout.addView(inputNote);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(true);

        // The OK button only closes the dialog; nothing is saved from this view.
        alert.setPositiveButton(R.string.label_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                    }
                }

        );
        alert.setView(layout);
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    /**
     * Settings opens SettingActivity and export shares text, and both report the event as handled;
     * any other id goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent i = new Intent(getApplicationContext(), SettingActivity.class);
            startActivity(i);
        } else if (id == R.id.action_export) {
            // The first argument is a flag string passed unchanged to ExportList.
            String shareBody = exportList.exportListGifts("N", idPerson);


            // ACTION_SEND with text/plain lets the user pick any app that accepts shared text.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Opens a fresh DbAdapterGift for each insert and closes it afterwards; new gifts always get
     * the flag value "N".
     */
    private void insertGift(long idPerson, String name, Double price, String note) {
        try {
            Context context = getApplicationContext();
            dbHelperGift = new DbAdapterGift(context);
            dbHelperGift.open();
            dbHelperGift.createGift(idPerson,
                            name,
                            price,
                            "N", note
            );

            // Only reached when createGift returns without throwing, so close is skipped if the
            // insert fails.
            Log.d("idPerson", "idPerson" + idPerson);
            dbHelperGift.close();
        } catch (Exception ex) {
            // Log the exception to ease debugging
            Log.d("Exception while write in DB", ex.toString());
        }
    }

    /**
     * The menu reuses the people_update and people_delete item ids from context_menu, and both
     * actions take the row position from AdapterContextMenuInfo.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Get the position of the item that was clicked
        int indexArray = info.position;
        int indexSelected = item.getItemId();
        Log.d("CM", "indexArray: " + indexArray);
        Log.d("CM", "indexSelected: " + indexSelected);
        switch (item.getItemId()) {
            case R.id.people_update:
                updateGift(indexArray);
                Log.d("CM 0", "");
                return true;
            case R.id.people_delete:
                deleteSingleGift(indexArray);
                Log.d("CM 1", "");
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }


    /**
     * Edit dialog prefilled from the tapped gift; a zero price ("0.00") and an empty note appear
     * as hints, so saving them unchanged writes 0 and an empty note.
     */
    private void updateGift(int indexArray) {
        final Gift clickedItem = list.get(indexArray);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 75, 50, 75);

        final EditText inputName = new EditText(this);
        inputName.setText(clickedItem.getGift_name(), TextView.BufferType.EDITABLE);
        layout.addView(inputName);

        final EditText inputPrice = new EditText(this);
        if (clickedItem.getGift_price().equals("0.00")) {
            inputPrice.setHint(R.string.add_gift_price);
        } else {
            inputPrice.setText(clickedItem.getGift_price(), TextView.BufferType.EDITABLE);
        }
        // Same price filter and key listener as the add dialog, so a price can have at most 2
        // decimals and uses '.' as separator.
        DecimalFormatSymbols d = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        inputPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(18, 2)});
        inputPrice.setKeyListener(DigitsKeyListener.getInstance("0123456789" + d.getDecimalSeparator()));
        inputPrice.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layout.addView(inputPrice);

        final EditText inputNote = new EditText(this);
        if (clickedItem.getGift_note().matches("")) {
            inputNote.setHint(R.string.add_gift_note);
        } else {
            inputNote.setText(clickedItem.getGift_note(), TextView.BufferType.EDITABLE);
        }
        layout.addView(inputNote);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.update_people);
        alert.setCancelable(true);

        alert.setPositiveButton(R.string.label_update,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        try {
                            String inputNameTxt = inputName
                                    .getText().toString();
                            String inputNoteTxt = inputNote.getText().toString();
                            double inputPriceDec;
                            // An empty price field becomes 0 rather than failing the parse; any
                            // other text goes through Double.parseDouble, and a parse error
                            // reaches the catch below and shows the toast.
                            if (inputPrice.getText().toString().matches("")) {
                                Log.d(TAG, "sono niente!");
                                inputPriceDec = 0;
                            } else {
                                inputPriceDec = Double.parseDouble(inputPrice
                                        .getText().toString());
                            }
                            // The gift id, person id and buy flag are passed from the stored gift
                            // unchanged, so editing never moves a gift or changes its flag.
                            updateGiftDB(clickedItem.get_id_gift(),
                                    clickedItem.get_id_people(), inputNameTxt,
                                    inputPriceDec, clickedItem.getFl_buy(),
                                    inputNoteTxt); // update database
                            //re-generate the adapter to update the list
                            //and regenerate the list
                            adapter = new GiftAdpter(context,
                                    generateGifts(idPerson));
                            //set the adapter to the list
                            setListAdapter(adapter);
                            updateInfoGeneric(idPerson);
                            adjustLabel();
                        } catch (Exception e) {
                            Toast.makeText(context, R.string.label_gift_not_saved, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        );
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

    /**
     * setCancelable(false) keeps the confirmation open until the user picks yes or cancel.
     */
    private void deleteSingleGift(int indexArray) {
        final Gift clickedItem = list.get(indexArray);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(clickedItem.getGift_name());
        alertDialogBuilder
                .setMessage(R.string.label_delete_message_gift)
                .setCancelable(false)
                .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // DELETE GIFT
                        dbHelperGift = new DbAdapterGift(GiftActivity.this);
                        dbHelperGift.open();
                        // Deletes by the gift's own id, not by list position, so the row removed
                        // is the one confirmed even if the order changes later.
                        dbHelperGift.deleteGift(clickedItem.get_id_gift());
                        dbHelperGift.close();
                        // re-generate the adapter to update the list and
                        // regenerate the list
                        adapter = new GiftAdpter(context,
                                generateGifts(idPerson));
                        // set the adapter to the list
                        setListAdapter(adapter);
                        // Refreshes the totals and the empty-state label after the list is
                        // rebuilt, so both reflect the removed row.
                        updateInfoGeneric(idPerson);
                        adjustLabel();
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Inflates the shared context menu and titles it with the long-pressed gift's name, again
     * looked up by position in list.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater m = getMenuInflater();
        m.inflate(R.menu.context_menu, menu);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;

        Gift clickedItem = list.get(info.position);

        Log.d("position", String.valueOf(position));

        menu.setHeaderTitle(clickedItem.getGift_name());
    }


    /**
     * Opens and closes its own DbAdapterGift per update; exceptions are logged and not rethrown,
     * so the dialog still refreshes the list afterwards.
     */
    private void updateGiftDB(long idGift,
                              long idPerson, String giftName, Double giftPrice,
                              String buy, String giftNote) {

        try {
            Context context = getApplicationContext();
            dbHelperGift = new DbAdapterGift(context);
            dbHelperGift.open();
            dbHelperGift.updateGift(
                    idGift,
                    idPerson,
                    giftName,
                    giftPrice,
                    buy,
                    giftNote
            );
            dbHelperGift.close();
        } catch (Exception ex) {
            // Log the exception to ease debugging
            Log.d("Exception while write in DB", ex.toString());
        }
    }

    /**
     * Stores the listener in mListener.
     */
    public void setCustomEventListener(OnCustomEventListener eventListener) {
        mListener = eventListener;
    }

    /**
     * This method is used to generate the data in the ListView
     *
     * @return list
     */
    private List<Gift> generateGifts(long idPerson) {
        // Replaces list instead of clearing it, so any earlier reference keeps the old rows.
        list = new ArrayList<Gift>();

        dbHelperGift = new DbAdapterGift(context);
        dbHelperGift.open();

        Cursor cursor = dbHelperGift.fetchGiftByPeople(idPerson);
        while (cursor.moveToNext()) {
            Log.d(TAG, "esiste una riga di regali + " + cursor.getString(3));
            // Column 5 is read as a double and rounded to 2 decimals HALF_UP, for example 12.345
            // gives "12.35" and 0 gives "0.00", the value the dialogs test for.
            BigDecimal number = BigDecimal.valueOf(cursor.getDouble(5));
            int numDecimal = 2;
            number = number.setScale(numDecimal, RoundingMode.HALF_UP);

            // The first five columns are passed in order, followed by the formatted price and the
            // current currency.
            list.add(new Gift(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    number.toPlainString(),
                    currency));
        }

        // Cursor and adapter are closed after the loop, so callers get a detached list.
        cursor.close();
        dbHelperGift.close();

        return list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Before ECLAIR the platform does not call onBackPressed for the back key, so it is called
        // here for the first press only; the event still goes to the superclass.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0)) {
            this.onBackPressed(); // Manage the event on your way
        }
        return super.onKeyDown(keyCode, event);

         /* If you override onKeyDown it will affect all KeyEvents, so return
          the result of the super handler to let Android handle any that you don't */
    }

    /**
     * Does not call super, so this activity is not finished here; instead MainActivity is started
     * with CLEAR_TOP, which removes activities above an existing MainActivity in the task.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this.getApplicationContext(),
                MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * With at least one gift the empty message is hidden and the two summary views are shown; with
     * none the reverse, for example deleting the last gift brings the empty message back.
     */
    public void adjustLabel() {
        TextView listEmpty = (TextView) findViewById(R.id.listEmpty);
        TextView label_trip_person = (TextView) findViewById(R.id.label_trip_person);
        ImageView image_trip = (ImageView) findViewById(R.id.image_trip);
        if (adapter.getCount() > 0) {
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad view is only resumed, paused and destroyed when ads were enabled in onCreate, and
        // the null check covers a missing view.
        if (visualizza_adv) {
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

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (visualizza_adv) {
            Log.d(TAG, "visualizzo pubbl 4");
            if (adView != null) {
                adView.destroy();
            }
        }

        super.onDestroy();
    }

    // ### Inizio Analytics ###
    private void setupEvent(String categoryId, String actionId,
                            String labelId) {
        // Uses the same application tracker as the screen view in onCreate; a null label is passed
        // through as given.
        Tracker t = ((AnalyticsSampleApp) this.getApplication()).getTracker(
                AnalyticsSampleApp.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().setCategory(categoryId)
                .setAction(actionId).setLabel(labelId).build());
    }

    // ### Fine Analytics ###


    public void updateInfoGeneric(long idPerson) {
        TextView label_1 = (TextView) findViewById(R.id.total_1);
        label_1.setText(getString(R.string.label_gifts_total) + " ");

        TextView detail_1 = (TextView) findViewById(R.id.detail_1);
        String detail_1_txt = topInfo.retrieveDetailOneByPerson(idPerson);
        detail_1.setText(detail_1_txt);

    }
}
