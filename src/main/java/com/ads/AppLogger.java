/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.ads;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "LanguageShell";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
