/*
 * Tests the AppUtils preference helpers against the app's default SharedPreferences. It writes a
 * string, an int and a boolean, then reads them back through each getter. It also checks what a
 * null key reads as and confirms that clearing removes every value.
 */
package com.jalviro.godringtones.ProjectUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void storesReadsAndClearsValuesInTheAppsDefaultPreferences() {
        AppUtils.updateSharedPreference("name", "god tone 1");
        AppUtils.updateSharedPreference("count", 3);
        AppUtils.updateSharedPreference("on", true);

        // Reading the store directly confirms the helpers write to the default preferences of
        // MyApplication's context.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getGlobalContext());
        assertEquals("god tone 1", preferences.getString("name", null));
        assertEquals("god tone 1", AppUtils.getSharedPreferenceValue("name"));
        // The notification getter differs from the plain one only on absent values, where it
        // returns "" instead of null.
        assertEquals("god tone 1", AppUtils.getSharedPreferenceForNotificationValue("name"));
        assertEquals(3, AppUtils.getSharedPreferenceValueInt("count"));
        assertTrue(AppUtils.getSharedPreferenceValueBoolean("on"));

        // a null key reads as the default of each kind
        assertNull(AppUtils.getSharedPreferenceValue(null));
        assertEquals("", AppUtils.getSharedPreferenceForNotificationValue(null));
        assertEquals(0, AppUtils.getSharedPreferenceValueInt(null));
        assertFalse(AppUtils.getSharedPreferenceValueBoolean(null));

        AppUtils.clearSharedPreference();
        assertNull(AppUtils.getSharedPreferenceValue("name"));
        assertEquals("", AppUtils.getSharedPreferenceForNotificationValue("name"));
        assertEquals(0, AppUtils.getSharedPreferenceValueInt("count"));
        // The boolean is checked with contains because a missing key and a stored false both read
        // as false.
        assertFalse(preferences.contains("on"));
    }
}
