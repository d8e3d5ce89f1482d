/*
 * Robolectric tests that drive CameraActivity through the CameraFrames harness and check its
 * controls: the flash button and torch, pausing and resuming the camera, the drawer's detection
 * checkboxes and automatic switch, and the red corners on tilt. Each test begins with
 * CameraFrames.start, which resets the shared statics (Detection flags, lastEngineResults, flash
 * mode, scheduler queues), so no test depends on what an earlier one left behind.
 */
package com.elberio.angler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import static com.elberio.angler.CameraActivityRecognitionTest.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityControlsTest {

    /**
     * The mode and the icon are checked apart because they differ in auto: the icon stays on auto
     * while the mode switches between torch and off.
     */
    private static void assertFlash(CameraFrames cam, String mode, int icon) {
        assertEquals(mode, cam.camera.getParameters().getFlashMode());
        assertEquals(icon, shadowOf(cam.activity.imgFlash.getBackground()).getCreatedFromResId());
    }

    @Test
    public void flashButtonCyclesItsModesAndADarkFrameTurnsTheTorchOnInAuto() {
        CameraFrames cam = CameraFrames.start(true);
        View flash = cam.activity.findViewById(R.id.imgFlash);
        assertEquals(View.VISIBLE, flash.getVisibility());

        // Starting from off, the clicks cycle on (torch), auto (mode off until frames are dark),
        // then off again.
        flash.performClick();
        assertFlash(cam, "torch", R.drawable.ic_flash_on_white_36dp);
        flash.performClick();
        assertFlash(cam, "off", R.drawable.ic_flash_auto_white_36dp);
        for (int i = 0; i < 5; i++) {
            cam.feed(CameraFrames.dark());
        }
        assertFlash(cam, "torch", R.drawable.ic_flash_auto_white_36dp);
        // start resets lastEngineResults to null, so it stays null only if none of the dark frames
        // reached the engine.
        assertNull("a dark frame is not processed", CameraActivity.lastEngineResults);
        flash.performClick();
        assertFlash(cam, "off", R.drawable.ic_flash_off_white_36dp);

        // Without the camera-flash feature the button is hidden, not just disabled.
        cam = CameraFrames.start(false);
        assertEquals(View.GONE, cam.activity.findViewById(R.id.imgFlash).getVisibility());
    }

    @Test
    public void pauseTurnsTheTorchOffAndReleasesTheCameraAndResumeBringsBothBack() {
        CameraFrames cam = CameraFrames.start(true);
        cam.activity.imgFlash.performClick();
        // a device's camera keeps a copy of the parameters it is given, Robolectric's the object itself
        Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                ReflectionHelpers.ClassParameter.from(Camera.class, cam.camera));
        // After this the camera holds a distinct object, so the next assertion passes only if
        // pause itself hands the camera parameters with flash off.
        copy.unflatten(cam.camera.getParameters().flatten());
        cam.camera.setParameters(copy);
        cam.controller.pause();
        assertEquals("off", cam.camera.getParameters().getFlashMode());
        assertTrue(shadowOf(cam.camera).isReleased());

        // resuming does not put the main thread to sleep; leaving before the camera is set up is fine
        long start = System.currentTimeMillis();
        // Resuming and then pausing at once must not block the main thread for long; idleFor then
        // fails if any delayed setup throws on a background thread after the pause.
        cam.controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - start < 1500);
        cam.controller.pause();
        cam.idleFor(3500);

        cam.controller.resume();
        // The second resume opens a new Camera object, restores the torch with its icon and still
        // recognises a triangle.
        CameraFrames resumed = CameraFrames.ready(cam.controller);
        assertNotSame(cam.camera, resumed.camera);
        assertFlash(resumed, "torch", R.drawable.ic_flash_on_white_36dp);
        assertEquals("Scalene triangle", resumed.feedUntilNamed(CameraFrames.triangle()));
    }

    @Test
    public void drawerCheckboxesSwitchWhatIsDrawnAndNamed() {
        CameraFrames cam = CameraFrames.start(false);
        cam.activity.findViewById(R.id.drawer_menu).performClick();
        // render draws the window every 16 ms so the drawer's slide animation can finish.
        cam.render(400);
        assertTrue(cam.activity.drawerLayout.isDrawerOpen(Gravity.LEFT));

        // shapes: the sides and corners of a triangle
        cam.feedUntilNamed(CameraFrames.triangle());
        assertEquals(3, drawn(cam).getLinePaintHistoryCount());
        // No frame is fed between the click and the draw, so the drawing itself follows the flag,
        // not only the next engine result.
        cam.activity.checkBoxShapes.performClick();
        assertFalse(Detection.shapeDetectionOn);
        ShadowCanvas canvas = drawn(cam);
        assertEquals(0, canvas.getLinePaintHistoryCount());
        assertEquals(0, canvas.getCirclePaintHistoryCount());
        cam.activity.checkBoxShapes.performClick();
        assertTrue(Detection.shapeDetectionOn);

        // lines: the two edges of a bar meet nowhere, so they are lines, not sides
        cam.feedUntil(CameraFrames.bar(), () -> CameraActivity.lastEngineResults.getLineSegments().size() == 2
                && !CameraActivity.lastEngineResults.getLineSegments().get(0).isSegment);
        assertEquals(2, drawn(cam).getLinePaintHistoryCount());
        cam.activity.checkBoxLines.performClick();
        assertFalse(Detection.lineDetectionOn);
        assertEquals(0, drawn(cam).getLinePaintHistoryCount());

        // circles: without circle detection a circle is neither named nor drawn
        TextView name = cam.activity.findViewById(R.id.shape_name);
        assertEquals("Circle", cam.feedUntilNamed(CameraFrames.circle()));
        cam.activity.checkBoxCircles.performClick();
        assertFalse(Detection.circleDetectionOn);
        // Frames are fed until the engine stops returning circles; the shown name then fades out.
        cam.feedUntil(CameraFrames.circle(), () -> CameraActivity.lastEngineResults.getCircles() == null);
        assertEquals(cam.activity.fadeOut, name.getAnimation());
        assertEquals(0, drawn(cam).getCirclePaintHistoryCount());
    }

    @Test
    public void drawerSwitchOpensTheCardByItselfAndBackToCalculatorLeaves() {
        CameraFrames cam = CameraFrames.start(false);
        cam.activity.findViewById(R.id.drawer_menu).performClick();
        // With the switch on, recognising a shape opens the results card in place of the floating
        // name.
        cam.activity.automaticallySwitch.performClick();
        View card = cam.activity.findViewById(R.id.results_card);
        cam.feedUntil(CameraFrames.triangle(), () -> card.getVisibility() == View.VISIBLE);
        TextView name = cam.activity.findViewById(R.id.shape_name);
        assertEquals("the name is not shown instead", cam.activity.fadeOut, name.getAnimation());

        // Leaving starts MainActivity and finishes this activity.
        cam.activity.backToCalculator.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(cam.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cam.activity.isFinishing());
    }

    @Test
    public void tiltColoursTheMatchingCornersRed() {
        CameraFrames cam = CameraFrames.start(false);
        SensorManager sensors = (SensorManager) cam.activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // tilt {x, y}; then top-left, top-right, bottom-left, bottom-right corner: R red, W white
        String[] colours = {"RWWW", "WWWW", "WWRR", "WWWW"};
        // Worked through: {-0.1, -0.1} reddens top-left only, {0.1, 0.01} reddens both bottom
        // corners, and each near-level {0.01, 0.01} between them must turn every corner white
        // again.
        float[][] tilts = {{-0.1f, -0.1f}, {0.01f, 0.01f}, {0.1f, 0.01f}, {0.01f, 0.01f}};
        for (int i = 0; i < tilts.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                    .setValues(new float[] {tilts[i][0], tilts[i][1], 0f}).build());
            Canvas canvas = new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
            cam.activity.cornersView.draw(canvas);
            for (int corner = 0; corner < 4; corner++) {
                // each corner is drawn as two lines
                int colour = colours[i].charAt(corner) == 'R' ? Color.parseColor("#FFFF1744") : Color.WHITE;
                // Index 2 * corner is the first of that corner's two lines, drawn in the order
                // top-left, top-right, bottom-left, bottom-right.
                assertEquals("tilt " + i + " corner " + corner, colour, shadowOf(canvas).getDrawnLine(2 * corner).paint.getColor());
            }
        }
    }
}
