/*
 * Pins Calendar.getInstance to chosen days to check TopInfo's Christmas countdown text, and checks
 * its summary after adding a person and gifts through Screen's helpers.
 */
package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class TopInfoTest {

    private final TopInfo topInfo = new TopInfo(RuntimeEnvironment.getApplication());

    /** The countdown as it reads on the given day. */
    private String countdownOn(int year, int month, int day) {
        // CALLS_REAL_METHODS keeps every other Calendar static real; getInstance is replaced only
        // inside this try, because closing the MockedStatic undoes it.
        try (MockedStatic<Calendar> calendar = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            calendar.when(Calendar::getInstance).thenAnswer(call -> new GregorianCalendar(year, month, day, 15, 30));
            return topInfo.retrieveTopCD();
        }
    }

    @Test
    public void countdownCountsDaysToTheNextTwentyFifthOfDecember() {
        // One day left takes the singular, and zero days gives the greeting instead of a count.
        assertEquals("1 day to Christmas", countdownOn(2026, Calendar.DECEMBER, 24));
        assertEquals("Merry Christmas!", countdownOn(2026, Calendar.DECEMBER, 25));
        // After the 25th the target moves to next year: 26 December 2026 to 25 December 2027 is
        // 364 days.
        assertEquals("364 days to Christmas", countdownOn(2026, Calendar.DECEMBER, 26));
        assertEquals("359 days to Christmas", countdownOn(2026, Calendar.DECEMBER, 31));
        // 25 December is day 359 of 2027 and 1 January is day 1, so 359 minus 1 gives 358.
        assertEquals("358 days to Christmas", countdownOn(2027, Calendar.JANUARY, 1));
        assertEquals("24 days to Christmas", countdownOn(2026, Calendar.DECEMBER, 1));
    }

    @Test
    public void summaryCountsOnlyTheGiftsStillToBuy() {
        long anna = Screen.person("Anna");
        Screen.gift(anna, "Book", 10, "N", "");
        Screen.gift(anna, "Pen", 2, "N", "");
        Screen.gift(anna, "Card", 1, "Y", "");

        // Card is marked Y and is left out, so two of the three gifts count.
        assertEquals("Hi! You still have 2 gifts to buy.", topInfo.retrieveTopSummary());
    }
}
