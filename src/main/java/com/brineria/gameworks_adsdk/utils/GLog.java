/*
 * Static helpers that send each message to android.util.Log at debug, warning or error level under
 * one fixed tag.
 */
package com.brineria.gameworks_adsdk.utils;

import android.util.Log;

/**
 * The plug-ins' log, onto android.util.Log under one tag.
 */
public class GLog {
    /**
     * Filtering the log by this tag shows every plug-in line.
     */
    public static final String TAG = "GWADSDK";

    public static void Log(String message) {
        Log.d(TAG, message);
    }

    public static void LogWarning(String message) {
        Log.w(TAG, message);
    }

    public static void LogError(String message) {
        Log.e(TAG, message);
    }
}
