/*
 * Tests, in Robolectric's application, that the settings start with the euro sign and loadADV
 * true, and that a currency change and removeADV both stick while the settings table keeps a
 * single row.
 */
package com.jj.christmasgifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingUtilityTest {

    private final SettingUtility settings = new SettingUtility(RuntimeEnvironment.getApplication());

    @Test
    public void oneSettingsRowTakesEachChangeAndKeepsTheOthers() {
        assertEquals("\u20ac", settings.loadSettingCurrency());
        assertTrue(settings.loadADV());

        settings.updateCurrency("\u00a5");
        settings.removeADV();
        settings.verifySetting();

        assertEquals("\u00a5", settings.loadSettingCurrency());
        assertFalse(settings.loadADV());
        DbAdapterSetting table = new DbAdapterSetting(RuntimeEnvironment.getApplication()).open();
        Cursor rows = table.fetchAllSetting();
        // The count is read from the table through DbAdapterSetting rather than SettingUtility,
        // and it must be exactly one, so the update, the removal and verifySetting each have to
        // change the existing row instead of inserting another.
        assertEquals(1, rows.getCount());
        rows.close();
        table.close();
    }
}
