/*
 * Robolectric tests for the row's more-options popup, which copies a tone to external storage and
 * makes it a default sound. Each test picks one popup item as a user would. It then checks the
 * saved file, the MediaStore insert, the default URI for that sound type and the toast shown. The
 * last test puts a file at the target path first, to show that an existing copy is kept.
 */
package com.jalviro.godringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SetToneTest {
    private MainActivity activity;

    @Before
    public void openApp() {
        // host set-up: Robolectric's own "media" provider enforces scoped storage, which this code predates
        ShadowContentResolver.registerProviderInternal("media", null);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Taps the first row's more-options button and picks the popup's item, as a user does. */
    private void pick(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.Id_RecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.Id_MoreOptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup opened last, so its window is the last root listed.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ArrayList<View> found = new ArrayList<>();
        WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1])
                .findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!(item.getParent() instanceof ListView)) item = (View) item.getParent();
        ListView menu = (ListView) item.getParent();
        menu.performItemClick(item, menu.getPositionForView(item), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Path of the saved copy: a "God Ringtones" folder under external storage, with one subfolder
     * per sound type.
     */
    private static File saved(String folder) {
        return new File(Environment.getExternalStorageDirectory(), "God Ringtones/" + folder + "/god_tone_1.mp3");
    }

    private void assertSet(int type, String folder, String toast) {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The first insert is expected to be the MediaStore row describing the copied file.
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        ContentValues values = insert.getContentValues();
        assertEquals(saved(folder).getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("god tone 1", values.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The test expects that row to get id 1 and the type's default URI to point at it.
        assertEquals(ContentUris.withAppendedId(insert.getUri(), 1), RingtoneManager.getActualDefaultRingtoneUri(activity, type));
        assertEquals("god tone 1 is set as your default " + toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsRingtoneCopiesTheToneAndMakesItTheDefault() throws Exception {
        pick("Set as Ringtone");
        // The copy must match the raw resource byte for byte; the source path is relative to the
        // module directory the tests run in.
        assertArrayEquals(Files.readAllBytes(new File("src/main/res/raw/god_tone_1.mp3").toPath()),
                Files.readAllBytes(saved("Ringtones").toPath()));
        assertSet(RingtoneManager.TYPE_RINGTONE, "Ringtones", "RingTone");
    }

    @Test
    public void setAsAlarm() {
        pick("Set as Alarm");
        assertSet(RingtoneManager.TYPE_ALARM, "Alarms", "Alarm Tone");
    }

    @Test
    public void setAsNotification() {
        pick("Set as Notification");
        assertSet(RingtoneManager.TYPE_NOTIFICATION, "Notifications", "Notification Tone");
    }

    @Test
    public void aCopyAlreadySavedIsReused() throws Exception {
        saved("Ringtones").getParentFile().mkdirs();
        // A three-byte file placed at the target path before the pick.
        Files.write(saved("Ringtones").toPath(), new byte[]{1, 2, 3});
        pick("Set as Ringtone");
        // The earlier bytes survive, so the existing copy is reused rather than overwritten, while
        // the insert, default and toast still follow.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved("Ringtones").toPath()));
        assertSet(RingtoneManager.TYPE_RINGTONE, "Ringtones", "RingTone");
    }
}
