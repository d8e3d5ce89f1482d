package com.elberio.angler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elberio.angler.engine.JobScheduler;
import com.elberio.angler.flash.Flash;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: makes NV21 640x480 frames showing a bright filled shape on a dark ground, starts
 * CameraActivity on Robolectric's shadow camera past its setup delays and feeds it frames, e.g.
 * {@code CameraFrames.start(false).feedUntilNamed(CameraFrames.triangle())}. Every wait is
 * bounded; an exception on a background thread fails the next wait.
 */
public class CameraFrames {

    public static final int WIDTH = 640, HEIGHT = 480;
    // The engine sees the camera frame turned to portrait: 480 wide, 640 tall.
    private static final int PORTRAIT_WIDTH = HEIGHT;

    public final ActivityController<CameraActivity> controller;
    public final CameraActivity activity;
    public final Camera camera;
    private final Throwable[] backgroundError = new Throwable[1];

    private CameraFrames(ActivityController<CameraActivity> controller, Camera camera) {
        this.controller = controller;
        this.activity = controller.get();
        this.camera = camera;
    }

    private static final int GROUND = 40, SHAPE = 230, DARK = 10;

    /** A scalene triangle with no angle near 90 degrees. */
    public static byte[] triangle() {
        return frame((x, y) -> inTriangle(x, y, 100, 440, 380, 400, 150, 200));
    }

    /** A 200x140 rectangle. */
    public static byte[] rectangle() {
        return frame((x, y) -> x >= 140 && x < 340 && y >= 250 && y < 390);
    }

    /** A circle of radius 90 in the middle. */
    public static byte[] circle() {
        return frame((x, y) -> (x - 240) * (x - 240) + (y - 320) * (y - 320) <= 90 * 90);
    }

    /** A 360x70 bar: two long parallel edges that meet nowhere. */
    public static byte[] bar() {
        return frame((x, y) -> x >= 60 && x < 420 && y >= 285 && y < 355);
    }

    /** A frame too dark to be processed. */
    public static byte[] dark() {
        byte[] data = frame((x, y) -> false);
        Arrays.fill(data, 0, WIDTH * HEIGHT, (byte) DARK);
        return data;
    }

    private interface Inside {
        boolean at(double x, double y);
    }

    /**
     * NV21: the luminance plane, then the interleaved chroma plane (grey, 128). Shapes are given in
     * the portrait image the engine works on (480 wide, 640 tall, its middle at 240, 320); camera
     * pixel (col, row) shows portrait pixel (479 - row, col). Edges are soft as a lens makes them:
     * each pixel is as bright as the part of it the shape covers (4x4 samples).
     */
    private static byte[] frame(Inside inside) {
        byte[] data = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int row = 0; row < HEIGHT; row++) {
            for (int col = 0; col < WIDTH; col++) {
                int covered = 0;
                for (int i = 0; i < 16; i++) {
                    if (inside.at(PORTRAIT_WIDTH - 1 - row + (i % 4 + 0.5) / 4, col + (i / 4 + 0.5) / 4)) {
                        covered++;
                    }
                }
                data[row * WIDTH + col] = (byte) (GROUND + (SHAPE - GROUND) * covered / 16);
            }
        }
        Arrays.fill(data, WIDTH * HEIGHT, data.length, (byte) 128);
        return data;
    }

    /** Inside when on the same side of all three edges (corners in turning order). */
    private static boolean inTriangle(double x, double y, int ax, int ay, int bx, int by, int cx, int cy) {
        return (x - bx) * (ay - by) <= (ax - bx) * (y - by) == (x - cx) * (by - cy) <= (bx - cx) * (y - cy)
                && (x - cx) * (by - cy) <= (bx - cx) * (y - cy) == (x - ax) * (cy - ay) <= (cx - ax) * (y - ay);
    }

    /**
     * Starts CameraActivity on a device with a rotation-vector sensor, a camera whose one preview
     * size is 640x480 (flash off) and maybe a flash; waits until frames are taken: the CameraView
     * added with its surface created, the parameter thread done, the preview callback set.
     */
    public static CameraFrames start(boolean withFlash) {
        resetStatics();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, withFlash);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        Camera device = Camera.open();
        Camera.Parameters params = device.getParameters();
        ShadowCamera.ShadowParameters shadowParams = Shadow.extract(params);
        shadowParams.initSupportedPreviewSizes();
        shadowParams.addSupportedPreviewSize(WIDTH, HEIGHT);
        shadowParams.setSupportedFlashModes("auto", "on", "off");
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        device.setParameters(params);
        device.release();
        return ready(Robolectric.buildActivity(CameraActivity.class).setup());
    }

    /** Waits as start does, after the activity was set up or resumed, for the camera it opened. */
    public static CameraFrames ready(ActivityController<CameraActivity> controller) {
        CameraFrames frames = new CameraFrames(controller,
                (Camera) ReflectionHelpers.getStaticField(CameraActivity.class, "mCamera"));
        // onCreate made MyExceptionHandler the default handler; it would end the JVM on a crash
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> frames.backgroundError[0] = error);
        // runs the runnable posted to add the CameraView 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CameraView view = frames.cameraView();
        frames.idleFor(50);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        frames.waitFor(() -> frames.activity.frameSize != null && !frames.activity.loading.isShowing()
                && ReflectionHelpers.getField(shadowOf(frames.camera), "previewCallback") != null, 10000);
        frames.idleFor(50);
        return frames;
    }

    /** What a fresh process starts with; earlier tests in this JVM may have changed it. */
    private static void resetStatics() {
        Detection.shapeDetectionOn = true;
        Detection.lineDetectionOn = true;
        Detection.circleDetectionOn = true;
        CameraActivity.inScheduler = 0;
        CameraActivity.lastEngineResults = null;
        ReflectionHelpers.setStaticField(CameraActivity.class, "flashMode", Flash.OFF);
        for (String queue : new String[] {"entryQueue", "croppedQueue", "exitQueue"}) {
            ((List<?>) ReflectionHelpers.getStaticField(JobScheduler.class, queue)).clear();
        }
    }

    /** Hands one frame to the preview callback and waits until its PrepareTask has finished. */
    public void feed(byte[] frame) {
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(() -> CameraActivity.inScheduler == 0, 10000);
        idleFor(30);
    }

    /** Feeds the frame again and again until done holds; fails after 40 frames. */
    public void feedUntil(byte[] frame, BooleanSupplier done) {
        for (int i = 0; i < 40; i++) {
            feed(frame);
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("not reached after 40 frames");
    }

    /**
     * Feeds the frame until the shape name fades in over the preview and returns it. A name
     * already shown must fade out first (another shape, or the result card opened).
     */
    public String feedUntilNamed(byte[] frame) {
        TextView name = activity.findViewById(R.id.shape_name);
        boolean[] hidden = {name.getAnimation() != activity.fadeIn};
        feedUntil(frame, () -> {
            boolean shown = name.getAnimation() == activity.fadeIn;
            hidden[0] |= !shown;
            return hidden[0] && shown;
        });
        return name.getText().toString();
    }

    /** The preview and drawing surface CameraActivity added to its layout. */
    public CameraView cameraView() {
        return (CameraView) ((FrameLayout) activity.findViewById(R.id.camera_view)).getChildAt(0);
    }

    /** Runs the main looper for the given milliseconds of real and looper time. */
    public void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        if (backgroundError[0] != null) {
            throw new AssertionError("background thread failed", backgroundError[0]);
        }
    }

    /**
     * Idles the main looper and draws the window every 16 ms as the screen would, so that
     * animations moved by drawing (the drawer sliding in) go on.
     */
    public void render(long millis) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (long time = 0; time < millis; time += 16) {
            idleFor(16);
            decor.draw(canvas);
        }
    }

    /** Idles the main looper until the condition holds; fails after timeoutMillis. */
    public void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            }
            idleFor(10);
        }
    }
}
