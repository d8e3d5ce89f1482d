/*
 * Serves as the home screen: each shape tile and each search result leads to the calculator
 * screen, and a floating button leads to camera recognition. onCreate binds the views, wires one
 * shared click listener to every tile, hides the camera button on devices whose name matches a
 * blocklist, and fills the search list. The camera route first checks the CAMERA permission and
 * requests it when absent. Once the route is clear, whether from the button, the permission
 * callback or a settings result, it opens the intro video on first use and the camera screen after
 * that. A blocking progress dialog covers the launch until onResume dismisses it.
 */
package com.elberio.angler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elberio.angler.calculator.SearchResult;
import com.elberio.angler.calculator.SearchResultsAdapter;
import com.elberio.angler.calculator.ShapeActivity;
import com.jaredrummler.android.device.DeviceName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity
{

    /**
     * Request code matched in onActivityResult; a RESULT_OK answer for it leads straight into the
     * camera launch path.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    @BindView(R.id.fabCamera)
    FloatingActionButton fabCamera;
    @BindView(R.id.triangle_scalene)
    LinearLayout triangleSca;
    @BindView(R.id.triangle_isoscalene)
    LinearLayout triangleIso;
    @BindView(R.id.triangle_equilateral)
    LinearLayout triangleEqu;
    @BindView(R.id.triangle_right)
    LinearLayout triangleRight;
    @BindView(R.id.default_rectangle)
    LinearLayout rectangleDefault;
    @BindView(R.id.square)
    LinearLayout square;
    @BindView(R.id.default_parallelogram)
    LinearLayout parallelogramDefault;
    @BindView(R.id.rhomb)
    LinearLayout rhomb;
    @BindView(R.id.trapezoid)
    LinearLayout trapezoid;
    @BindView(R.id.regular_polygon)
    LinearLayout regularPolygon;
    @BindView(R.id.circle)
    LinearLayout circle;
    /**
     * Shared by all shape tiles; it works out which tile was clicked from the view id, so one
     * instance serves them all.
     */
    View.OnClickListener listener;
    /**
     * Created in onCreate, shown by showLoading just before a camera-related screen starts, and
     * dismissed in onResume when this screen comes back.
     */
    ProgressDialog loading;

    /**
     * Overlay shown together with the search results while the search item is expanded.
     */
    @BindView(R.id.dim)
    View dim;

    private Menu menu;
    private SearchView searchView;
    /**
     * Hidden until the search menu item expands; its adapter filters the list built by
     * getListOfShapes.
     */
    private RecyclerView resultsRecycler;
    private SearchResultsAdapter resultsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Fills the @BindView fields from the content view set above, so it must run after
        // setContentView and before any bound field is touched below.
        ButterKnife.bind(this);
        listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(MainActivity.this, ShapeActivity.class);
                // The resource entry name of the clicked tile's id becomes the shape key; for
                // example, a click on the view with id circle sends "circle". The same strings are
                // the keys in getListOfShapes.
                i.putExtra("shapeName", MainActivity.this.getResources().getResourceEntryName(v.getId()));
                Firebase.logCalculatorShape(MainActivity.this.getResources().getResourceEntryName(v.getId()));
                startActivity(i);
            }
        };

        loading = new ProgressDialog(this);

        // On a blocklisted device the camera button is removed from the layout entirely, so the
        // permission and camera code below can't be reached from it.
        if (!supportsCameraRecognition())
            fabCamera.setVisibility(View.GONE);
        else
        {
            fabCamera.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Without CAMERA permission the request is made and this click ends there; the
                    // launch then happens from onRequestPermissionsResult if the user grants it.
                    if (!checkPermissions())
                        requestPermissions();
                    else
                    {
                        SharedPreferences prefs = getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
                        // The flag defaults to false, so on first use the intro video screen opens
                        // instead of the camera screen.
                        boolean isIntroShowed = prefs.getBoolean("INTRO_SHOWED", false);
                        Intent cameraActivityIntent;
                        if (isIntroShowed)
                            cameraActivityIntent = new Intent(MainActivity.this, CameraActivity.class);
                        else
                            cameraActivityIntent = new Intent(MainActivity.this, VideoIntroActivity.class);

                        // The dialog goes up before the launch and stays, not cancelable, until
                        // onResume runs again.
                        showLoading();
                        startActivity(cameraActivityIntent);

                        Firebase.logCalculator("open camera fab");
                    }
                }
            });
        }

        triangleSca.setOnClickListener(listener);
        triangleIso.setOnClickListener(listener);
        triangleEqu.setOnClickListener(listener);
        triangleRight.setOnClickListener(listener);
        rectangleDefault.setOnClickListener(listener);
        square.setOnClickListener(listener);
        parallelogramDefault.setOnClickListener(listener);
        rhomb.setOnClickListener(listener);
        trapezoid.setOnClickListener(listener);
        regularPolygon.setOnClickListener(listener);
        circle.setOnClickListener(listener);

        // The adapter receives the full shape list once here; later queries only filter it.
        resultsRecycler = findViewById(R.id.search_results_recyclerview);
        resultsAdapter = new SearchResultsAdapter(this, getListOfShapes());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        resultsRecycler.setLayoutManager(mLayoutManager);
        resultsRecycler.setItemAnimator(new DefaultItemAnimator());
        resultsRecycler.setAdapter(resultsAdapter);
    }

    /**
     * Matching is a case-insensitive substring test of the device name against each entry; for
     * example, a name "Samsung Galaxy J7 Prime" lowercases to text containing "galaxy j7", so the
     * result is false. The loop stops at the first match, so the unsupported event is logged at
     * most once per call, and the supported event is logged only when no entry matched.
     */
    private boolean supportsCameraRecognition()
    {
        boolean supported = true;
        String deviceName = DeviceName.getDeviceName();

        List<String> notSupportedModels = Arrays.asList(
                "Galaxy J7",
                "QMobile",
                "V20",
                "YU YUNICORN",
                "Xperia E5",
                "Moto E3 Power",
                "shoot 2",
                "Moto G(4) Plus",
                "LG Magna LTE",
                "Huawei P8 Lite",
                "Galaxy J1 Ace",
                "LG Volt",
                "Galaxy Grand Prime",
                "Galaxy Core Prime");

        for (String model : notSupportedModels) {
            Log.d("tag", "devicename=" + deviceName.toLowerCase());
            Log.d("tag", "devicename=" + model.toLowerCase());
            Log.d("tag", "jelje=" + deviceName.toLowerCase().contains(model.toLowerCase()));
            if (deviceName.toLowerCase().contains(model.toLowerCase()))
            {
                Firebase.logPhoneModelNotSupported(deviceName);
                supported = false;
                break;
            }
        }

        if (supported)
            Firebase.logPhoneModelSupported(deviceName);

        return supported;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to this activity's searchable configuration through the system
        // search service.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Expanding the search item shows the results list and the dim overlay, and collapsing
        // hides both with GONE; returning true lets the expand or collapse go ahead.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem)
            {
                resultsRecycler.setVisibility(View.VISIBLE);
                dim.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem)
            {
                resultsRecycler.setVisibility(View.GONE);
                dim.setVisibility(View.GONE);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit handling to the search view's default behavior.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // An emptied query reaches the filter as the fixed text "zzz" rather than as an
                // empty string; any other text is passed on unchanged.
                if (newText.equals(""))
                    resultsAdapter.filter("zzz");
                else
                    resultsAdapter.filter(newText);
                return false;
            }
        });

        return true;
    }

    /**
     * Checks any named permission for the given context; checkPermissions below checks only CAMERA
     * against this activity.
     */
    public boolean isPermissionGranted(Context c, String permissionName)
    {
        return ContextCompat.checkSelfPermission(c, permissionName) == PackageManager.PERMISSION_GRANTED;
    }


    private void showLoading()
    {
        loading.setMessage(getString(R.string.loading));
        // Not cancelable, so the back button can't dismiss it while the next screen is starting.
        loading.setCancelable(false);
        loading.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only REQUEST_CHECK_SETTINGS is handled, and within it only RESULT_OK; any other request
        // or result code does nothing.
        switch (requestCode)
        {
            case REQUEST_CHECK_SETTINGS:
            {
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                    {
                        // Same first-use choice as the camera button: the intro video unless
                        // INTRO_SHOWED is already true.
                        SharedPreferences prefs = getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
                        boolean isIntroShowed = prefs.getBoolean("INTRO_SHOWED", false);
                        Intent cameraActivityIntent;
                        if (isIntroShowed)
                            cameraActivityIntent = new Intent(MainActivity.this, CameraActivity.class);
                        else
                            cameraActivityIntent = new Intent(MainActivity.this, VideoIntroActivity.class);

                        showLoading();
                        startActivity(cameraActivityIntent);
                    }
                }
                break;
            }
        }
    }

    /**
     * Each entry pairs a shape key with its localized display name, and the keys equal the entry
     * names of the tile view ids. The pentagon, hexagon, heptagon and octagon names all reuse the
     * "regular_polygon" key, so the 15 entries lead to 11 distinct keys.
     */
    public List<SearchResult> getListOfShapes()
    {
        List<SearchResult> listOfShapes = new ArrayList<>();
        listOfShapes.add(new SearchResult("triangle_scalene", getResources().getString(R.string.heuristic_triangle_length_classification_scalene)));
        listOfShapes.add(new SearchResult("triangle_isoscalene", getResources().getString(R.string.heuristic_triangle_length_classification_isoscalene)));
        listOfShapes.add(new SearchResult("triangle_equilateral", getResources().getString(R.string.heuristic_triangle_length_classification_equilateral)));
        listOfShapes.add(new SearchResult("triangle_right", getResources().getString(R.string.heuristic_triangle_right)));
        listOfShapes.add(new SearchResult("default_rectangle", getResources().getString(R.string.heuristic_polygon_rectangle_name)));
        listOfShapes.add(new SearchResult("square", getResources().getString(R.string.heuristic_polygon_square_name)));
        listOfShapes.add(new SearchResult("default_parallelogram", getResources().getString(R.string.heuristic_polygon_parallelogram_name)));
        listOfShapes.add(new SearchResult("rhomb", getResources().getString(R.string.heuristic_polygon_rhomb_name)));
        listOfShapes.add(new SearchResult("trapezoid", getResources().getString(R.string.heuristic_polygon_trapezoid_name)));
        listOfShapes.add(new SearchResult("regular_polygon", getResources().getString(R.string.heuristic_polygon_regular_polygon_name)));
        listOfShapes.add(new SearchResult("regular_polygon", getResources().getString(R.string.heuristic_regular_pentagon_name)));
        listOfShapes.add(new SearchResult("regular_polygon", getResources().getString(R.string.heuristic_regular_hexagon_name)));
        listOfShapes.add(new SearchResult("regular_polygon", getResources().getString(R.string.heuristic_regular_heptagon_name)));
        listOfShapes.add(new SearchResult("regular_polygon", getResources().getString(R.string.heuristic_regular_octagon_name)));
        listOfShapes.add(new SearchResult("circle", getResources().getString(R.string.heuristic_circle)));
        return listOfShapes;
    }

    private boolean checkPermissions()
    {
        int permissionState = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions()
    {
        // When the system asks for a rationale, the request waits until the user taps OK on an
        // indefinite snackbar; otherwise it is made at once. Either way the answer arrives in
        // onRequestPermissionsResult under REQUEST_PERMISSIONS_REQUEST_CODE.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.CAMERA);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale)
        {
            Log.i("TAG", "Displaying permission rationale to provide additional context.");
            showSnackbar(R.string.camera_message, android.R.string.ok,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // Request permission
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{android.Manifest.permission.CAMERA},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);

                        }
                    });

        } else
        {
            Log.i("tag", "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{android.Manifest.permission.CAMERA},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }


    /**
     * Must equal the code tested in onRequestPermissionsResult; with any other value there, every
     * permission answer would fall through unhandled.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        Log.i("tag", "onRequestPermissionResult");
        // Results for other request codes are ignored here.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE)
        {
            // Only one permission is requested, so grantResults[0] alone decides the outcome. An
            // empty array leaves the screen as it is, with no launch and no snackbar.
            if (grantResults.length <= 0)
            {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i("tag", "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Granting leads into the same first-use choice as the camera button.
                SharedPreferences prefs = getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
                boolean isIntroShowed = prefs.getBoolean("INTRO_SHOWED", false);
                Intent cameraActivityIntent;
                if (isIntroShowed)
                    cameraActivityIntent = new Intent(MainActivity.this, CameraActivity.class);
                else
                    cameraActivityIntent = new Intent(MainActivity.this, VideoIntroActivity.class);

                showLoading();
                startActivity(cameraActivityIntent);
            } else
            {
                // Permission denied: offer a shortcut to the app settings screen.
                showSnackbar(R.string.camera_message,
                        R.string.settings, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Settings opens on the details page of the package named
                                // literally here, which has to match this app's package for the
                                // shortcut to reach its permissions.
                                Uri uri = Uri.fromParts("package", "com.elberio.angler", null);
                                intent.setData(uri);
                                // The new-task flag starts the settings screen in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the message up until the action is tapped or the snackbar is
     * dismissed; it attaches to the activity's root content view.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener)
    {
        Snackbar.make(findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    private void hideLoading()
    {
        loading.dismiss();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Dismisses the dialog raised by showLoading when the user returns from the camera or
        // intro screen; this also runs on first start, before any dialog has been shown.
        hideLoading();
    }

}
