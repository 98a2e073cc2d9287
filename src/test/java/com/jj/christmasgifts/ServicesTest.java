package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Ads, the offer unlock and analytics, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static Intent giftsOf(long person) {
        return new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class)
                .putExtra("com.jj.christmasgifts.idPerson", person)
                .putExtra("com.jj.christmasgifts.name", "Anna");
    }

    /** Runs the screen through its whole life; returns what its ad view was asked to do. */
    private static List<String> adCalls(ActivityController<? extends Activity> screen) {
        // Clearing the log first keeps calls from earlier screens out of this run.
        ShadowLog.clear();
        Activity activity = screen.setup().get();
        // Visibility is read before teardown, while the screen is still resumed.
        int visibility = activity.findViewById(R.id.adView).getVisibility();
        screen.pause().stop().destroy();
        // Reads the calls logged under the AdView tag.
        List<String> calls = logged("AdView");
        // The ad request's details vary, so any message that starts with "loadAd " is reduced to
        // its name.
        calls.replaceAll(call -> call.startsWith("loadAd ") ? "loadAd" : call);
        calls.add(visibility == View.VISIBLE ? "visible" : "hidden");
        return calls;
    }

    @Test
    public void adsLoadAndFollowTheScreensOnlyWhileTheSettingIsOn() {
        long anna = Screen.person("Anna");
        // With ads on, each screen loads an ad, then forwards resume, pause and destroy to the
        // view, and shows it.
        List<String> on = List.of("loadAd", "resume", "pause", "destroy", "visible");
        assertEquals(on, adCalls(Robolectric.buildActivity(MainActivity.class)));
        assertEquals(on, adCalls(Robolectric.buildActivity(GiftActivity.class, giftsOf(anna))));

        // Turns the ad setting off in the stored settings, which the next screens read when they
        // start.
        new SettingUtility(RuntimeEnvironment.getApplication()).removeADV();

        assertEquals(List.of("hidden"), adCalls(Robolectric.buildActivity(MainActivity.class)));
        // With the setting off, neither screen makes any ad call, and both hide the view.
        assertEquals(List.of("hidden"), adCalls(Robolectric.buildActivity(GiftActivity.class, giftsOf(anna))));
    }

    @Test
    public void anOfferTurnsAdsOffShowsItsMessageAndRestartsWithoutTheAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingUtility settings = new SettingUtility(activity);
        assertTrue(settings.loadADV());

        // The offer carries a NO_ADS feature and a message under the "messaggio" key. The COINS
        // resource is passed along as well.
        activity.onRedeemAutomaticOffer(new Offer(List.of(new Feature("NO_ADS", "1")),
                List.of(new Resource("COINS", 3)), Collections.singletonMap("messaggio", "Thank you!")));

        // Redeeming turns the stored ad setting off before the user presses anything.
        assertFalse(settings.loadADV());
        AlertDialog message = Screen.latestDialog();
        assertEquals("Thank you!", shadowOf(message).getMessage().toString());
        Screen.press(message, AlertDialog.BUTTON_POSITIVE);
        // Pressing OK finishes this screen and starts the people screen again, so the ad view goes
        // on the next start.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The restarted screen reads the new setting and hides its ad view.
        assertEquals(View.GONE, restarted.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void eachScreenSendsItsViewAndAddingSendsAnEvent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.add_person).performClick();
        Screen.type(Screen.latestDialog(), 0, "Anna");
        Screen.press(Screen.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Id 1 is the person just added through the dialog, the first row in an empty database.
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, giftsOf(1)).setup().get();
        gifts.findViewById(R.id.add_gift).performClick();
        Screen.type(Screen.latestDialog(), 0, "Book");
        Screen.press(Screen.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        Robolectric.buildActivity(SettingActivity.class).setup();

        // Each screen logs its screen view when it starts; each add logs an event in that screen's
        // category. The log keeps the order in which the screens ran.
        assertEquals(List.of("screen Person {type=screenview}",
                "screen Person {type=event, category=Person, action=Add, label=null}",
                "screen Gift {type=screenview}",
                "screen Gift {type=event, category=Gift, action=Add, label=null}",
                "screen Settings {type=screenview}"), logged("Tracker"));
    }
}
