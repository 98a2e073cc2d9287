/*
 * Checks the two fallback lines of the plain-text export. The first argument picks the scope: with
 * "N", only the given person's section is written.
 */
package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExportListTest {

    private final ExportList exportList = new ExportList(RuntimeEnvironment.getApplication());

    @Test
    public void aPersonWithoutGiftsGetsTheNoGiftsLine() {
        Screen.gift(Screen.person("Anna"), "Book", 3, "N", "");
        long bob = Screen.person("Bob");

        // Anna's gift stays out of the text, and Bob's section gets the no-gifts line.
        assertEquals("Christmas Gifts\n \nBob\n - No gifts yet", exportList.exportListGifts("N", bob));
    }

    @Test
    public void anEmptyListOrAnUnknownPersonGetsTheListEmptyLine() {
        // An empty database with "Y", and an id that no row has with "N", both produce the
        // empty-list line.
        assertEquals("Christmas Gifts\n \nThe list is empty", exportList.exportListGifts("Y", 0));
        assertEquals("Christmas Gifts\n \nThe list is empty", exportList.exportListGifts("N", 42));
    }
}
