/*
 * Checks the settings screen: the currency picker and how the picked symbol reaches the people
 * list, the gifts screen and the export text. It also checks the two store links, including when
 * no app can open them, the way back to the people screen, and its options menu. JUnit builds a
 * new instance per test, so each test gets a freshly set up settings screen.
 */
package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    private AlertDialog openCurrency() {
        activity.findViewById(R.id.text_currency).performClick();
        return Screen.latestDialog();
    }

    @Test
    public void pickedCurrencyIsStoredAndShownByEveryScreenAndExport() {
        long anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 12.5, "Y", "");

        AlertDialog dialog = openCurrency();
        // The picker offers four symbols in this order, and the stored default, the euro sign, is
        // pre-checked at index 1.
        assertEquals(Arrays.asList("$", "\u20ac", "\u00a3", "\u00a5"), Arrays.asList(shadowOf(dialog).getItems()));
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        // Lets the click's handlers run, so the choice is stored and the dialog closes before it
        // is reopened.
        Screen.idle();
        // Reopening the picker reads the stored choice back, so the pound sign is checked.
        assertEquals(2, openCurrency().getListView().getCheckedItemPosition());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1 (\u00a312.50)", ((TextView) main.findViewById(R.id.detail_1)).getText().toString());
        // The row price and the header both take the symbol from the stored setting.
        assertEquals("\u00a312.50",
                ((TextView) Screen.row(main.findViewById(R.id.personListView), 0).findViewById(R.id.price)).getText());
        Screen.tap(main.findViewById(R.id.personListView), 0);
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("1 (\u00a312.50)", ((TextView) gifts.findViewById(R.id.detail_1)).getText().toString());
        assertEquals("\u00a3", ((TextView) Screen.row(gifts.getListView(), 0).findViewById(R.id.currency)).getText());
        ExportList export = new ExportList(activity);
        // Anna is the only person, so the whole-list export and her own export give the same text.
        assertEquals("Christmas Gifts\n \nAnna\n - Book (bought), \u00a312.50", export.exportListGifts("Y", 0));
        assertEquals("Christmas Gifts\n \nAnna\n - Book (bought), \u00a312.50", export.exportListGifts("N", anna));
    }

    @Test
    public void storeLinksOpenTheMarketAndNoHandlerIsNoError() {
        activity.findViewById(R.id.text_info_val).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link opens the app's own store page by package name.
        assertEquals("market://details?id=com.jj.christmasgifts", rate.getDataString());
        activity.findViewById(R.id.text_info_app).performClick();
        assertEquals("market://search?q=pub:JSunx", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here on, an intent that no app resolves makes the start fail, as it would on a
        // device without a store.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.text_info_val).performClick();
        // These clicks pass only if the screen catches the failed start instead of throwing.
        activity.findViewById(R.id.text_info_app).performClick();
    }

    @Test
    public void backButtonAndBackKeyReturnToThePeopleScreen() {
        Screen.assertBackReturnsToThePeopleScreen(activity);
    }

    @Test
    public void optionsMenuInflates() {
        RoboMenu menu = new RoboMenu(activity);
        // Inflating the menu into a plain menu object shows that the settings item is there.
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_settings));
    }
}
