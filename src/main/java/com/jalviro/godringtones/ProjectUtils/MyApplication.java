/*
 * Stores the application context in a static field at startup, so code without a Context can reach
 * it.
 */
package com.jalviro.godringtones.ProjectUtils;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static Context globalContext;

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = getApplicationContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getGlobalContext() {
        return globalContext;
    }
}
