package com.elberio.angler;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

/**
 * Installs itself as the default handler for all threads on construction, keeping the activity it
 * restarts from.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler
{
    public static final String EXTRA_MY_EXCEPTION_HANDLER = "EXTRA_MY_EXCEPTION_HANDLER";

    //a reference to the Activity so we can start new Activities from outside of one
    private final Activity context;

    //old exception handler
    private final Thread.UncaughtExceptionHandler rootHandler;

    public MyExceptionHandler(final Activity activity)
    {
        context = activity;
        rootHandler = Thread.getDefaultUncaughtExceptionHandler();
        //replace the existing exception handler with an instance of this class
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uncaughtException(Thread thread, Throwable ex)
    {
        // restart the app from the splash screen unless the last restart was less than 5 s ago;
        // then the crash goes on to the previous handler, which ends the app

        if(System.currentTimeMillis() - Timer.time> 5000) {
            Log.d("greska","vise  "+ (System.currentTimeMillis() - Timer.time)+"  "+ex.toString());
            FirebaseCrash.log("Caught crash "+ex.toString());
            Firebase.log("CRASH "+ex.toString());
            final Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra(EXTRA_MY_EXCEPTION_HANDLER, MyExceptionHandler.class.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // Started before System.exit, since exit ends the process and nothing after it runs.
            context.startActivity(intent);

            //kill the original app
            System.exit(0);
        }
        else{
            Log.d("greska","manje "+ex.toString());
            rootHandler.uncaughtException(thread, ex);
        }
    }
}
