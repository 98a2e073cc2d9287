/*
 * Checks the gift adapter's count and sum queries against a database filled with two people and
 * three gifts. Each query returns a one-row cursor that first() reads and closes. The assertions
 * show which gifts each query counts: per person, bought only, or not bought only across everyone.
 * The prices 10.25, 2.5 and 7.0 are exact in binary floating point, so the sums 12.75 and 17.25
 * compare with a delta of zero.
 */
package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterGiftTest {

    private DbAdapterGift gifts;

    @Before
    public void open() {
        // Opened before each test and closed after it, so every query below runs on an open
        // adapter.
        gifts = new DbAdapterGift(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        gifts.close();
    }

    /**
     * Reads column 0 of the first row and closes the cursor, so each aggregate can be checked in a
     * single expression.
     */
    private static double first(Cursor cursor) {
        cursor.moveToFirst();
        double value = cursor.getDouble(0);
        cursor.close();
        return value;
    }

    @Test
    public void countsAndSumsStayWithinEachPerson() {
        long anna = Screen.person("Anna");
        long bob = Screen.person("Bob");
        gifts.createGift(anna, "Book", 10.25, "Y", "");
        gifts.createGift(anna, "Pen", 2.5, "N", "");
        gifts.createGift(bob, "Ball", 7.0, "Y", "");

        assertEquals(2, first(gifts.countAllGiftByPerson(anna)), 0);
        assertEquals(2, first(gifts.countTGiftByPerson(anna)), 0);
        // This query takes the person id as a string, and it counts only Anna's one bought gift.
        assertEquals(1, first(gifts.countBGiftByPersonHome(Long.toString(anna))), 0);
        assertEquals(12.75, first(gifts.sumGifts(anna)), 0);
        assertEquals(12.75, first(gifts.sumAllGiftsTotById(anna)), 0);
        assertEquals(1, first(gifts.countAllGiftByPerson(bob)), 0);
        assertEquals(7.0, first(gifts.sumGifts(bob)), 0);
        assertEquals(2, first(gifts.countBGift()), 0);
        // Bought gifts across all people: Book 10.25 plus Ball 7.0 gives 17.25.
        assertEquals(17.25, first(gifts.sumAllGiftsBuy()), 0);
        assertEquals(1, first(gifts.countNBGift()), 0);
        // Only Pen is not bought, so this sum over all people is 2.5.
        assertEquals(2.5, first(gifts.sumAllGifts()), 0);
    }
}
