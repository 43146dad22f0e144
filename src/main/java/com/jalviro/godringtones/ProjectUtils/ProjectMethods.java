/*
 * Stateless static helpers used across screens. They cover date and time strings, a date-time
 * picker that writes into a TextView, RGB colour blending and zero padding. They also run raw
 * SQLite queries under a lock, hide the keyboard, and check location-provider and network state.
 * Each helper takes its context or view as an argument. None of the helpers reads or writes the
 * two public static fields.
 */
package com.jalviro.godringtones.ProjectUtils;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalviro.godringtones.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProjectMethods {
    public static MediaPlayer mediaPlayer;
    public static int timervalue;

    /**
     * Weights the first colour by f and the second by 1 - f, per channel, and drops alpha. For f =
     * 0.25, reds 200 and 40 give (int)(50 + 30) = 80. The cast truncates fractions.
     */
    static int blendColors(int color, int color2, float f) {
        float f2 = 1.0f - f;
        return Color.rgb((int) (Color.red(color) * f + Color.red(color2) * f2), (int) (Color.green(color) * f + Color.green(color2) * f2), (int) (Color.blue(color) * f + Color.blue(color2) * f2));
    }

    public static String GetCurrentDate() {
        Calendar c = Calendar.getInstance();

        // Uses the default locale and time zone, with zero-padded day and month.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        return df.format(c.getTime());
    }

    /**
     * Opens a picker in 12-hour mode, preset to the current hour and minute, and returns at once.
     * The chosen time reaches the caller only through text2, once the user confirms.
     */
    public static String GetTime(final Context context, final TextView text2) {
        final String[] time = {""};
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Builds an unpadded string such as 14:5. Parsing it with HH:mm and reformatting
                // it with hh:mm aa shows it as 02:05 PM.
                String reciveStartTime = selectedHour + ":" + selectedMinute;

                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");

                Date date = null;
                try {
                    date = parseFormat.parse(reciveStartTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
                text2.setText(displayFormat.format(date));
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
        return time[0];
    }

    /**
     * Hour (0-23) and minute are not padded, so 09:05 comes out as "9:5".
     */
    public static String GetCurrentTime() {
        Time now = new Time();

        String currentDateTimeString = "";
        try {
            now.setToNow();
            currentDateTimeString = currentDateTimeString + now.hour;
            currentDateTimeString = currentDateTimeString + ":";
            currentDateTimeString = currentDateTimeString + now.minute;
        } catch (NumberFormatException e) {
        }
        return currentDateTimeString;
    }

    /**
     * Adds leading zeros until the length reaches NoOfZeros, which acts as the target width. "7"
     * with 3 goes "07", then "007", then stops. A string already that long is returned unchanged.
     * A null s throws inside the try, is caught, and null is returned.
     */
    public static String SetZerosBeforeInteger(String s, int NoOfZeros) {
        for (int i = 1; i <= NoOfZeros; i++) {
            try {
                if (s.length() < NoOfZeros) {
                    s = "0" + s;
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return s;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void OpenScreenAnimation(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Moves today's date back to day 1 of the current month and formats it as dd-MM-yyyy. Returns
     * null if anything throws.
     */
    public static String GetFirstDate() {
        String data;
        try {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            data = df.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * Any non-empty value in the allowed-location-providers setting counts as enabled.
     */
    public static boolean CheckEnableGPS(Context context) {
        String provider = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (!provider.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the SQL without bind arguments. Returns null if rawQuery throws, so callers must check
     * the result. An open cursor belongs to the caller, who must close it.
     */
    public static Cursor Execute_rawQuery(String mSql, SQLiteDatabase myDataBase) {
        Cursor outCursor = null;
        // queries are serialised on a shared lock
        synchronized ("dblock") {
            try {
                outCursor = myDataBase.rawQuery(mSql, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outCursor;
    }

    /**
     * The activity is used only to reach the input-method service. The window token comes from the
     * view, so any view attached to the focused window works.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * True only when a connectivity service exists and an active network is present and reports
     * itself connected. Every other case gives false.
     */
    public static boolean haveNetworkConnection(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnected()) {
                    return true;
                }
            }
        }
        return false;

    }

}
