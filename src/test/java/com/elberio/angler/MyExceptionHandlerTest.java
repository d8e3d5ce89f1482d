/*
 * Checks the crash handler that CameraActivity installs in onCreate. A crash soon after the camera
 * screen starts is passed on to the previous default handler. A crash once the screen has run for
 * a while instead restarts the app at SplashActivity with a marker extra, asks for exit status 0,
 * and logs the crash. NoExit turns System.exit into a recorded, thrown SecurityException so the
 * test JVM survives. The global handler and security manager are swapped for the test and restored
 * in finally.
 */
package com.elberio.angler;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyExceptionHandlerTest {

    /**
     * Stops System.exit (it would end the test JVM) and records the status asked for.
     */
    private static class NoExit extends SecurityManager {
        /**
         * Statuses passed to System.exit, in call order.
         */
        final List<Integer> exits = new ArrayList<>();

        /**
         * Empty overrides allow every other permission check, so installing this manager affects
         * only exits.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            exits.add(status);
            // Throwing makes System.exit end abruptly on the crashing thread instead of stopping
            // the JVM.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void crashWhileCameraIsUpRestartsTheAppUnlessItJustStarted() throws Exception {
        // Both are JVM-wide settings, so they are saved here and restored in finally for the tests
        // that run later.
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        SecurityManager oldManager = System.getSecurityManager();
        NoExit noExit = new NoExit();
        List<String> handedOn = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error.getMessage()));
            // onCreate installs the handler; onResume's camera threads are not needed here.
            CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).create().get();
            // The manager is installed only after the activity is built, so everything done during
            // creation runs under the original manager.
            System.setSecurityManager(noExit);

            // Right after the camera screen started: no restart, the previous handler ends the app.
            crashOnAThread("first");
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(noExit.exits.isEmpty());
            assertEquals("[first]", handedOn.toString());

            // The camera screen started 6 s ago (System.currentTimeMillis is the real clock).
            Timer.time -= 6000;
            crashOnAThread("second");
            // The restart intent is the one queued on the activity's shadow by the handler.
            Intent restart = shadowOf(activity).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
            assertEquals(MyExceptionHandler.class.getName(),
                    restart.getStringExtra(MyExceptionHandler.EXTRA_MY_EXCEPTION_HANDLER));
            assertEquals("[0]", noExit.exits.toString());
            assertEquals("Caught crash java.lang.IllegalStateException: second",
                    ShadowLog.getLogsForTag("FirebaseCrash").get(0).msg);
            // The helper collects every message for the tag, since the crash event need not be the
            // first one logged.
            assertTrue(logs("FirebaseAnalytics").contains("app_log {message=CRASH java.lang.IllegalStateException: second}"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(oldHandler);
            System.setSecurityManager(oldManager);
        }
    }

    /**
     * The thread has no handler of its own, so its uncaught exception goes to the default handler.
     * join waits until that handler has finished before the test asserts.
     */
    private static void crashOnAThread(final String message) throws InterruptedException {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException(message);
            }
        });
        thread.start();
        thread.join();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
