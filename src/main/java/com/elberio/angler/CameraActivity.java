/*
 * Runs a live camera screen that sends preview frames to a background shape-recognition pipeline,
 * shows the recognized shape on a results card, and lets the user drag vertices or type angles and
 * lengths to reshape it. onResume wires the views, opens the camera, configures it on a thread
 * after 3 s, and keeps installing the preview callback every 2 s until a frame arrives. For each
 * frame, while startPreview is set, it takes new results from JobScheduler, counts how often the
 * same shape name repeats, labels the shape or opens the card at the third repeat, and passes the
 * frame to a PrepareTask. Editing on the card goes through the touch listener, showAlertDialog,
 * calculateNewAngle and moveAngle, which all work on the static lastEngineResults and pass the
 * target vertex through the static touchX and touchY. startDetection flips startPreview instead of
 * setting it, so callers depend on the order in which it and the code that clears startPreview
 * run.
 */
package com.elberio.angler;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elberio.angler.engine.JobScheduler;
import com.elberio.angler.engine.PrepareTask;
import com.elberio.angler.engine.RecognitionMethods;
import com.elberio.angler.engine.VisionEngineResults;
import com.elberio.angler.flash.Flash;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.DetectedObject;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.heuristics.ShapeHeuristic;
import com.elberio.angler.heuristics.shapes.Shape;
import com.elberio.angler.heuristics.shapes.line.Lines;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.konifar.fab_transformation.FabTransformation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.github.kexanie.library.MathView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Registered in onResume for the rotation vector sensor, which drives the corner highlight; as
 * CardShow it can also be asked to open the card for a given result set.
 */
public class CameraActivity extends AppCompatActivity
			implements SensorEventListener, CardShow{

	static{ System.loadLibrary("opencv_java3"); }

	public static native String getMsgFromJni();

	/**
	 * While true, frames are polled for results and handed on for processing. startDetection flips
	 * it, and onResume and showCard clear it.
	 */
	private boolean startPreview = false;
	/**
	 * True while a length or angle dialog is open, so a tap on the card does not open a second
	 * one; only the dialog's OK button clears it.
	 */
	public boolean alertOpened = false;
	int cntr = 0;

	@BindView(R.id.camera_view)
	FrameLayout preview;
	private SensorManager mSensorManager;
	private Sensor mRotationSensor;
	/**
	 * Hold the rotation vector's x and y components multiplied by 180, not a rate; onSensorChanged
	 * compares them against ±5.
	 */
	double angularXSpeed = 0, angularYSpeed = 0;
	/**
	 * Set by the first frame that arrives. The polling thread in onResume keeps reinstalling the
	 * callback until this is true, and onPause resets it so the next resume polls again.
	 */
	private boolean onPreviewCalled = false;
	private boolean isNameTextVisible = false;
	/**
	 * The last shape name seen and how many results in a row have repeated it; the first result of
	 * a streak counts 0.
	 */
	String lastShape = "";
	int lastShapeCounter = 0;
	/**
	 * When true, a stable shape opens the card straight away instead of only fading in its name.
	 */
	private boolean automaticallyShow = false;

	/**
	 * The vertex point in card view pixels, shared by the touch listener, calculateNewAngle (which
	 * writes it) and moveAngle (which divides it by the card ratio to get image coordinates).
	 */
	private static double touchX;
	private static double touchY;

	RxPermissions rxPermissions;

	@BindView(R.id.checkBoxShapes) CheckBox checkBoxShapes;
	@BindView(R.id.checkBoxLines) CheckBox checkBoxLines;
	@BindView(R.id.checkBoxCircles) CheckBox checkBoxCircles;
	@BindView(R.id.fab) FloatingActionButton fabCapture;
	@BindView(R.id.results_card)
	View cardBottom;
	@BindView(R.id.card_title) TextView tvCardTitle;
	@BindView(R.id.shape_name) TextView shapeName;
	@BindView(R.id.results_recycler) RecyclerView resultsRecycler;
	ResultsAdapter resultsAdapter;
	@BindView(R.id.card_shape_info) MathView tvShape;
	@BindView(R.id.card_shape_image) CardShapeView cardShapeImage;
	@BindView(R.id.imgFlash) ImageButton imgFlash;
	@BindView(R.id.drawer_menu) ImageButton imgMenu;
	@BindView(R.id.camera_activity_drawer_layout) DrawerLayout drawerLayout;
	@BindView(R.id.corners) CornersView cornersView;
	@BindView(R.id.shadow) FrameLayout shadow;
	@BindView(R.id.button_back) Button buttonBack;
	@BindView(R.id.automatically_show_toggle) SwitchCompat automaticallySwitch;
	@BindView(R.id.back_to_calculator) TextView backToCalculator;

	private FirebaseAnalytics mFirebaseAnalytics;

	ProgressDialog loading;

	/**
	 * Camera parameters, null until the configuration thread in onResume has read them; the flash
	 * code edits and reapplies this one object.
	 */
	static Camera.Parameters params;

	ArrayList historyItems;
	Animation fadeIn;
	Animation fadeOut;
	@BindView(R.id.scroll_view) LockableScrollView lockableScrollView;

	private float shapesAlpha = 1.0f;
	private float lineAlpha = 0.2f;
	private float circleAlpha = 0.2f;


	/**
	 * Filled from the preview size with width and height swapped, because the display is rotated
	 * 90°.
	 */
	public static int imageWidth;
	public static int imageHeight;
	/**
	 * The preview size as a Rect; it stays null until the configuration thread runs, and frames
	 * that arrive before then are not processed.
	 */
	public Rect frameSize;

	Camera.PreviewCallback previewCallback;
	public static Bitmap croppedBitmap = null;

	private static Camera mCamera = null;
	private static CameraView mCameraView = null;

	/**
	 * Flash state cycled by the flash button; it outlives the activity, so onResume and
	 * showWidgets can restore the torch for mode ON.
	 */
	private static int flashMode = Flash.OFF;

	/**
	 * Count of frames handed to PrepareTask; this class adds one per handoff and stops handing off
	 * at 3.
	 */
	public static int inScheduler = 0;
	public static int timer = 0;

	static String tex = "This come from string. You can insert inline formula: \\(ax^2 + bx + c = 0\\) or displayed formula: $$\\sum_{i=0}^n i^2 = \\frac{(n^2+n)(2n+1)}{6}$$";

	public static int screenWidth;
	public static int screenHeight;

	private AnimatorSet translationSetDown;
	private AnimatorSet translationSetUp;

	/**
	 * Latest result set, taken from JobScheduler or passed to showCard. Card editing changes its
	 * lines, angles and maps in place.
	 */
	public static VisionEngineResults lastEngineResults;


	public static int getFlashMode() {
		return flashMode;
	}

	// POSTAVI XML i REFERENCE
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// ButterKnife.bind must run before any @BindView field is used, and setUpFadeAnimation
		// creates the animations that the preview callback starts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		Log.d("AnglerSteps", "[onCreate] onCreate called");
		Timer.time = System.currentTimeMillis();
		// Becomes the handler for uncaught exceptions on every thread that has no handler of its
		// own.
		Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));
		ButterKnife.bind(this);

		setUpFadeAnimation();

	}

	/**
	 * A new callback is built on every resume. Camera.open runs on the main thread in initCamera,
	 * so frames arrive on the main looper and can update views directly.
	 */
	private void initPreviewCallback() {
		previewCallback = new Camera.PreviewCallback() {
			public void onPreviewFrame(final byte[] data, final Camera camera) {

				Log.d("AnglerSteps", "[onPreviewFrame] onPreviewFrame called");
				onPreviewCalled = true;

				// A null result skips all label and drawing work for this frame; only the frame
				// handoff below still runs.
				VisionEngineResults res = startPreview ? JobScheduler.getEngineResults() : null;
				if (res != null) {

					lastEngineResults = res;
					Shape shape = ShapeHeuristic.getShape(lastEngineResults);

					// Example: results A, A, A, A give counters 0, 1, 2, 3, so the name appears on
					// the fourth identical result. A null shape or a different name resets the
					// count to 0.
					if(shape != null && shape.getName().equals(lastShape)) {
						lastShapeCounter++;
					} else {
						lastShapeCounter =  0;
					}

					// Hides the name once the streak breaks. The name fades in only when the count
					// is exactly 3, so it appears once per streak.
					if(lastShapeCounter < 3 && isNameTextVisible) {
						isNameTextVisible = false;
						shapeName.startAnimation(fadeOut);
						Log.d("tag", "startanimation fadeout " + " fading out");
					}

					// A Lines result with zero lines counts as nothing found, the same test
					// clickedOnFab uses, and it leaves lastShape unchanged.
					if(shape != null && !(shape instanceof  Lines && ((Lines)shape).getNumberOfLines() == 0)) {
						Log.d("tag", "startanimation count " + lastShapeCounter);

						lastShape = shape.getName();
						// Lines results never raise the label or open the card on their own.
						if(lastShapeCounter == 3 && !(shape instanceof Lines)) {
							if(!automaticallyShow) {
								shapeName.setVisibility(View.VISIBLE);
								shapeName.setText(shape.getName());
								shapeName.startAnimation(fadeIn);
								isNameTextVisible = true;
								Log.d("tag", "startanimation fadeIN");
							} else {
								clickedOnFab();
							}
						}
					}

					draw();
				}


				// The frame is copied so that the async task does not share the camera's array.
				byte[] byteArray = data.clone();

				// A frame is handed on only while detection is on, fewer than 3 frames have been
				// handed off, and the preview size is known.
				if (inScheduler < 3 && startPreview && byteArray != null && frameSize != null) {
					Log.d("tag", "framesize " + frameSize);
					// A height×width Mat of single bytes covers the NV21 luma plane, which comes
					// first in the buffer. For example, a 1280×720 preview gives a 720×1280 Mat of
					// 921,600 bytes out of a 1,382,400-byte frame.
					Mat mYuv = new Mat(frameSize.height(), frameSize.width(), CvType.CV_8UC1);
					mYuv.put(0,0, byteArray);
					inScheduler++;
					cornersView.setVisibility(View.VISIBLE);

					ByteArrayOutputStream out = new ByteArrayOutputStream();
					Log.d("cudni bug","1");
					YuvImage yuvImage = new YuvImage(byteArray, ImageFormat.NV21, frameSize.width(), frameSize.height(), null);
					Log.d("cudni bug","2");
					Log.d("cudni bug","3");
					// THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queuing on
					// AsyncTask's serial executor.
					new PrepareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mYuv);
					camera.startPreview();
				}
				else if(!startPreview){
					// The corner guides show only while detection is running.
					cornersView.setVisibility(View.GONE);
				}

			}
		};
	}

	@Override
	protected void onPause() {

		Log.d("AnglerSteps", "[onPause] onPause called");

		super.onPause();
		// Null before the first setView, which creates the sensor manager.
		if(mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}

		// The torch is turned off while paused, but flashMode keeps ON, so the configuration
		// thread in onResume turns it back on.
		if(params != null && params.getFlashMode() != null) {
			if(params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(params);
			}
		}

		// The camera is released through its view, whose surfaceDestroyed then finds nothing left
		// to release; onResume opens it again.
		if(mCamera != null) {
			mCameraView.surfaceDestroyed(mCameraView.getHolder());
			mCamera = null;
		}

		// Without this reset, the polling thread started by the next onResume would stop at once
		// and never install the new callback.
		onPreviewCalled = false;
	}

	@Override
	protected void onResume() {

		Log.d("AnglerSteps", "[onResume] onResume called");

		super.onResume();

		setView();

		// get screen size
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// draw uses these to scale the camera overlay.
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

		initPreviewCallback();

		// setView must run first, because it creates mSensorManager and mRotationSensor and the
		// ProgressDialog used by showLoading.
		mSensorManager.registerListener(this, mRotationSensor, SensorManager.SENSOR_DELAY_NORMAL);

		// Removes the camera view of the previous resume before a new one is added after 2 s.
		if(preview != null) {
			preview.removeAllViews();
		}

		showLoading();
		// Clearing the flag first means the startDetection call at the end of this method always
		// leaves detection on, since it flips the flag.
		startPreview = false;

		initCamera();
		// The camera view's width and height are read 3 s in, after the 2 s delayed addView below
		// has put it in the layout; before layout they would be 0.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Log.d("AnglerSteps","DRETVA SE PROBUDILA");
				// No camera: it failed to open, or onPause released it before this woke.
				if(mCamera == null) {
					hideLoading();
					return;
				}
				params = mCamera.getParameters();
				Log.d("tag","screenvelicina " + mCameraView.getHeight() + " " + mCameraView.getWidth());
				List<Camera.Size> ls = params.getSupportedPreviewSizes();
				// Chooses a preview size whose aspect best matches the on-screen camera view.
				Camera.Size size  = getBestCameraSize(ls, mCameraView.getWidth(), mCameraView.getHeight());
				params.setPreviewSize(size.width, size.height);

				for(String mode:params.getSupportedFocusModes()) {
					Log.d("tag", "focusmode: " + mode);
				}
				// Prefers continuous picture focus, then macro; if neither is supported the
				// camera's default stays.
				if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					Log.d("tag", "focusmode postavljen CONTINUOUS ");
				} else if(params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
					Log.d("tag", "focusmode postavljen AUTO ");
				}


				// Setting frameSize here is what lets the preview callback start handing frames
				// off.
				frameSize = new Rect(0, 0, size.width, size.height);
				Log.d("tag","framesize " + frameSize);
				// Example: a 1280×720 preview gives imageWidth 720 and imageHeight 1280, matching
				// the portrait display.
				imageWidth = size.height;
				imageHeight = size.width;

				// The torch onPause turned off comes back in mode ON while no card is shown.
				if(flashMode == Flash.ON && cardBottom.getVisibility() == View.INVISIBLE) {
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				}
				// Preview size, focus and flash are all applied in this single call.
				mCamera.setParameters(params);
				Log.d("tag","init cet params napokon");
				hideLoading();

			}
		});
		t.start();

		Handler handler = new Handler(Looper.getMainLooper());
		// Runs on the main looper; nothing is added when the camera failed to open.
		handler.postDelayed(new Runnable() {
			public void run() {
				if(mCamera != null) {
					preview.addView(mCameraView);
				}
			}
		}, 2000);


		// keep setting the preview callback until the first frame has arrived
		new Thread(new Runnable() {
			public void run() {
				// Each pass sleeps 2 s and then sets the callback. An exception, such as mCamera
				// being null, is printed and the loop goes on, so it ends only when a frame has
				// set onPreviewCalled.
				while(!onPreviewCalled) {
					try {
						Thread.sleep(2000);
						mCamera.setPreviewCallback(previewCallback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();


		// While the card is visible, detection stays off until the card is closed.
		if(cardBottom.getVisibility() == View.INVISIBLE) {
			startDetection();
		}


	}

	@Override
	protected void onStop() {
		super.onStop();
		// The activity is finished every time it leaves the screen, so each return to it creates
		// it again and runs onCreate.
		finish();
	}


	//Efficiency O(n)
	private Camera.Size getBestCameraSize(List<Camera.Size> cameraSizes, int width, int height) {

		Camera.Size bestCameraSize = cameraSizes.get(0);
		float bestRatio = 10;
		float desiredRatio = (float)height/width;

		for (Camera.Size cameraSize : cameraSizes) {
			Log.d("tag","cameraratio svi" + bestRatio + " " + cameraSize.width + " " + cameraSize.height);
			float ratio = (float)cameraSize.width/cameraSize.height;
			if(ratio == desiredRatio || RecognitionMethods.relativeDiff(ratio,desiredRatio)< 0.1) {
				bestCameraSize = cameraSize;
				break;
			}
			else if(Math.abs(desiredRatio - ratio) < Math.abs(desiredRatio - bestRatio)) {
				bestCameraSize = cameraSize;
				bestRatio = ratio;
				Log.d("tag","cameraratio " + bestRatio + " " + cameraSize.width + " " + cameraSize.height);
			}
		}

		Log.d("tag","cameraratio " + bestRatio + " " + bestCameraSize.width + " " + bestCameraSize.height);

		return bestCameraSize;
	}

	@Override
	public void onBackPressed() {

		// Closing the card follows the same steps as the card's back button: fold the card back
		// into the button, re-enable the button and the overlay, show the widgets, and flip
		// detection back on.
		if (cardBottom.getVisibility() == View.VISIBLE) {
			Firebase.log("system back");
			Log.d("AnglerSteps", "[onBackPressed] hide card, start detection");

			FabTransformation.with(fabCapture).transformFrom(cardBottom);
			fabCapture.setClickable(true);
			mCameraView.shouldDraw = true;
			showWidgets();
			startDetection();
		} else if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
			Log.d("AnglerSteps", "[onBackPressed] hide history");
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			Log.d("AnglerSteps", "[onBackPressed] back");

			super.onBackPressed();
		}
	}

	//Senzor sa mobitela
	@Override
	public void onSensorChanged(SensorEvent event) {
		this.angularXSpeed = event.values[0]*180;
		this.angularYSpeed = event.values[1]*180;

		if(-5.0 > angularXSpeed  && -5.0 > angularYSpeed) {
			cornersView.setCornersColor("#FFFFFF");
			cornersView.setSingleCornerColor("TOPLEFT","#FFFF1744");
		} else if(-5.0 > angularXSpeed  && angularYSpeed > 5.0) {
			cornersView.setCornersColor("#FFFFFF");
			cornersView.setSingleCornerColor("TOPRIGHT","#FFFF1744");
		} else if(5.0 < angularXSpeed  && angularYSpeed > 5.0) {
			cornersView.setCornersColor("#FFFFFF");
			cornersView.setSingleCornerColor("BOTTOMRIGHT","#FFFF1744");
		} else if(5.0 < angularXSpeed  && -5.0 > angularYSpeed) {
			cornersView.setCornersColor("#FFFFFF");
			cornersView.setSingleCornerColor("BOTTOMLEFT","#FFFF1744");
		} else if(-5.0 > angularXSpeed  && -5.0 < angularYSpeed && angularYSpeed < 5.0) {
			cornersView.setSingleCornerColor("TOPLEFT","#FFFF1744");
			cornersView.setSingleCornerColor("TOPRIGHT","#FFFF1744");
		} else if(5.0 < angularXSpeed  && -5.0 < angularYSpeed && angularYSpeed < 5.0) {
			cornersView.setSingleCornerColor("BOTTOMLEFT","#FFFF1744");
			cornersView.setSingleCornerColor("BOTTOMRIGHT","#FFFF1744");
		} else if(-5.0 < angularXSpeed  && angularXSpeed < 5.0 && -5.0 > angularYSpeed) {
			cornersView.setSingleCornerColor("TOPLEFT","#FFFF1744");
			cornersView.setSingleCornerColor("BOTTOMLEFT","#FFFF1744");
		} else if(-5.0 < angularXSpeed  && angularXSpeed < 5.0 && angularYSpeed > 5.0) {
			cornersView.setSingleCornerColor("TOPRIGHT","#FFFF1744");
			cornersView.setSingleCornerColor("BOTTOMRIGHT","#FFFF1744");
		} else {
			cornersView.setCornersColor("#FFFFFF");
		}

		cornersView.setInvalidate();
	}


	/**
	 * Required by SensorEventListener; accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	// SET LISTENERA
	private void setView() {
		// Keeps the results card drawn above the camera preview.
		cardBottom.bringToFront();
		loading = new ProgressDialog(this);

		mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);


		// Without a flash unit the flash button is hidden and flashMode never changes from the
		// button.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			// Flash is available
			imgFlash.setOnClickListener(new View.OnClickListener(){
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onClick(View v) {
					// The flash button cycles flashMode OFF → ON → AUTO → OFF. Only ON sets the torch;
					// AUTO and OFF both set FLASH_MODE_OFF.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					{
						// Uses params and mCamera, which the configuration thread in onResume
						// sets.
						if (flashMode == Flash.OFF){
							Firebase.log("FLASH set on");
							Log.d("flash", "on");
							flashMode = Flash.ON;
							params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							imgFlash.setBackground(getResources().getDrawable(R.drawable.ic_flash_on_white_36dp));
						}
						else if (flashMode == Flash.ON){
							Firebase.log("FLASH set auto");
							Log.d("flash", "auto");
							flashMode = Flash.AUTO;
							params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							imgFlash.setBackground(getResources().getDrawable(R.drawable.ic_flash_auto_white_36dp));
						}
						else if (flashMode == Flash.AUTO){
							Firebase.log("FLASH set off");
							Log.d("flash", "off");
							flashMode = Flash.OFF;
							params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							imgFlash.setBackground(getResources().getDrawable(R.drawable.ic_flash_off_white_36dp));
						}
						mCamera.setParameters(params);
					}
				}
			});
		}else{
			imgFlash.setVisibility(View.GONE);
		}

		imgMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
		});

		fabCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// A view keeps one click listener, so this one replaces the one set just above.
		fabCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickedOnFab();
			}
		});


		// The three checkboxes set the static switches on Detection.
		checkBoxShapes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkBoxShapes.isChecked()) {
					Detection.shapeDetectionOn = true;
				} else {
					Detection.shapeDetectionOn = false;
				}
			}
		});


		checkBoxLines.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkBoxLines.isChecked()) {
					Detection.lineDetectionOn = true;
				} else {
					Detection.lineDetectionOn = false;
				}
			}
		});


		checkBoxCircles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkBoxCircles.isChecked()) {
					Detection.circleDetectionOn = true;
				} else {
					Detection.circleDetectionOn = false;
				}
			}
		});

		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Flips detection, which showCard or clickedOnFab left off while the card was
				// shown.
				startDetection();
				Firebase.log("BACK PRESSED on back button");

				FabTransformation.with(fabCapture).transformFrom(cardBottom);
				fabCapture.setClickable(true);
				mCameraView.shouldDraw = true;
				showWidgets();

			}
		});


		cornersView.setShadow(shadow);

		resultsAdapter = new ResultsAdapter();
		resultsRecycler.setAdapter(resultsAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
		resultsRecycler.setLayoutManager(layoutManager);

		// Flips the field on each change instead of copying isChecked.
		automaticallySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				automaticallyShow = !automaticallyShow;
			}
		});

		backToCalculator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CameraActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}


	/**
	 * Opens the results card for lastEngineResults, or shows a toast when no shape is found. The
	 * preview callback also calls it when auto-show is on.
	 */
	private void clickedOnFab() {

		Firebase.log("FAB_CAPTURE_PRESSED fab capture pressed");
		// Resets the streak and hides the name label whichever way the card was opened.
		lastShapeCounter = 0;
		isNameTextVisible = false;
		shapeName.startAnimation(fadeOut);

		if(lastEngineResults != null) {
			Shape shape = ShapeHeuristic.getShape(lastEngineResults);

			if (shape == null || (shape instanceof Lines && ((Lines)shape).getNumberOfLines() == 0)) {
				showToast(getString(R.string.no_shapes_detected));

			} else {

				Firebase.log("SHAPE_RECOGIZED shape " + shape.getName());

				shapeName.setText(shape.getName());

				Log.d("Angler", "FAB USPIO");

				// Called while detection is on, this flips startPreview to false, so frames stop
				// updating lastEngineResults while the card is shown.
				startDetection();
				mCameraView.clear();

				// The capture button stays disabled until a back action re-enables it.
				fabCapture.setClickable(false);


				tvShape.setText(shape.toString());
				resultsAdapter.displayResults(shape);


				// Circles and lines are given to the card image in the results' own width and
				// height, not the screen size.
				cardShapeImage.setDrawing(lastEngineResults.getCircles());
				cardShapeImage.setDrawing(lastEngineResults.getLineSegments(), lastEngineResults.getAngles(), lastEngineResults.getStartPoint(),
						lastEngineResults.getWidth(), lastEngineResults.getHeight());

				cardShapeImage.invalidate();

				if (mCameraView.getBitmap() != null) {
					draw();

				}
				updateDescription();

				Log.d("anglertag", " shape=" + shape.toString());


				FabTransformation.with(fabCapture).transformTo(cardBottom);

				// 500 ms later on the main thread, fixAngles snaps every angle to its rounded size
				// and the card is redrawn around the last vertex moved.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						fixAngles();
						cardShapeImage.setDrawing(lastEngineResults.getLineSegments(), lastEngineResults.getAngles(),lastEngineResults.getStartPoint(),
								lastEngineResults.getWidth(), lastEngineResults.getHeight());
						cardShapeImage.move(new Point((int) touchX, (int) touchY));
						cardShapeImage.invalidate();
					}
				}, 500);


				// This also turns the torch off while the card is shown.
				hideWidgets();
			}

		} else {
			showToast(getString(R.string.no_shapes_detected));
		}
	}

	public void startShowAnimation(){
		imgMenu.setVisibility(View.INVISIBLE);
		imgFlash.setVisibility(View.INVISIBLE);
		translationSetUp.start();

	}


	/**
	 * Flips the flag rather than setting it. Example: from true, a call leaves it false, so a
	 * second call is needed to resume detection.
	 */
	public void startDetection(){
		Log.d("AnglerSteps", "[startDetection] startDetection called");
		startPreview = !startPreview;
	}

	void initCamera() {

		try{
			// Opens the first back-facing camera. On failure the exception is logged and mCamera
			// stays null, which the rest of onResume checks.
			mCamera = Camera.open();

		}catch (Exception e){
			Log.d("ERROR", "Failed to get camera: " + e.getMessage());
		}

		if(mCamera != null) {

			mCameraView = new CameraView(this, mCamera);
			// Rotates the preview for the portrait display, which is why sizes are swapped
			// elsewhere.
			mCamera.setDisplayOrientation(90);

			cardShapeImage.setOnTouchListener(new View.OnTouchListener() {

				long timeUp;
				long timeDown = 0;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.d("tag", "motionevent "+ event.toString());

					// Scrolling is locked while the card image is touched, so drags move vertices;
					// touching tvShape unlocks it.
					lockableScrollView.setScrollingEnabled(false);
					boolean retValue = true;
					System.out.println("daaaaaaaaa");
					// The touch point is shifted 50 px left and up, and its fraction is dropped.
					touchX = (int) event.getX()-50;
					touchY = (int) event.getY()-50;

					Log.d("tag","simetrala to\u010dka" + touchX + " " + touchY);
					switch (event.getAction()) {

						case MotionEvent.ACTION_DOWN:
							timeDown = event.getEventTime();
							break;
						// Dragging near an angle moves that vertex; with no angle there, moveAngle
						// returns false and so does this listener.
						case MotionEvent.ACTION_MOVE: {
							Angle angle = RecognitionMethods.getTouchedAngle(touchX, touchY, lastEngineResults.getAngles(), lastEngineResults.getLineSegments(), cardShapeImage);
							retValue = moveAngle(angle);
							break;
						}

						case MotionEvent.ACTION_UP:

							timeUp = event.getEventTime(); //in millisecond

							if (!alertOpened) {
								Angle tmpAngle = RecognitionMethods.getTouchedAngle(touchX, touchY, lastEngineResults.getAngles(), lastEngineResults.getLineSegments(), cardShapeImage);
								Log.d("tag", "time diff = " + (timeUp - timeDown));

								// Only a press shorter than 300 ms counts as a tap: on an angle it
								// opens the angle dialog, otherwise on a line or circle it
								// highlights that object and opens the length dialog.
								if (timeUp - timeDown < 300) {
									if(tmpAngle != null) {
										touchX = 10;
										touchY = 10;

										showAlertDialog(false,tmpAngle);

									} else {
										selectedObject =  RecognitionMethods.getTouchedObjectNew(touchX, touchY, lastEngineResults.getCircles(), lastEngineResults.getLineSegments(), cardShapeImage);
										if(selectedObject != null) {
											Firebase.log("SHAPE MANIPULATION pressed on side");
											selectedObject.setColor(Color.parseColor("#a6ffffff"));
											updateDescription();
											showAlertDialog(true, null);
										} else {
											alertOpened = false;
										}
									}
								}
							}

					}

					// After every event the card redraws from the current results, centered on the
					// current touch point.
					cardShapeImage.setDrawing(lastEngineResults.getLineSegments(), lastEngineResults.getAngles(), lastEngineResults.getStartPoint(),
							lastEngineResults.getWidth(), lastEngineResults.getHeight());
					cardShapeImage.move(new Point((int) touchX, (int) touchY));
					cardShapeImage.invalidate();

					return retValue;
				}
			});


			tvShape.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					lockableScrollView.setScrollingEnabled(true);
					// Returning false lets the MathView handle the touch itself.
					return false;
				}
			});
		}
	}


	/**
	 * The line or circle last tapped on the card; the length dialog's OK reads it and hands it to
	 * refreshObjects.
	 */
	public static DetectedObject selectedObject;
	/**
	 * isLine true edits the selected object's length (a line, or a circle's radius); false sets
	 * the given angle. With setCancelable(false), back and outside taps do not close the dialog,
	 * so alertOpened is cleared in OK.
	 */
	private void showAlertDialog(final boolean isLine, final Angle angle) {

			alertOpened = true;
			AlertDialog.Builder alert = new AlertDialog.Builder(this);


			LayoutInflater inflater = getLayoutInflater();
			View dialoglayout = inflater.inflate(R.layout.set_length_dialog, null);
			alert.setCancelable(false);
			alert.setView(dialoglayout);

			final EditText edittext = dialoglayout.findViewById(R.id.editText);
			final EditText editUnits = dialoglayout.findViewById(R.id.editText2);

			// Lengths reuse the last unit typed (default "cm"), stored under
			// com.elberio.angler.UNIT. Angles always use the degree string.
			String unit = isLine ?
					getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE)
							.getString("com.elberio.angler.UNIT","cm") : getString(R.string.degree);


			editUnits.setText(unit);

			TextView message = dialoglayout.findViewById(R.id.textMessage);

			if(!isLine) {
				message.setText(getString(R.string.angle_size));
			} else {
				if(selectedObject instanceof Line) {
					message.setText(R.string.alert_dialog_line_length);
				} else {
					message.setText(R.string.alert_dialog_radius_lenght);
				}
			}

			alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					alertOpened = false;
					if(isLine) {

						// The length is passed on as raw text, and the unit typed is saved for the
						// next dialog.
						lineLength = edittext.getText().toString();
						SharedPreferences prefs = getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("com.elberio.angler.UNIT", editUnits.getText().toString());
						editor.apply();
						selectedObject.setColor(Color.WHITE);


						RecognitionMethods.refreshObjects(lastEngineResults.getLineSegments(),lastEngineResults.getCircles(), selectedObject, lineLength);

						updateDescription();
						Firebase.log("SHAPE MANIPULATION set side length " + lineLength);

						// The redraw is posted 1 ms later on the main looper, so it runs after the
						// current click handling has finished.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								cardShapeImage.invalidate();

							}
						}, 1);
					} else {
						String angleText = edittext.getText().toString();
						// Text that fails to parse leaves 0, which fails the range check. Example:
						// "abc" or "180" shows the warning, while "90" is applied.
						double angleSize = 0;
						try {
							angleSize = Double.parseDouble(angleText);
						}catch (Exception e) {

						}

						if(angleSize > 0 && angleSize < 180) {
							// With rounding off, calculateNewAngle writes the new vertex to touchX
							// and touchY, and moveAngle then moves the angle there.
							calculateNewAngle(angle, angleSize, false);
							moveAngle(angle);
							cardShapeImage.invalidate();

						} else {
							showToast(getString(R.string.angle_warning));
						}
					}
				}
			});
			AlertDialog alertToShow = alert.create();
			Window window = alertToShow.getWindow();
			// Opens the soft keyboard together with the dialog.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			alertToShow.show();

	}

	public static String lineLength;
	private int angleSize = 0;


	/**
	 * Each angle is moved in turn, and each move changes lastEngineResults before the next angle's
	 * target is computed.
	 */
	private void fixAngles() {
		for(Angle angle : lastEngineResults.getAngles()) {
			Log.d("tag","fixangles aaa " + angle);
			double newAngle = RecognitionMethods.roundAngle(angle);
			Log.d("tag","fixangles anew " + newAngle);

			calculateNewAngle(angle, newAngle, true);
			Log.d("tag","fixangles calculated ");
			moveAngle(angle);
			Log.d("tag","fixangles moved ");

		}
	}

	/**
	 * Finds where to put an angle's vertex so the angle becomes angleValue, and writes it to
	 * touchX and touchY in card pixels. The vertex slides along one arm's line while both far
	 * endpoints stay fixed. Angles with fewer than two lines are left alone.
	 */
	private void calculateNewAngle(Angle angle, double angleValue, boolean rounding) {

		List<Line> lines = lastEngineResults.getInterLine().get(angle);
		if(lines.size() > 1) {
			Line line1 = lines.get(0);
			Line line2 = lines.get(1);

			// p1 and p2 are each arm's endpoint that is not the vertex.
			com.elberio.angler.geometryobjects.Point p1 = line1.getP1().equals(angle.getPoint()) ? line1.getP2() : line1.getP1();
			com.elberio.angler.geometryobjects.Point p2 = line2.getP1().equals(angle.getPoint()) ? line2.getP2() : line2.getP1();

			com.elberio.angler.geometryobjects.Point simetralPoint = new com.elberio.angler.geometryobjects.Point(Math.abs(p2.x+(p1.x-p2.x)/2),Math.abs(p2.y+(p1.y-p2.y)/2));


			double[] simetral =  RecognitionMethods.lineFunction(new Line(angle.getPoint(),simetralPoint));
			double[] simetral2;


			// Whichever branch runs, simetral ends up as one arm's line and simetral2 as the
			// other's. Each is treated as y = a·x + b, with the slope first.
			if (line1.getP1() != p1 && line1.getP2() != p1) {
				simetral = RecognitionMethods.lineFunction(line1);
				simetral2 = RecognitionMethods.lineFunction(line2);
			} else {
				simetral = RecognitionMethods.lineFunction(line2);
				simetral2 = RecognitionMethods.lineFunction(line1);
			}



			Log.d("tag","simetrala sim "+ simetral[0] + " " + simetral[1]);
			Log.d("tag","simetrala other "+ simetral2[0] + " " + simetral2[1]);
			Log.d("tag","simetrala p1 "+ p1);
			Log.d("tag","simetrala p2 "+ p2);
			Log.d("tag","simetrala angle "+ angle.getPoint());


			// A vertical line2 has no finite slope, so 100000 is used as a very steep slope
			// instead, through the line's x that lineFunction gives in place of the intercept.
			if(Double.isInfinite(simetral[0]) ||Double.isNaN(simetral[0])) {
				simetral = new double[]{100000, -100000 * simetral[1]};
			}

			Log.d("tag","angle "+ angleValue);

			// A tangent of 0 becomes 100000, as does one larger than 100000 in size; 90° gives
			// about 1.6e16, so it becomes 100000 too.
			double tanAlpha = Math.tan(Math.toRadians(angleValue));
			if(Double.isInfinite(tanAlpha) || tanAlpha  == 0 || Math.abs(tanAlpha) > 100000) {
				tanAlpha = 100000;
			}

			double a1 = simetral[0];
			double b1 = simetral[1];

			// The tangent addition formula turns slope a1 by +α and by −α. The lines of these
			// slopes through p1 cross the kept arm at the two candidate vertices. Example: a1 = 0,
			// b1 = 0, α = 45°, p1 = (10,10) gives slopes 1 and −1 and candidates (0,0) and (20,0),
			// both 45° to p1.
			double a2 = (tanAlpha + a1) / (1 - tanAlpha*a1);
			double a2s = (-tanAlpha + a1) / (1 + tanAlpha*a1);

			double b2 = p1.y - p1.x*a2;
			double b2s = p1.y - p1.x*a2s;

			double newX = (b2-b1)/(a1-a2);
			double newY = a1*newX+b1;
			double newXs = (b2s-b1)/(a1-a2s);
			double newYs = a1*newXs+b1;

			Log.d("tag","simetrala tan " + tanAlpha);

			double newAngleSize = RecognitionMethods.calculateAngle(new com.elberio.angler.geometryobjects.Point(newX,newY), p1, p2);
			double newAngleSizeS = RecognitionMethods.calculateAngle(new com.elberio.angler.geometryobjects.Point(newXs, newYs), p1, p2);
			Log.d("tag","simetrala newanglesize "+ newAngleSize + " " + newAngleSizeS);


			Log.d("tag","simetrala new line "+ a2 + " " + b2);
			Log.d("tag","simetrala "+ newX + " " + newY);
			Log.d("tag","simetralas "+ newXs + " " + newYs);
			// When rounding, the candidate nearer the current vertex is taken, so the shape
			// changes least.
			if(rounding){

				if(RecognitionMethods.distance(angle.getPoint(), new com.elberio.angler.geometryobjects.Point(newX,newY)) < RecognitionMethods.distance(angle.getPoint(), new com.elberio.angler.geometryobjects.Point(newXs,newYs))) {
					// getRatio converts image coordinates to card view pixels, the space touchX
					// and touchY use.
					touchX = cardShapeImage.getRatio() * newX;
					touchY = cardShapeImage.getRatio() * newY;

				} else {
					touchX = cardShapeImage.getRatio() * newXs;
					touchY = cardShapeImage.getRatio() * newYs;
				}
			}
			else {
				// For a typed angle, the first candidate is taken only if its measured angle is
				// within 2° of the request and it lies on the card; otherwise the mirrored
				// candidate is used.
				if(Math.abs(newAngleSize - angleValue)< 2 && inBorders(newX,newY)) {
					touchX = cardShapeImage.getRatio()*newX;
					touchY = cardShapeImage.getRatio()*newY;
				} else {
					touchX = cardShapeImage.getRatio()*newXs;
					touchY = cardShapeImage.getRatio()*newYs;
				}
			}

			double newAngleSize2 = RecognitionMethods.calculateAngle(new com.elberio.angler.geometryobjects.Point(touchX,touchY), new com.elberio.angler.geometryobjects.Point(p1.x*cardShapeImage.getRatio(),p1.y*cardShapeImage.getRatio()), new com.elberio.angler.geometryobjects.Point(p2.x*cardShapeImage.getRatio(),p2.y*cardShapeImage.getRatio()));
			Log.d("tag","simetrala newanglesize2 "+ newAngleSize2);

		}


	}

	/**
	 * x and y are image coordinates and must be positive and, once scaled, inside the card view.
	 * Example: with ratio 2 and a 600 px wide card, x must lie between 0 and 300.
	 */
	private boolean inBorders(double newX, double newY) {
		return  newX > 0 && cardShapeImage.getRatio()*(newX) <  cardShapeImage.getWidth() && newY > 0 &&   cardShapeImage.getRatio()*(newY) <  cardShapeImage.getHeight();
	}

	/**
	 * Moves the given angle's vertex to the touch point, carries along every line endpoint at that
	 * vertex and every intersection that depends on it, rebuilds both maps and recomputes the
	 * angle sizes. It returns false only for a null angle.
	 */
	private boolean moveAngle(Angle angle) {

		boolean retValue = false;
		Firebase.log("SHAPE MANIPULATION pressed on angle");

		if(angle != null) {
			retValue = true;
			// A vertex where a height meets a base can only slide along that base, so the touch is
			// projected onto the base.
			if(angle.isHeightBaseInterception) {
				Line base = RecognitionMethods.getBase(lastEngineResults.getInterLine().get(angle));
				com.elberio.angler.geometryobjects.Point newTouch = RecognitionMethods.getClosestPointOnLine((int)touchX,(int) touchY, base, cardShapeImage);
				touchX = (int) newTouch.x;
				touchY = (int) newTouch.y;
			}

			HashMap<Angle, List<Line>> newInterLine = new HashMap<>();
			HashMap<Line, List<Angle>> newLineInter = new HashMap<>();
			Log.d("tag","anglepoint before interLine " + lastEngineResults.getInterLine());
			Log.d("tag","anglepoint before lineInter " + lastEngineResults.getLineInter());


			// Angles listed here keep their position on a base: when the moved vertex is not
			// itself such an intersection, their endpoints on non-base lines are recomputed with
			// calculateNewInterception2 instead of following the touch.
			HashMap<Angle, Line> interceptionsBases = RecognitionMethods.getInterceptionsBases(lastEngineResults, angle);

			// Record the new points so that later passes over shared lines and angles apply the
			// same replacements.
			HashMap<Angle, com.elberio.angler.geometryobjects.Point> oldAngleNewPoint = new HashMap<>(); //key old imgCoord-> value new
			HashMap<com.elberio.angler.geometryobjects.Point, com.elberio.angler.geometryobjects.Point> oldLineNewLinePoint = new HashMap<>();//key old point -> value new point
			// Holds the old vertex and then the new one, both in image coordinates.
			List<com.elberio.angler.geometryobjects.Point> newTouchedPointOldTouchedPoint = new ArrayList<>();
			newTouchedPointOldTouchedPoint.add(angle.getPoint());
			newTouchedPointOldTouchedPoint.add(new com.elberio.angler.geometryobjects.Point(touchX/cardShapeImage.getRatio(),touchY/cardShapeImage.getRatio()));


			Log.d("tag", "interceptionsbases" + interceptionsBases);


			for (Angle a : lastEngineResults.getInterLine().keySet()) {

				List<Line> newLines = new ArrayList<>();
				for (Line l : lastEngineResults.getInterLine().get(a)) {
					if (interceptionsBases.keySet().contains(a) && !angle.isHeightBaseInterception && !l.isBase) {

						if (l.getP1().equals(a.getPoint())) {

							com.elberio.angler.geometryobjects.Point newInterception = RecognitionMethods.calculateNewInterception2(interceptionsBases.get(a), a, angle.getPoint(), (int) (touchX / cardShapeImage.getRatio()), (int) (touchY / cardShapeImage.getRatio()),newTouchedPointOldTouchedPoint);
							oldLineNewLinePoint.put(l.getP1(), newInterception);
							l.setP1(newInterception);
							oldAngleNewPoint.put(a,newInterception);

						}
						else if (l.getP2().equals(a.getPoint())) {

							com.elberio.angler.geometryobjects.Point newInterception = RecognitionMethods.calculateNewInterception2(interceptionsBases.get(a), a, angle.getPoint(), (int) (touchX / cardShapeImage.getRatio()), (int) (touchY / cardShapeImage.getRatio()),newTouchedPointOldTouchedPoint);
							oldLineNewLinePoint.put(l.getP2(),newInterception);
							l.setP2(newInterception);
							oldAngleNewPoint.put(a,newInterception);
						}
					} else if (RecognitionMethods.distance(l.getP1(), angle.getPoint()) < 5) {

						l.setP1(new com.elberio.angler.geometryobjects.Point(touchX / cardShapeImage.getRatio(), touchY / cardShapeImage.getRatio()));
					} else if (RecognitionMethods.distance(l.getP2(), angle.getPoint()) < 5) {
						l.setP2(new com.elberio.angler.geometryobjects.Point(touchX / cardShapeImage.getRatio(), touchY / cardShapeImage.getRatio()));
					}

					newLines.add(l);
				}

				newInterLine.put(a, newLines);
			}

			//sinkronizacija linecroosesangles ako je kopirano
			for(Angle a : newInterLine.keySet()) {
				for(Line line : newInterLine.get(a)) {
					if(oldLineNewLinePoint.containsKey(line.getP1())){

						line.setP1(oldLineNewLinePoint.get(line.getP1()));

					}
					if(oldLineNewLinePoint.containsKey(line.getP2())){
						line.setP2(oldLineNewLinePoint.get(line.getP2()));
					}
				}
			}


			Log.d("tag","anglepoint interLine " + newInterLine);

			Log.d("tag","anglepoint anglesepromijenio:?? " + angle.getPoint());

			// Applies the same intersection and 5 px rules to the line→angles map; here the
			// intersection angles also get their new points.
			for (Line l : lastEngineResults.getLineInter().keySet()) {

				Log.d("tag","anglepoint line" + l);
				List<Angle> angles = lastEngineResults.getLineInter().get(l);
				for (Angle a : angles) {

					if(interceptionsBases.keySet().contains(a) && !angle.isHeightBaseInterception) {
						if(l.getP1().equals(a.getPoint())) {
							com.elberio.angler.geometryobjects.Point newInterception = RecognitionMethods.calculateNewInterception2(interceptionsBases.get(a), a, angle.getPoint(), (int) (touchX / cardShapeImage.getRatio()), (int) (touchY / cardShapeImage.getRatio()), newTouchedPointOldTouchedPoint);
							l.setP1(newInterception);
							a.setPoint(newInterception);
						} else if(l.getP2().equals(a.getPoint())) {
							com.elberio.angler.geometryobjects.Point newInterception = RecognitionMethods.calculateNewInterception2(interceptionsBases.get(a), a, angle.getPoint(), (int) (touchX / cardShapeImage.getRatio()), (int) (touchY / cardShapeImage.getRatio()), newTouchedPointOldTouchedPoint);
							l.setP2(newInterception);
							a.setPoint(newInterception);
						}
					}

				}
				Log.d("tag", "anglepoint anglesepromijenio:?? " + angle.getPoint());
				Log.d("tag", "anglepoint distance " + RecognitionMethods.distance(l.getP1(), angle.getPoint()) + " , " + RecognitionMethods.distance(l.getP2(), angle.getPoint()));
				if (RecognitionMethods.distance(l.getP1(), angle.getPoint()) < 5) {
					l.setP1(new com.elberio.angler.geometryobjects.Point(touchX / cardShapeImage.getRatio(), touchY / cardShapeImage.getRatio()));
				} else if (RecognitionMethods.distance(l.getP2(), angle.getPoint()) < 5) {
					l.setP2(new com.elberio.angler.geometryobjects.Point(touchX / cardShapeImage.getRatio(), touchY / cardShapeImage.getRatio()));
				}

				newLineInter.put(l, angles);
			}


			Log.d("tag","anglepoint lineInter " + newLineInter);

			// The moved angle's own point changes only now, because the loops above compare
			// endpoints with its old position.
			for (Angle a : lastEngineResults.getInterLine().keySet()) {
				List<Line> lines = lastEngineResults.getInterLine().get(a);
				if (angle.equals(a)) {
					a.setPoint(new com.elberio.angler.geometryobjects.Point(touchX/ cardShapeImage.getRatio(), touchY / cardShapeImage.getRatio()));
					newInterLine.put(a, lines);
				} else {
					if(oldAngleNewPoint.containsKey(a)) {
						a.setPoint(oldAngleNewPoint.get(a));
					}
					newInterLine.put(a, lines);
				}
			}


			// Each angle's size is recomputed from its lines' endpoints that are not the vertex
			// itself.
			for(Angle a : newInterLine.keySet()) {
				List<com.elberio.angler.geometryobjects.Point> neighbourAnglePoints = new ArrayList<>();
				for(Line l : newInterLine.get(a)) {
					if(!l.getP1().equals(a.getPoint())) {
						neighbourAnglePoints.add(l.getP1());
					}
					if(!l.getP2().equals(a.getPoint())) {
						neighbourAnglePoints.add(l.getP2());
					}
				}
				RecognitionMethods.updateAngleSizes(a, neighbourAnglePoints);
			}


			// The rebuilt maps replace the old ones in the shared results.
			lastEngineResults.setLineInter(newLineInter);
			lastEngineResults.setInterLine(newInterLine);
			Log.d("tag", "LERes " + lastEngineResults);
			cardShapeImage.setRectAngle(angle);
			updateDescription();

			timer = 1;

		}
		return retValue;
	}

	/**
	 * Refreshes the card's title, formula text and results list from a fresh shape, and redraws
	 * the camera overlay even when no shape is found.
	 */
	public void updateDescription() {


		if(lastEngineResults != null) {

			Shape shape = ShapeHeuristic.getShape(lastEngineResults);
			if (shape != null) {
				Firebase.log("UPDATE_DESCRIPTION "+shape.getName());
				tvCardTitle.setText(shape.getName());
				tvShape.setText(shape.toString());
				resultsAdapter.displayResults(shape);
			}
			draw();
		}
	}

	/**
	 * Scales the overlay to the screen size recorded in onResume, unlike the card, which uses the
	 * results' own size. It needs lastEngineResults and mCameraView to be set.
	 */
	private void draw() {

		for(Line l: lastEngineResults.getLineSegments()) {
			Log.d("Angler"," SEGMENT OR NOT: " + l.toString() + " -----" + l.isSegment);
		}

		mCameraView.setDrawing(lastEngineResults.getCircles());

		mCameraView.setDrawing(lastEngineResults.getLineSegments(), lastEngineResults.getAngles(), lastEngineResults.getStartPoint(),screenWidth,screenHeight);
		mCameraView.invalidate();

	}

	//set flash mode on off

	public static void setFlashOn(){

		// Needs params and mCamera, which are set once the configuration thread in onResume has
		// run.
		Log.d("mean", params.getFlashMode());
		params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		mCamera.setParameters(params);
	}

	public static void setFlashOff(){

		params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		mCamera.setParameters(params);

	}


	/**
	 * Builds a path in the public Pictures folder, under a subfolder created if it is missing, and
	 * returns null if it cannot be created. Names carry a timestamp to the second, so two files
	 * made in the same second with the same suffix share a name.
	 */
	private static File getOutputMediaFile(String ime) {

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Angular");

		if (!mediaStorageDir.exists()){
			if (!mediaStorageDir.mkdirs()){
				Log.d("Angler", "failed to create directory");
				return null;
			}
		}

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ime +".jpg");
		return mediaFile;
	}

	public static void storeImage(Bitmap image) {

		File pictureFile = getOutputMediaFile("slikson");

		if (pictureFile == null) {
			Log.d("Angler", "Error creating media file, check storage permissions: ");
			return;
		}

		// try-with-resources closes the stream on every path; write errors are only logged.
		try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
			image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (FileNotFoundException e) {
			Log.d("Angler", "File not found: " + e.getMessage());
		} catch (IOException e) {
			Log.d("Angler", "Error accessing file: " + e.getMessage());
		}

	}

	/**
	 * Expects a 3-channel BGR Mat. cvtColor reallocates tmp as 4-channel RGBA, and a CvException
	 * leaves the result null.
	 */
	public static Bitmap matToBitmap(Mat mat) {
		Mat tmp = new Mat(mat.height(), mat.width(), CvType.CV_8U, new Scalar(4));
		Bitmap bmp = null;
		try {
			Log.d("ocr","aaa");
			Imgproc.cvtColor(mat, tmp, Imgproc.COLOR_BGR2RGBA);
			Log.d("ocr","aaa2");
			bmp = Bitmap.createBitmap(tmp.cols(), tmp.rows(), Bitmap.Config.ARGB_8888);
			Log.d("ocr","aaa3");
			Utils.matToBitmap(tmp, bmp);
		}
		catch (CvException e){Log.d("Exception ee","gre\u0161ka");}
		return bmp;
	}

	public static void storeMat(Mat mat) {
		matToBitmap(mat);
	}

	@Override
	public void showCard(VisionEngineResults visionEngineResults) {

		startPreview = false;

		lastEngineResults = visionEngineResults;

		cardShapeImage.setDrawing(lastEngineResults.getLineSegments(), lastEngineResults.getAngles(),lastEngineResults.getStartPoint(),
				lastEngineResults.getWidth(), lastEngineResults.getHeight());

		cardShapeImage.setDrawing(lastEngineResults.getCircles());
		updateDescription();
		cardShapeImage.invalidate();

		FabTransformation.with(fabCapture).transformTo(cardBottom);

		// Closes the history drawer, where these results may have been chosen.
		drawerLayout.closeDrawer(Gravity.LEFT);

		hideWidgets();
	}

	private void hideWidgets() {
		imgFlash.setVisibility(View.GONE);
		imgMenu.setVisibility(View.GONE);
		shapeName.setVisibility(View.GONE);

		// The torch goes off while the card is shown, and showWidgets turns it back on only for
		// mode ON.
		if (flashMode == Flash.ON || flashMode == Flash.AUTO) {
			setFlashOff();
		}
	}

	private void showWidgets() {

		Log.d("tag","startanimation VISIBLE");
		imgFlash.setVisibility(View.VISIBLE);
		imgMenu.setVisibility(View.VISIBLE);
		shapeName.setVisibility(View.VISIBLE);
		// Only mode ON turns the torch back on; AUTO stays off, as the flash button handles it.
		if (flashMode == Flash.ON) {
			setFlashOn();
		}

	}


	private void setUpFadeAnimation() {

		// fadeIn waits 100 ms, then runs for 500 ms. fillAfter keeps each animation's final alpha,
		// so after fadeOut the label is still VISIBLE but fully transparent.
		fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
		fadeIn.setDuration(500);
		fadeIn.setStartOffset(100);
		fadeIn.setFillEnabled(true);
		fadeIn.setFillAfter(true);


		fadeOut = new AlphaAnimation(1.0f , 0.0f ) ;
		fadeOut.setDuration(500);
		fadeOut.setFillEnabled(true);
		fadeOut.setFillAfter(true);


	}

	public void showToast(String message) {
		Log.d("tag","toster");
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		// Shown at the top of the screen, clear of the card and the capture button.
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * loading comes from setView, which must run first. Since it cannot be cancelled, only
	 * hideLoading closes it.
	 */
	private void showLoading() {
		loading.setMessage(getString(R.string.setting_screen_size));
		loading.setCancelable(false);
		loading.show();
	}

	private void hideLoading() {
		loading.dismiss();
	}
}
