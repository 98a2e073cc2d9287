/*
 * Drives the people screen: its list, the header totals and preview line, the add, rename and
 * delete dialogs, opening a person's gifts, and the menu. Tests that need stored rows insert them
 * through Screen before start(), so the first load shows them. giftsOf() counts a person's gifts
 * straight from the database, to check that deleting a person also removes their gifts. Rows read
 * back as name, bought count, total count and price sum.
 */
package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    private void start() {
        // setup() runs the screen through create, start and resume, so the list and header are
        // filled before the asserts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private ListView list() {
        return activity.findViewById(R.id.personListView);
    }

    /** Name, bought count, total count and price of each row. */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list().getCount(); i++) {
            View row = Screen.row(list(), i);
            for (int id : new int[] {R.id.personName, R.id.giftsDo, R.id.giftsToDo, R.id.price}) {
                rows.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            rows.append('|');
        }
        return rows.toString();
    }

    private void addPerson(String name) {
        activity.findViewById(R.id.add_person).performClick();
        AlertDialog dialog = Screen.latestDialog();
        Screen.type(dialog, 0, name);
        Screen.press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Reads a count from the database through its own adapter, independent of what the screen
     * shows.
     */
    private int giftsOf(long person) {
        DbAdapterGift gifts = new DbAdapterGift(activity).open();
        Cursor count = gifts.countAllGiftByPerson(person);
        count.moveToFirst();
        int n = count.getInt(0);
        count.close();
        gifts.close();
        return n;
    }

    @Test
    public void startsOnEmptyDatabaseWithEmptyStateAndHeader() {
        start();

        assertEquals(View.VISIBLE, visibility(R.id.listEmpty));
        assertEquals(View.GONE, visibility(R.id.label_trip_person));
        assertEquals(View.GONE, visibility(R.id.image_trip));
        assertEquals("Hi! You have no gifts left to buy.", text(R.id.label_preview));
        // The countdown depends on today's date, so only its form is checked.
        assertTrue(text(R.id.label_preview_CD).matches("\\d+ days? to Christmas|Merry Christmas!"));
        assertEquals("0 (\u20ac0.00)", text(R.id.detail_1));
        assertEquals("0 (\u20ac0.00)", text(R.id.detail_2));

        DbAdapterSetting settings = new DbAdapterSetting(activity).open();
        Cursor row = settings.fetchAllSetting();
        // The first start writes exactly one settings row, holding "Y" and the euro sign in
        // columns 2 and 3. Other screens read the euro sign from it.
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Y", row.getString(2));
        assertEquals("\u20ac", row.getString(3));
        row.close();
        settings.close();
    }

    @Test
    public void addedPeopleAreListedInNameOrderWithCountsSumsAndHeader() {
        long anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 10.5, "Y", "");
        Screen.gift(anna, "Pen", 2.25, "N", "");
        start();

        addPerson("Carl");
        addPerson("Bob");

        // Rows are in name order. Anna's row shows 1 bought of 2, and her sum 10.5 + 2.25 = 12.75
        // counts bought and unbought gifts alike.
        assertEquals("Anna 1 2 \u20ac12.75 |Bob 0 0 \u20ac0.00 |Carl 0 0 \u20ac0.00 |", rows());
        assertEquals(View.GONE, visibility(R.id.listEmpty));
        assertEquals(View.VISIBLE, visibility(R.id.label_trip_person));
        assertEquals(View.VISIBLE, visibility(R.id.image_trip));
        // Only unbought gifts count here, and a count of 1 takes the singular "gift".
        assertEquals("Hi! You still have 1 gift to buy.", text(R.id.label_preview));
        assertEquals("Bought: ", text(R.id.total_1));
        assertEquals("1 (\u20ac10.50)", text(R.id.detail_1));
        assertEquals(" To buy: ", text(R.id.total_2));
        // The to-buy total is only Pen's 2.25, while the bought total is Book's 10.50.
        assertEquals("1 (\u20ac2.25)", text(R.id.detail_2));
    }

    @Test
    public void renameFromContextMenuKeepsTheOldNameInTheDialog() {
        Screen.person("Anna");
        Screen.person("Bob");
        start();

        // The context menu header is the person's name.
        assertEquals("Anna", Screen.longPress(list(), 0, R.id.people_update));
        AlertDialog dialog = Screen.latestDialog();
        assertEquals("Anna", Screen.field(dialog, 0).getText().toString());
        Screen.type(dialog, 0, "Zoe");
        Screen.press(dialog, AlertDialog.BUTTON_POSITIVE);

        // After the rename, the list re-sorts and Zoe moves below Bob.
        assertEquals("Bob 0 0 \u20ac0.00 |Zoe 0 0 \u20ac0.00 |", rows());
    }

    @Test
    public void deleteAsksThenRemovesThePersonAndTheirGifts() {
        long anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 10, "N", "");
        long bob = Screen.person("Bob");
        Screen.gift(bob, "Ball", 5, "N", "");
        start();

        assertEquals("Anna", Screen.longPress(list(), 0, R.id.people_delete));
        AlertDialog ask = Screen.latestDialog();
        assertEquals(activity.getString(R.string.label_delete_message), shadowOf(ask).getMessage().toString());
        Screen.press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list().getCount());
        // Cancelling leaves both the person and her gift.
        assertEquals(1, giftsOf(anna));

        Screen.longPress(list(), 0, R.id.people_delete);
        Screen.press(Screen.latestDialog(), AlertDialog.BUTTON_POSITIVE);

        assertEquals("Bob 0 1 \u20ac5.00 |", rows());
        // Confirming removes Anna's gift with her, while Bob's gift stays.
        assertEquals(0, giftsOf(anna));
        assertEquals(1, giftsOf(bob));
        // The header totals are recomputed from what remains: Bob's 5.00 to buy.
        assertEquals("1 (\u20ac5.00)", text(R.id.detail_2));
        assertEquals("Hi! You still have 1 gift to buy.", text(R.id.label_preview));
    }

    @Test
    public void tappingARowOpensThatPersonsGifts() {
        Screen.person("Bob");
        // Bob is inserted first, yet Anna is row 0, so the tap goes by sorted position.
        long anna = Screen.person("Anna");
        start();

        Screen.tap(list(), 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), opened.getComponent().getClassName());
        // The gifts screen gets the person through these two extras; -1 would show a missing id.
        assertEquals(anna, opened.getLongExtra("com.jj.christmasgifts.idPerson", -1));
        assertEquals("Anna", opened.getStringExtra("com.jj.christmasgifts.name"));
    }

    @Test
    public void exportSendsEveryPersonAndGiftAsPlainText() {
        long anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 10.5, "Y", "");
        Screen.gift(anna, "Card", 0, "N", "");
        Screen.person("Bob");
        start();

        shadowOf(activity).clickMenuItem(R.id.action_export);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Each person gets a name line and one " - " line per gift. A zero price prints no price,
        // and a person with no gifts gets the no-gifts line.
        assertEquals("Christmas Gifts\n \nAnna\n - Book (bought), \u20ac10.50\n - Card\n \nBob\n - No gifts yet",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsMenuOpensSettings() {
        start();

        shadowOf(activity).clickMenuItem(R.id.action_settings);

        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
