/*
 * Static wrapper over the application's default SharedPreferences. Every public method first fills
 * the cached store if it is still null, so callers need no setup step. Writes go one key at a time
 * through their own editor. Reads return a type-specific default when the key is missing or the
 * key argument is null.
 */
package com.jalviro.godringtones.ProjectUtils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppUtils {
    /**
     * Cached preference store. It stays null until the first call to any public method, which
     * fills it through initializeSharedPreference.
     */
    private static SharedPreferences sharedPreferences;
    public static final String regEx =
            "\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b";

    private static void initializeSharedPreference(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getGlobalContext());
    }

    public static void updateSharedPreference(String key , String value){
        if(sharedPreferences == null){
            initializeSharedPreference();
        }
        // Each call opens its own editor and commits right away, so saving several keys means
        // several separate synchronous writes. The success flag from commit() is not checked.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();

    }

    /**
     * The overload is picked by the value's static type. A key stored as an int makes a later
     * getString read through getSharedPreferenceValue throw ClassCastException.
     */
    public static void updateSharedPreference(String key , int value){
        if(sharedPreferences == null){
            initializeSharedPreference();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public static void updateSharedPreference(String key , boolean value){
        if(sharedPreferences == null){
            initializeSharedPreference();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();

    }

    public static String getSharedPreferenceValue(String key){
        String value = null;
        if(sharedPreferences == null){
            initializeSharedPreference();
        }
        if(key!=null) {
            // Gives null when the key is absent, and also for a null key, so callers must check
            // for null.
            value = sharedPreferences.getString(key, null);
        }
        else {
            value = null;
        }
        return value;
    }
    /**
     * Same lookup as getSharedPreferenceValue, except that an absent or null key yields "" instead
     * of null.
     */
    public static String getSharedPreferenceForNotificationValue(String key) {
       String value = null;
       if(sharedPreferences == null){
           initializeSharedPreference();
       }
       if(key!=null) {
           value = sharedPreferences.getString(key, "");
       }
       else {
           value = "";
       }
       return value;
   }
    public static boolean getSharedPreferenceValueBoolean(String key){
        boolean value = false;
        if(sharedPreferences == null){
            initializeSharedPreference();
        }
        if(key!=null) {
            value = sharedPreferences.getBoolean(key, false);
        }
        else {
            value = false;
        }
        return value;
    }

    private static String month;
    private static int year;
    private static String date;


    /**
     * Gives 0 both for an unset key and for a stored 0, so the two cases cannot be told apart.
     */
    public static int getSharedPreferenceValueInt(String key){
        int value = 0;
        if(sharedPreferences == null){
            initializeSharedPreference();
        }
        if(key!=null) {
            value = sharedPreferences.getInt(key, 0);
        }
        else {
            value = 0;
        }
        return value;
    }

    public static void clearSharedPreference() {
        if(sharedPreferences == null){
            initializeSharedPreference();
        }

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            // apply() writes asynchronously, unlike the commit() calls above, so this method
            // returns before the file is rewritten.
            editor.apply();

        }
    }

}
