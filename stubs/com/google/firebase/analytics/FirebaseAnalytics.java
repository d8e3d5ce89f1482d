/*
 * Stand-in for Firebase Analytics, which no registry here serves: an analytics service. This one
 * sends nothing; each event is written to the log (tag "FirebaseAnalytics") with its parameters,
 * and nothing is kept.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * One shared instance; the context is not kept.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        line.append(" {");
        if (params != null) {
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) {
                    line.append(", ");
                }
                line.append(key).append('=').append(params.get(key));
                first = false;
            }
        }
        line.append('}');
        Log.i(TAG, line.toString());
    }
}
