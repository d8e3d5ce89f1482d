/*
 * Robolectric tests of the home screen, covering the launcher path through the splash screen, the
 * shape tiles, the toolbar search, the camera button's permission flow and the hidden camera
 * button on a listed device model. Most tests build a fully set-up MainActivity and read started
 * activities from its shadow, whose queue of started intents is consumed one at a time.
 * answerPermissionRequest stands in for the system permission dialog. shownTexts forces a layout
 * so the search list has row views to read. logged checks analytics events, which reach logcat
 * under the FirebaseAnalytics tag.
 */
package com.elberio.angler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.elberio.angler.calculator.ShapeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The eleven shape tiles. Each id's resource entry name is also the shapeName extra and the
     * shape key in the analytics event that the tile test expects.
     */
    private static final int[] TILES = {R.id.triangle_scalene, R.id.triangle_isoscalene,
            R.id.triangle_equilateral, R.id.triangle_right, R.id.default_rectangle, R.id.square,
            R.id.default_parallelogram, R.id.rhomb, R.id.trapezoid, R.id.regular_polygon, R.id.circle};

    /**
     * setup() drives create, start, resume and making the window visible, so views are attached
     * and the toolbar menu is inflated before any lookup.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launcherLeadsToHomeWithSearchTilesAndCameraButton() {
        // The intent the package manager resolves for launching this package is handed to
        // SplashActivity, so the splash receives what a launcher would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elberio.angler");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // getNextStartedActivity removes and returns the oldest recorded started intent, or null
        // when none is left.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the very intent the splash started, as the system would do.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_search));
        for (int tile : TILES) {
            assertTrue(activity.findViewById(tile).isShown());
        }
        assertTrue(activity.findViewById(R.id.fabCamera).isShown());
        // The results list is part of the layout but not shown until search is expanded.
        assertFalse(activity.findViewById(R.id.search_results_recyclerview).isShown());
    }

    @Test
    public void eachTileOpensTheCalculatorForItsShape() {
        MainActivity activity = launch();
        for (int tile : TILES) {
            // For R.id.circle this yields "circle", which must match both the extra and the logged
            // event.
            String key = activity.getResources().getResourceEntryName(tile);
            activity.findViewById(tile).performClick();
            // Each click's intent is popped here, so every loop turn checks the intent of its own
            // tile only.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShapeActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(key, intent.getStringExtra("shapeName"));
            // Events are matched as whole message strings, e.g. "calculator_shape {shape=square}"
            // for the square tile.
            assertTrue(logged("calculator_shape {shape=" + key + "}"));
        }
    }

    @Test
    public void searchListsMatchingShapesAndOpensThem() {
        MainActivity activity = launch();
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        RecyclerView results = activity.findViewById(R.id.search_results_recyclerview);
        View dim = activity.findViewById(R.id.dim);

        search.expandActionView();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.VISIBLE, dim.getVisibility());

        SearchView searchView = (SearchView) search.getActionView();
        // Passing false only changes the text without submitting, so the list is filtered by the
        // text-change path.
        searchView.setQuery("tri", false);
        assertArrayEquals(new String[]{"Scalene triangle", "Isosceles triangle", "Equilateral triangle",
                "Right triangle"}, shownTexts(results));
        // Child 3 is the fourth row, "Right triangle", so the expected key is triangle_right.
        results.getChildAt(3).findViewById(R.id.search_result_textview).performClick();
        assertEquals("triangle_right", shadowOf(activity).getNextStartedActivity().getStringExtra("shapeName"));

        searchView.setQuery("gon", false);
        assertArrayEquals(new String[]{"Regular polygon", "Regular pentagon", "Regular hexagon",
                "Regular heptagon", "Regular octagon"}, shownTexts(results));
        // Child 2 is "Regular hexagon", yet the expected key is regular_polygon, so this named
        // polygon opens the general polygon calculator.
        results.getChildAt(2).findViewById(R.id.search_result_textview).performClick();
        assertEquals("regular_polygon", shadowOf(activity).getNextStartedActivity().getStringExtra("shapeName"));

        searchView.setQuery("", false);
        // An empty query leaves no rows at all rather than listing every shape.
        assertEquals(0, shownTexts(results).length);

        search.collapseActionView();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, dim.getVisibility());
    }

    @Test
    public void cameraButtonAsksForCameraThenOpensIntroOrCamera() {
        // The controller is kept so the test can later pause and resume the same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View fab = activity.findViewById(R.id.fabCamera);

        // Denied: a snackbar offers this app's settings screen.
        fab.performClick();
        // The first click finds no camera permission, so the request dialog is the next started
        // intent. It is answered with a denial here.
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        // Runs work posted to the main thread so the snackbar and its action view exist before
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TextView settings = activity.findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.settings), settings.getText().toString());
        // Nothing else has been started yet, so only the action click below may open the settings
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        settings.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());

        // Granted: the intro comes first, with the loading dialog up until the user is back.
        fab.performClick();
        // The grant comes after the click, so this click still goes through the request, while the
        // third click finds the permission already held and opens the camera with no request
        // intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(VideoIntroActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A pause and resume stands for the user coming back from the intro, and the dialog must
        // be gone afterwards.
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Once the intro was shown, the button goes straight to the camera.
        activity.getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("INTRO_SHOWED", true).apply();
        fab.performClick();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listedDeviceHasNoCameraButton() {
        // The model is set before launch because the device check is expected to happen while the
        // activity is being set up.
        ShadowBuild.setModel("Galaxy J7");
        MainActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.fabCamera).getVisibility());
        assertTrue(logged("phone_model_not_supported {device=Galaxy J7}"));
    }

    /**
     * The system's permission dialog: checks the app asked for CAMERA and hands back the user's
     * answer as the dialog's result.
     */
    private static void answerPermissionRequest(MainActivity activity, int answer) {
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, dialog.getAction());
        String[] asked = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked);
        // The reply carries the asked names and one result per name in the same order, which is
        // the shape of a platform permissions result.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
    }

    private static String[] shownTexts(RecyclerView results) {
        // Idling applies pending adapter updates. An exact 1000 by 3000 measure and layout then
        // make the list create a row view for each item that fits, since an unlaid-out
        // RecyclerView has no children.
        shadowOf(Looper.getMainLooper()).idle();
        results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1000, 3000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            // Each row's text comes from its search_result_textview, read in display order.
            texts.add(((TextView) results.getChildAt(i).findViewById(R.id.search_result_textview)).getText().toString());
        }
        return texts.toArray(new String[0]);
    }

    private static boolean logged(String event) {
        // Only an exact message match counts, so extra parameters in an event make the check fail.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }
}
