/*
 * Builds a list of tones from three raw resources and shows that one list in a RecyclerView and a
 * ViewPager. Playback goes through the static ProjectMethods.mediaPlayer, so at most one tone
 * plays at a time. StartPlaying releases any current player before creating the next one, then
 * marks the row and moves the pager to it. StopPlaying releases the player and clears the row
 * selection, and onDestroy calls it so no player outlives the screen.
 */
package com.jalviro.godringtones;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalviro.godringtones.Adapters.PlayMusicAdapter;
import com.jalviro.godringtones.Adapters.ViewPagerAdapter;
import com.jalviro.godringtones.ModelClass.FMSubDataMain;
import com.jalviro.godringtones.ProjectUtils.PlayMusicListener;
import com.jalviro.godringtones.ProjectUtils.ProjectMethods;
import com.jalviro.godringtones.ProjectUtils.StopPlayingListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements PlayMusicListener, StopPlayingListener {

    /**
     * Backs both adapters, so the list rows and the pager pages share positions; it is filled
     * before either adapter is built.
     */
    private final ArrayList<FMSubDataMain> fmSubDataMains = new ArrayList<>();
    private PlayMusicAdapter playMusicAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // the bundled tones: HeaderName shown, RawFile played, MusicUrl the saved file's name
        for (int raw : new int[]{R.raw.god_tone_1, R.raw.god_tone_2, R.raw.god_tone_3}) {
            FMSubDataMain tone = new FMSubDataMain();
            tone.setRawFile(raw);
            // Example: R.raw.god_tone_2 gives the entry name "god_tone_2", which becomes the
            // header "god tone 2".
            tone.setMusicUrl(getResources().getResourceEntryName(raw));
            tone.setHeaderName(tone.getMusicUrl().replace('_', ' '));
            fmSubDataMains.add(tone);
        }

        playMusicAdapter = new PlayMusicAdapter(this, fmSubDataMains, this, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.Id_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(playMusicAdapter);

        viewPager = (ViewPager) findViewById(R.id.Id_ViewPager);
        viewPager.setAdapter(new ViewPagerAdapter(this, fmSubDataMains));
    }

    @Override
    protected void onDestroy() {
        // A playing tone is stopped and released here before the activity goes away.
        StopPlaying(-1);
        super.onDestroy();
    }

    @Override
    public void StartPlaying(int position) {
        // Releases the old player first; otherwise overwriting the static field would leave it
        // playing with no reference to stop it.
        StopPlaying(position);
        ProjectMethods.mediaPlayer = MediaPlayer.create(this, fmSubDataMains.get(position).getRawFile());
        ProjectMethods.mediaPlayer.start();
        playMusicAdapter.setSelectedItem(position);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void StopPlaying(int position) {
        if (ProjectMethods.mediaPlayer != null) {
            ProjectMethods.mediaPlayer.stop();
            ProjectMethods.mediaPlayer.release();
            ProjectMethods.mediaPlayer = null;
        }
        // -1 marks no row as selected, whatever position was passed.
        playMusicAdapter.setSelectedItem(-1);
    }
}
