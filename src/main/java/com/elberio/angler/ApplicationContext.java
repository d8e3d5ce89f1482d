package com.elberio.angler;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application class (named in the manifest). It keeps the application context so that
 * classes without a context of their own can read strings and preferences.
 */
public class ApplicationContext extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Null until the application has been created.
     */
    public static Context get() {
        return context;
    }
}
