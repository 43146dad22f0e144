/*
 * Robolectric tests for the static ProjectMethods helpers. They cover date and time strings, zero
 * padding, the time picker, the screen transition, the network and GPS checks, raw SQL queries and
 * hiding the keyboard. Each test sets up the shadow state it needs, such as the active network,
 * the secure settings or an in-memory database, and then checks what the helper returns or does.
 */
package com.jalviro.godringtones.ProjectUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalviro.godringtones.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProjectMethodsTest {
    /**
     * Relies on MyApplication having set its static context under Robolectric.
     */
    private final Context context = MyApplication.getGlobalContext();

    @Test
    public void datesTimeAndZeroPadding() {
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(now), ProjectMethods.GetCurrentDate());
        // GetFirstDate is expected to return the first day of the current month, in the same
        // dd-MM-yyyy form.
        assertEquals("01-" + new SimpleDateFormat("MM-yyyy").format(now), ProjectMethods.GetFirstDate());
        // Hours and minutes may have one or two digits, so both "9:5" and "09:05" match.
        assertTrue(ProjectMethods.GetCurrentTime().matches("\\d{1,2}:\\d{1,2}"));

        // Pads with leading zeros up to the given length: "7" with 3 gives "007".
        assertEquals("007", ProjectMethods.SetZerosBeforeInteger("7", 3));
        // A string already longer than the length comes back unchanged.
        assertEquals("1234", ProjectMethods.SetZerosBeforeInteger("1234", 3));
        assertNull(ProjectMethods.SetZerosBeforeInteger(null, 3));
    }

    @Test
    public void timePickerWritesThePickedTime() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView text = new TextView(activity);
        ProjectMethods.GetTime(activity, text);

        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 14:05 should be written in 12-hour form with padded fields and an AM/PM marker,
        // giving "02:05 PM".
        picker.updateTime(14, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted by the button click before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02:05 PM", text.getText().toString());
    }

    @Test
    public void screenOpenAnimation() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ProjectMethods.OpenScreenAnimation(activity);
        assertEquals(R.anim.trans_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.trans_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void networkCheck() {
        // Robolectric reports a connected network by default.
        assertTrue(ProjectMethods.haveNetworkConnection(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ProjectMethods.haveNetworkConnection(context));
    }

    @Test
    public void rawQueryAnswersOrGivesNullWhenTheQueryFails() {
        // A null path opens an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        Cursor cursor = ProjectMethods.Execute_rawQuery("SELECT 7", db);
        assertTrue(cursor.moveToFirst());
        assertEquals(7, cursor.getInt(0));
        // A query on a missing table fails, and the helper returns null instead of throwing.
        assertNull(ProjectMethods.Execute_rawQuery("SELECT * FROM missing", db));
        cursor.close();
        db.close();
    }

    @Test
    public void hidesTheSoftKeyboard() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView text = new TextView(activity);
        activity.setContentView(text);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard first so that the hide call has a visible keyboard to close.
        imm.showSoftInput(text, 0);
        ProjectMethods.hideSoftKeyboard(activity, text);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void gpsCheck() {
        // An empty list of allowed providers counts as GPS off, and one naming "gps" counts as on.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "");
        assertFalse(ProjectMethods.CheckEnableGPS(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps");
        assertTrue(ProjectMethods.CheckEnableGPS(context));
    }
}
