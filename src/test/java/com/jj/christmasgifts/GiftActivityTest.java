/*
 * Drives the gifts screen of one person the way a user would and checks the list, the header
 * totals, the dialogs and the database. open() reaches the screen through the people screen, so
 * the extras come from MainActivity itself. Each test first stores rows through Screen, then opens
 * the screen, so the list loads them. The price field is filled key by key, so its input filter
 * judges each keystroke. storedFlags() reads the database directly to confirm what the screen
 * wrote.
 */
package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

    private GiftActivity activity;
    /**
     * Set by each test before open(); storedFlags() reads this person's gifts.
     */
    private long anna;

    /** Opens Anna's gifts by tapping her row on the people screen. */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 is Anna because the people list sorts by name, even when Bob exists too.
        Screen.tap(main.findViewById(R.id.personListView), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Starting from the captured intent gives the gifts screen the same person id and name
        // extras a real tap sends.
        activity = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView list() {
        return activity.getListView();
    }

    /** Name, currency, price and bought box of each row. */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list().getCount(); i++) {
            // Screen.row idles first, so the adapter has laid out the rows before they are read.
            View row = Screen.row(list(), i);
            for (int id : new int[] {R.id.giftName, R.id.currency, R.id.price}) {
                rows.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            rows.append(((CheckBox) row.findViewById(R.id.checkbox_buy)).isChecked() ? "[x]" : "[ ]").append('|');
        }
        return rows.toString();
    }

    /** The texts that the latest dialog shows, top to bottom. */
    private String dialogTexts() {
        // Every child of the dialog's custom view is read as a TextView, label and value alike.
        ViewGroup fields = (ViewGroup) shadowOf(Screen.latestDialog()).getView();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < fields.getChildCount(); i++) {
            texts.append(((TextView) fields.getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }

    /** Types on a keyboard into the field, key by key. */
    private static void typeKeys(TextView field, String keys) {
        // Sending real key events, instead of setText on the whole string, lets the filter drop
        // only the refused key while later keys still land.
        KeyCharacterMap keyboard = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (KeyEvent key : keyboard.getEvents(keys.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }

    private void addGift(String name, String priceKeys, String note) {
        activity.findViewById(R.id.add_gift).performClick();
        AlertDialog dialog = Screen.latestDialog();
        Screen.type(dialog, 0, name);
        // Only the price goes through key events, so this is the field whose filter is exercised.
        typeKeys(Screen.field(dialog, 1), priceKeys);
        Screen.type(dialog, 2, note);
        Screen.press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    private String storedFlags() {
        // Column 2 of each row is the gift name and column 3 its bought flag, as the asserts on
        // these pairs show.
        DbAdapterGift gifts = new DbAdapterGift(activity).open();
        Cursor rows = gifts.fetchGiftByPeople(anna);
        StringBuilder flags = new StringBuilder();
        while (rows.moveToNext()) {
            flags.append(rows.getString(2)).append('=').append(rows.getString(3)).append(' ');
        }
        rows.close();
        gifts.close();
        return flags.toString();
    }

    @Test
    public void listShowsThePersonsGiftsWithCountAndSum() {
        anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 12.5, "Y", "");
        Screen.gift(anna, "Card", 0, "N", "");
        // Bob's gift must not appear on Anna's screen.
        Screen.gift(Screen.person("Bob"), "Ball", 5, "N", "");
        open();

        // The default currency is the euro sign, and prices show two decimals, so 0 becomes 0.00.
        assertEquals("Book \u20ac 12.50 [x]|Card \u20ac 0.00 [ ]|", rows());
        assertEquals("Anna", text(R.id.label_name));
        assertEquals("Anna", activity.getTitle().toString());
        assertEquals("Gifts: ", text(R.id.total_1));
        // Counts both gifts whether bought or not; the sum 12.5 + 0 is 12.50.
        assertEquals("2 (\u20ac12.50)", text(R.id.detail_1));
        assertEquals(View.GONE, activity.findViewById(R.id.listEmpty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.label_trip_person).getVisibility());
    }

    @Test
    public void addedGiftsAreListedAndAnEmptyPriceSavesZero() {
        anna = Screen.person("Anna");
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listEmpty).getVisibility());
        // The trip image stays hidden while the person has no gifts and appears after the first
        // one is added.
        assertEquals(View.GONE, activity.findViewById(R.id.image_trip).getVisibility());

        addGift("Scarf", "19.9", "red");
        // An empty price field saves 0, shown as 0.00.
        addGift("Card", "", "");

        // Card comes before Scarf, so the list is in name order rather than insert order.
        assertEquals("Card \u20ac 0.00 [ ]|Scarf \u20ac 19.90 [ ]|", rows());
        assertEquals("2 (\u20ac19.90)", text(R.id.detail_1));
        assertEquals(View.GONE, activity.findViewById(R.id.listEmpty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_trip).getVisibility());
    }

    @Test
    public void priceFieldTakesOnlyDigitsAndOnePointWithinTheDigitLimits() {
        anna = Screen.person("Anna");
        open();
        activity.findViewById(R.id.add_gift).performClick();
        TextView price = Screen.field(Screen.latestDialog(), 1);

        // Traced keystroke by keystroke: "a" is refused; the second "." is refused because "12.3."
        // fails the pattern; "5" is refused because "12.345" has three decimals. That shows a
        // limit of two digits after the point.
        typeKeys(price, "1a2.3.45");
        assertEquals("12.34", price.getText().toString());

        price.setText("");
        // The 19th digit is refused, which shows a limit of 18 digits before the point.
        typeKeys(price, "1234567890123456789");
        assertEquals("123456789012345678", price.getText().toString());
        // A point and one decimal are still accepted after the full integer part.
        typeKeys(price, ".5");
        assertEquals("123456789012345678.5", price.getText().toString());
    }

    @Test
    public void tapShowsDetailLeavingOutZeroPriceAndEmptyNote() {
        anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 12.5, "N", "signed");
        Screen.gift(anna, "Card", 0, "N", "");
        open();

        Screen.tap(list(), 0);
        assertEquals("Name:|Book|Price:|\u20ac12.50|Note:|signed|", dialogTexts());

        Screen.tap(list(), 1);
        // A zero price and an empty note drop their label and value lines from the detail dialog.
        assertEquals("Name:|Card|", dialogTexts());
    }

    @Test
    public void editSavesNamePriceAndNoteAndKeepsTheBoughtFlag() {
        anna = Screen.person("Anna");
        Screen.gift(anna, "Card", 0, "Y", "");
        open();

        // The context menu header is the gift's name.
        assertEquals("Card", Screen.longPress(list(), 0, R.id.people_update));
        AlertDialog dialog = Screen.latestDialog();
        // The edit dialog shows the name, an empty price for 0, and an empty note.
        assertEquals("Card|||", dialogTexts());
        Screen.type(dialog, 0, "Big card");
        Screen.type(dialog, 1, "3.5");
        Screen.type(dialog, 2, "glitter");
        Screen.press(dialog, AlertDialog.BUTTON_POSITIVE);

        // Editing name, price and note leaves the bought flag ticked.
        assertEquals("Big card \u20ac 3.50 [x]|", rows());
        assertEquals("1 (\u20ac3.50)", text(R.id.detail_1));
        Screen.tap(list(), 0);
        assertEquals("Name:|Big card|Price:|\u20ac3.50|Note:|glitter|", dialogTexts());
    }

    @Test
    public void deleteAsksThenRemovesTheGift() {
        anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 12.5, "N", "");
        Screen.gift(anna, "Card", 1, "N", "");
        open();

        assertEquals("Book", Screen.longPress(list(), 0, R.id.people_delete));
        // The negative button cancels, and both gifts remain.
        Screen.press(Screen.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list().getCount());

        Screen.longPress(list(), 0, R.id.people_delete);
        Screen.press(Screen.latestDialog(), AlertDialog.BUTTON_POSITIVE);

        assertEquals("Card \u20ac 1.00 [ ]|", rows());
        assertEquals("1 (\u20ac1.00)", text(R.id.detail_1));
        // The row is gone from the database too, not only from the list.
        assertEquals("Card=N ", storedFlags());
    }

    @Test
    public void boughtBoxStoresTheFlagAtOnceAndThePeopleScreenFollows() {
        anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 12.5, "N", "");
        Screen.gift(anna, "Card", 1, "N", "");
        open();

        // A click on the box writes the flag at once, with no save button.
        Screen.row(list(), 0).findViewById(R.id.checkbox_buy).performClick();
        assertEquals("Book=Y Card=N ", storedFlags());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A freshly built people screen reads the new flag: bought 1 (12.50), to buy 1 (1.00).
        assertEquals("1 (\u20ac12.50)", ((TextView) main.findViewById(R.id.detail_1)).getText().toString());
        assertEquals("1 (\u20ac1.00)", ((TextView) main.findViewById(R.id.detail_2)).getText().toString());

        Screen.row(list(), 0).findViewById(R.id.checkbox_buy).performClick();
        assertEquals("Book=N Card=N ", storedFlags());
    }

    @Test
    public void editAfterTickingKeepsTheNewFlag() {
        anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 12.5, "N", "");
        open();

        // The adapter is refreshed next so the row is rebuilt from the stored flag.
        Screen.row(list(), 0).findViewById(R.id.checkbox_buy).performClick();
        ((BaseAdapter) list().getAdapter()).notifyDataSetChanged();
        assertEquals("Book \u20ac 12.50 [x]|", rows());
        Screen.longPress(list(), 0, R.id.people_update);
        // Saving the edit unchanged must keep the flag that the box stored after the screen
        // opened.
        Screen.press(Screen.latestDialog(), AlertDialog.BUTTON_POSITIVE);

        assertEquals("Book=Y ", storedFlags());
        assertEquals("Book \u20ac 12.50 [x]|", rows());
    }

    @Test
    public void exportSendsOnlyThisPersonsGifts() {
        anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 12.5, "Y", "");
        Screen.gift(Screen.person("Bob"), "Ball", 5, "N", "");
        open();

        shadowOf(activity).clickMenuItem(R.id.action_export);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Bob's gift is left out; a bought gift gets the "(bought)" marker and its price.
        assertEquals("Christmas Gifts\n \nAnna\n - Book (bought), \u20ac12.50", sent.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backButtonAndBackKeyReturnToThePeopleScreen() {
        anna = Screen.person("Anna");
        open();

        // The shared check sends the back button and the back key, and expects two intents for the
        // people screen with CLEAR_TOP.
        Screen.assertBackReturnsToThePeopleScreen(activity);
    }
}
