package com.belvovia.ragsxxxapp.helpers;

import android.util.Log;

/**
 * Logging wrapper over android.util.Log, one method per level the app uses.
 */
public class Debug {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
