/*
 * Shows a list of tones in a RecyclerView, one row per FMSubDataMain, with play and pause buttons
 * and a popup for setting the tone as the device ringtone, alarm or notification sound. Play and
 * pause clicks are passed to the listeners given by the caller, and setSelectedItem marks which
 * row is drawn as playing. Choosing a popup entry records the row in SelectedPosition and shows an
 * interstitial ad when one is loaded; the ad's close callback then applies the tone for that row,
 * and without a loaded ad the tone is applied at once. Applying a tone copies the raw resource to
 * external storage if needed, registers the file in MediaStore and makes it the system default for
 * that type.
 */
package com.jalviro.godringtones.Adapters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalviro.godringtones.ModelClass.FMSubDataMain;
import com.jalviro.godringtones.ProjectUtils.PlayMusicListener;
import com.jalviro.godringtones.ProjectUtils.StopPlayingListener;
import com.jalviro.godringtones.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PlayMusicAdapter extends RecyclerView.Adapter<PlayMusicAdapter.MyViewHolder> {



    /**
     * Used for resources, Glide, popup menus, toasts and the ContentResolver, and passed to each
     * interstitial.
     */
    private Context context ;
    /**
     * Row whose popup menu was opened last; the ad close callbacks read it to know which tone to
     * apply. Starts at 0.
     */
    private int SelectedPosition = 0;
    private PlayMusicListener playMusicListener;
    private StopPlayingListener stopPlayingListener;
    /**
     * Backing list shared with the caller; getItemCount and every lookup by position read it
     * directly, so it must not be null.
     */
    private ArrayList<FMSubDataMain> musicDetailsList;
    /**
     * One interstitial per tone type, so each has its own close callback that applies the matching
     * tone.
     */
    private InterstitialAd RingAdds,AlarmAdds,NotAdds;
    /**
     * Row drawn as playing; -1 means no row. Changed through setSelectedItem.
     */
    private int mSelectedPosition = -1;


    /**
     * Starts loading all three ads right away so one may be ready by the time the user opens a
     * popup.
     */
    public PlayMusicAdapter(Context context, ArrayList<FMSubDataMain> musicDetailsList, PlayMusicListener playMusicListener, StopPlayingListener stopPlayingListener){
        this.context = context;
        this.playMusicListener = playMusicListener;
        this.stopPlayingListener = stopPlayingListener;
        this.musicDetailsList = musicDetailsList;


        RingAdds = new InterstitialAd(context);
        RingAdds.setAdUnitId(context.getResources().getString(R.string.FullScreenId));
        RingAdds.loadAd(new AdRequest.Builder().build());
        RingAdds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    // Runs after the user closes the ad; it reads SelectedPosition rather than a
                    // captured position, so it applies the tone for the row whose popup opened the
                    // ad. getMusicUrl() supplies the file name and getHeaderName() the title.
                    ChangeRingtone(musicDetailsList.get(SelectedPosition).getRawFile(), musicDetailsList.get(SelectedPosition).getMusicUrl(), musicDetailsList.get(SelectedPosition).getHeaderName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Requests a new ad after the shown one closes; until it loads, the popup applies
                // the tone directly.
                RingAdds.loadAd(new AdRequest.Builder().build());
            }
        });


        AlarmAdds = new InterstitialAd(context);
        AlarmAdds.setAdUnitId(context.getResources().getString(R.string.FullScreenId));
        AlarmAdds.loadAd(new AdRequest.Builder().build());
        AlarmAdds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    // Same flow as the ringtone ad, applying the tone as the alarm.
                    ChangeAlarm(musicDetailsList.get(SelectedPosition).getRawFile(), musicDetailsList.get(SelectedPosition).getMusicUrl(), musicDetailsList.get(SelectedPosition).getHeaderName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AlarmAdds.loadAd(new AdRequest.Builder().build());
            }
        });

        NotAdds = new InterstitialAd(context);
        NotAdds.setAdUnitId(context.getResources().getString(R.string.FullScreenId));
        NotAdds.loadAd(new AdRequest.Builder().build());
        NotAdds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                try {
                    // Same flow again, applying the tone as the notification sound.
                    ChangeNotification(musicDetailsList.get(SelectedPosition).getRawFile(), musicDetailsList.get(SelectedPosition).getMusicUrl(), musicDetailsList.get(SelectedPosition).getHeaderName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NotAdds.loadAd(new AdRequest.Builder().build());
            }
        });
    }


    @Override
    public PlayMusicAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows are inflated unattached because RecyclerView adds them to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.samplecut_row_item, parent, false);
        return new PlayMusicAdapter.MyViewHolder(view);

    }

    /**
     * Binds one row: sets the title, wires the buttons and shows either the idle or the playing
     * look depending on mSelectedPosition. The click listeners capture this position, so they act
     * on the row as bound; any exception is printed and can leave the row partly bound.
     */
    @Override
    public void onBindViewHolder(PlayMusicAdapter.MyViewHolder holder, final int position) {

        try {

            FMSubDataMain tone = musicDetailsList.get(position);
            holder.Id_MusicName.setText(tone.getHeaderName());

            // Loads the animation into the row's image on every bind; it stays hidden unless this
            // is the playing row.
            GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(holder.Id_MusicGif);
            Glide.with(context)
                    .load(R.raw.musicgif)
                    .into(imageViewTarget);

            holder.Id_MusicGif.setVisibility(View.GONE);
            holder.Id_PauseButton.setVisibility(View.GONE);


            holder.Id_PlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reports the position; the row switches to its playing look when a later
                    // bind finds mSelectedPosition equal to it, for example after setSelectedItem.
                    playMusicListener.StartPlaying(position);

                }
            });
            holder.Id_PauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches this row to its idle look directly; mSelectedPosition is not
                    // changed here, so the look on later binds still follows that field.
                    stopPlayingListener.StopPlaying(position);
                    holder.Id_PlayButton.setVisibility(View.VISIBLE);
                    holder.Id_PauseButton.setVisibility(View.GONE);
                    holder.Id_MusicGif.setVisibility(View.GONE);
                    holder.Id_MoreOptions.setVisibility(View.VISIBLE);
                }
            });

            // Both branches set all four views, because a reused holder may still show the other
            // state. Example: with mSelectedPosition 3, row 3 shows pause and the animation and
            // hides play and the menu button, while every other row shows play and the menu
            // button.
            if(position == mSelectedPosition)
            {
                holder.Id_MoreOptions.setVisibility(View.GONE);
                holder.Id_MusicGif.setVisibility(View.VISIBLE);
                holder.Id_PlayButton.setVisibility(View.GONE);
                holder.Id_PauseButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.Id_PlayButton.setVisibility(View.VISIBLE);
                holder.Id_PauseButton.setVisibility(View.GONE);
                holder.Id_MusicGif.setVisibility(View.GONE);
                holder.Id_MoreOptions.setVisibility(View.VISIBLE);

            }

            // Tapping either the menu button or the title opens the same popup for this row.
            holder.Id_MoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowPopupForSetTone(view,position);
                }
            });
            holder.Id_MusicName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowPopupForSetTone(view,position);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Copies a raw resource to external storage as <app_name>/<Type>/<filename>.mp3, creating the
     * folders when missing. The whole resource is read into one buffer sized by available();
     * returns false when reading or writing throws, true otherwise. Example: filename "abc" and
     * Type "Alarms" give .../<app_name>/Alarms/abc.mp3.
     */
    public boolean saveAs(int raw, String filename, String Type) {
        byte[] buffer = null;
        InputStream fIn = context.getResources().openRawResource(raw);
        int size = 0;
        try {
            size = fIn.available();
            buffer = new byte[size];
            fIn.read(buffer);
            fIn.close();
        } catch (IOException e) {
            return false;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/"+Type+"/";
        String filenamee = filename + ".mp3";
        // Create a new file output stream
        FileOutputStream save;

        // FileOutputStream does not create parent folders, so the directory chain is made first.
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }

        try {
            // Opening the stream replaces any existing file with the same name.
            save = new FileOutputStream(path + filenamee);
            // Write bytes to file
            save.write(buffer);
            save.flush();
            save.close();
        } catch (FileNotFoundException e) {
            return false;

        } catch (IOException e) {
            return false;

        }

        return true;
    }

    /**
     * Applies the ringtone named by FileName: reuses the copy already in the Ringtones folder if
     * present, otherwise copies the raw resource and checks that the file now exists before
     * registering it. If copying fails, nothing is set and no message is shown.
     */
    private void ChangeRingtone(int Raw,String FileName,String RingtoneName) {

        try {
            File src = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/Ringtones/" + FileName + ".mp3");

            if (src.exists()) {
                ChangeRingtone(src,RingtoneName);
                Log.e("File Path", "Already Existes");
            } else {
                if (saveAs(Raw, FileName, "Ringtones")) {
                    File src1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/Ringtones/" + FileName + ".mp3");
                    if (src1.exists()) {
                        ChangeRingtone(src1,RingtoneName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Same lookup-or-copy flow as ChangeRingtone(int, ...), using the Alarms folder and the alarm
     * overload.
     */
    private void ChangeAlarm(int Raw,String FileName,String RingtoneName) {

        try{
            File src = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/Alarms/" + FileName + ".mp3");

            if (src.exists()) {
                ChangeAlarm(src,RingtoneName);
                Log.e("File Path", "Already Existes");
            } else {
                if (saveAs(Raw, FileName, "Alarms")) {
                    File src1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/Alarms/" + FileName + ".mp3");
                    if (src1.exists()) {
                        ChangeAlarm(src1,RingtoneName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same lookup-or-copy flow for the Notifications folder and the notification overload.
     */
    private void ChangeNotification(int Raw,String FileName,String RingtoneName) {

        try{
            File src = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/Notifications/" + FileName + ".mp3");

            if (src.exists()) {
                ChangeNotification(src,RingtoneName);
                Log.e("File Path", "Already Existes");
            } else {
                if (saveAs(Raw, FileName, "Notifications")) {
                    File src1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/Notifications/" + FileName + ".mp3");
                    if (src1.exists()) {
                        ChangeNotification(src1,RingtoneName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Registers toneFile as a MediaStore audio row, makes the inserted row the default ringtone,
     * then shows a toast. Any exception is printed and no toast is shown.
     */
    private void ChangeRingtone(File toneFile,String RingtoneName) {

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, toneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, RingtoneName);
            values.put(MediaStore.MediaColumns.SIZE, 215454);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.DURATION, 230);
            // All three type flags are set, so the one row is usable as any of the three tones.
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);

            ContentResolver contentResolver = context.getContentResolver();
            // getContentUriForPath chooses the internal or external audio table from the file
            // path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(toneFile.getAbsolutePath());
            String where = MediaStore.MediaColumns.DATA + "=?";
            // Removes any earlier row for the same path first, so repeated picks don't pile up
            // duplicate entries and insert returns a fresh URI.
            contentResolver.delete(uri, where, new String[]{toneFile.getAbsolutePath()});
            Uri newUri = contentResolver.insert(uri, values);
            // Writes the system default for the ringtone type; on newer Android this needs
            // permission to write system settings, and without it the exception is caught below.
            RingtoneManager.setActualDefaultRingtoneUri(
                    context, RingtoneManager.TYPE_RINGTONE,
                    newUri);
            Toast.makeText(context, RingtoneName + " is set as your default RingTone", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Same steps as ChangeRingtone(File, ...) but sets the default alarm sound.
     */
    private void ChangeAlarm(File toneFile,String RingtoneName) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, toneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, RingtoneName);
            values.put(MediaStore.MediaColumns.SIZE, 215454);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.DURATION, 230);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);

            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(toneFile.getAbsolutePath());
            String where = MediaStore.MediaColumns.DATA + "=?";
            contentResolver.delete(uri, where, new String[]{toneFile.getAbsolutePath()});
            Uri newUri = contentResolver.insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(
                    context, RingtoneManager.TYPE_ALARM,
                    newUri);
            Toast.makeText(context, RingtoneName + " is set as your default Alarm Tone", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Same steps again, setting the default notification sound.
     */
    private void ChangeNotification(File toneFile,String RingtoneName) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, toneFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, RingtoneName);
            values.put(MediaStore.MediaColumns.SIZE, 215454);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.DURATION, 230);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);

            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(toneFile.getAbsolutePath());
            String where = MediaStore.MediaColumns.DATA + "=?";
            contentResolver.delete(uri, where, new String[]{toneFile.getAbsolutePath()});
            Uri newUri = contentResolver.insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(
                    context, RingtoneManager.TYPE_NOTIFICATION,
                    newUri);
            Toast.makeText(context, RingtoneName + " is set as your default Notification Tone", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Builds and shows the set-as popup for one row. SelectedPosition is saved first so the ad
     * callbacks later apply the right tone; the menu listener itself uses the captured position
     * when it applies a tone directly.
     */
    private  void ShowPopupForSetTone(View v, final int position)
    {

        try {
            SelectedPosition = position;
            PopupMenu popup = new PopupMenu(context, v);
            // Inflating the Popup using xml file
            MenuInflater menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.menu_playitem, popup.getMenu());

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    int id = menuItem.getItemId();
                    if (id == R.id.Id_SetRingtone) {

                        try {
                            // When an ad is ready, showing it defers the change to the RingAdds
                            // close callback; otherwise the ringtone is applied immediately.
                            if (RingAdds.isLoaded()) {
                                RingAdds.show();
                            } else {
                                ChangeRingtone(musicDetailsList.get(position).getRawFile(), musicDetailsList.get(position).getMusicUrl(), musicDetailsList.get(position).getHeaderName());

                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                     else if (id == R.id.Id_SetAlarm) {
                        try {
                            // Same choice for the alarm: show the ad and let its close callback
                            // apply the tone, or apply it now.
                            if (AlarmAdds.isLoaded()) {
                                AlarmAdds.show();
                            } else {

                                ChangeAlarm(musicDetailsList.get(position).getRawFile(), musicDetailsList.get(position).getMusicUrl(), musicDetailsList.get(position).getHeaderName());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    } else if (id == R.id.Id_SetNotification) {
                        try {
                            // Same choice for the notification sound.
                            if (NotAdds.isLoaded()) {
                                NotAdds.show();
                            } else {
                                ChangeNotification(musicDetailsList.get(position).getRawFile(), musicDetailsList.get(position).getMusicUrl(), musicDetailsList.get(position).getHeaderName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Every click is reported as handled, including ids not matched above.
                    return true;
                }
            });

            // Force the popup to show menu item icons via the internal popup helper
            try {
                // PopupMenu hides item icons by default; this finds its private mPopup helper and
                // calls setForceShowIcon(true) on it by reflection. If the field is absent the
                // loop just ends, and if the lookup throws the exception is printed; in both cases
                // the menu still shows, without icons.
                Field[] fields = popup.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                .getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod(
                                "setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            popup.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * One row per list entry.
     */
    @Override
    public int getItemCount() {
        return musicDetailsList.size();
    }

    /**
     * Returns the position as the view type, so every row has its own type and RecyclerView only
     * reuses a holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Marks the row to draw as playing (-1 for none) and rebinds every row, so the row that was
     * playing before goes back to its idle look.
     */
    public void setSelectedItem( int position){
        mSelectedPosition = position;
        notifyDataSetChanged();
    }




    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView Id_MusicName;
        private ImageButton Id_PlayButton,Id_PauseButton,Id_MoreOptions;
        private ImageView Id_MusicGif;
        public View itemView;



        public MyViewHolder(View itemView) {
            super(itemView);
            Id_MusicName = (TextView) itemView.findViewById(R.id.Id_HeaderName);
            Id_PlayButton = (ImageButton) itemView.findViewById(R.id.Id_PlayButton);
            Id_PauseButton = (ImageButton) itemView.findViewById(R.id.Id_PauseButton);
            Id_MoreOptions = (ImageButton) itemView.findViewById(R.id.Id_MoreOptions);
            Id_MusicGif = (ImageView) itemView.findViewById(R.id.Id_MusicGif);
            this.itemView = itemView;

        }
    }
}
