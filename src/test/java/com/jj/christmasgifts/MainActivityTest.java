package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startsOnEmptyDatabaseWithEmptyStateAndHeader() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, visibility(R.id.listEmpty));
        assertEquals(View.GONE, visibility(R.id.label_trip_person));
        assertEquals(View.GONE, visibility(R.id.image_trip));
        assertEquals("Hi! You have no gifts left to buy.", text(R.id.label_preview));
        assertEquals("0 (\u20ac0.00)", text(R.id.detail_1));
        assertEquals("0 (\u20ac0.00)", text(R.id.detail_2));
    }
}
