/*
 * Robolectric tests that drive MainActivity through its views. They check the list and pager
 * contents, the play and pause toggles on a row, and the release of the shared static player when
 * the screen is destroyed. Each test starts a fresh activity, and rows are fetched only after the
 * main looper is idled.
 */
package com.jalviro.godringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalviro.godringtones.ProjectUtils.ProjectMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private RecyclerView recyclerView;
    private ViewPager viewPager;

    @Before
    public void openApp() {
        // Gives ShadowMediaPlayer a default MediaInfo for any data source, so MediaPlayer.create
        // on a raw tone can prepare under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        recyclerView = (RecyclerView) activity.findViewById(R.id.Id_RecyclerView);
        viewPager = (ViewPager) activity.findViewById(R.id.Id_ViewPager);
    }

    private View row(int position) {
        // Runs pending layout so the RecyclerView has bound its view holders; before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean shown(int position, int id) {
        return row(position).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithTheTonesInTheListAndThePager() {
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        // Row 1 is god_tone_2, with each underscore shown as a space.
        assertEquals("god tone 2", ((TextView) row(1).findViewById(R.id.Id_HeaderName)).getText().toString());
        assertEquals(3, viewPager.getAdapter().getCount());
        // The pager's first page is expected to be a TextView carrying the tone's header.
        assertEquals("god tone 1", ((TextView) viewPager.getChildAt(0)).getText().toString());
    }

    @Test
    public void playButtonPlaysTheToneAndShowsPause() {
        row(1).findViewById(R.id.Id_PlayButton).performClick();

        assertTrue(ProjectMethods.mediaPlayer.isPlaying());
        assertTrue(shown(1, R.id.Id_PauseButton));
        assertTrue(shown(1, R.id.Id_MusicGif));
        assertFalse(shown(1, R.id.Id_MoreOptions));
        assertFalse(shown(1, R.id.Id_PlayButton));
        // StartPlaying also moves the pager to the played position.
        assertEquals(1, viewPager.getCurrentItem());
    }

    @Test
    public void pauseButtonStopsTheToneAndShowsPlay() {
        row(2).findViewById(R.id.Id_PlayButton).performClick();
        row(2).findViewById(R.id.Id_PauseButton).performClick();
        recyclerView.getAdapter().notifyDataSetChanged(); // the row shows play when bound anew

        // Pause goes through StopPlaying, which nulls the static player after releasing it.
        assertNull(ProjectMethods.mediaPlayer);
        assertTrue(shown(2, R.id.Id_PlayButton));
        assertFalse(shown(2, R.id.Id_PauseButton));
    }

    @Test
    public void closingTheScreenReleasesThePlayingTone() {
        row(0).findViewById(R.id.Id_PlayButton).performClick();
        // Destroying the activity runs onDestroy, which calls StopPlaying(-1) and clears the
        // static player.
        controller.pause().stop().destroy();

        assertNull(ProjectMethods.mediaPlayer);
    }
}
