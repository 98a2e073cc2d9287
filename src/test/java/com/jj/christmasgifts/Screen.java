/*
 * Drives the screens as a user does and stores rows through the app's own adapters. Every action
 * that posts work to the main looper ends with idle(), so lists, dialogs and handlers have settled
 * before a caller reads them. Dialogs are reached as the latest alert dialog, so each helper acts
 * on the one most recently shown. person() and gift() open and close an adapter per call on the
 * application context, and can run before any screen exists.
 */
package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Drives the screens the way a user does (taps, long presses, dialog fields and buttons), and
 * stores rows through the app's own adapters.
 */
final class Screen {

    private Screen() {
    }

    static void idle() {
        // Runs the main looper's tasks, including any due within the next second, so layout passes
        // and delayed posts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View row(ListView list, int position) {
        idle();
        // ListView children are only the rows on screen, so the position is shifted by the first
        // visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A finger down and up in the middle of the row. */
    static void tap(ListView list, int position) {
        View row = row(list, position);
        // Touches the row's centre, in list coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up go through the list's own touch handling, and the 50 ms gap stays well under
        // the long-press timeout, so this counts as a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Long presses the row and picks the context menu item; returns the menu's header. */
    static CharSequence longPress(ListView list, int position, int itemId) {
        row(list, position).performLongClick();
        // Robolectric shows the context menu as an alert dialog whose list items are the
        // MenuItems.
        AlertDialog menu = latestDialog();
        CharSequence header = shadowOf(menu).getTitle();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // Every item with the matching id is clicked, through the list's item-click path.
                items.performItemClick(null, i, i);
            }
        }
        idle();
        return header;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog's own fields, top to bottom. */
    static TextView field(AlertDialog dialog, int index) {
        // The dialog's custom view is a ViewGroup whose children are the fields, in order.
        return (TextView) ((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(index);
    }

    static void type(AlertDialog dialog, int index, String text) {
        ((EditText) field(dialog, index)).setText(text);
    }

    /** The back button, then the back key, each start the people screen on top (CLEAR_TOP). */
    static void assertBackReturnsToThePeopleScreen(Activity activity) {
        activity.findViewById(R.id.label_back).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Two intents are queued, one for the button and one for the key, and they are checked in
        // that order.
        for (int press = 0; press < 2; press++) {
            Intent back = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    static long person(String name) {
        DbAdapterPeople people = new DbAdapterPeople(RuntimeEnvironment.getApplication()).open();
        long id = people.createPeople(name);
        people.close();
        return id;
    }

    static long gift(long person, String name, double price, String buy, String note) {
        DbAdapterGift gifts = new DbAdapterGift(RuntimeEnvironment.getApplication()).open();
        long id = gifts.createGift(person, name, price, buy, note);
        gifts.close();
        return id;
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }
}
