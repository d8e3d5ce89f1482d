/*
 * Stand-in for Firebase Crash Reporting, which no registry here serves: crash messages the app
 * reports. This one sends nothing; each message is written to the log (tag "FirebaseCrash").
 */
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }
}
