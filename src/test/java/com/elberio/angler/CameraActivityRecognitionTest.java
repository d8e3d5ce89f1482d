/*
 * Robolectric test that feeds made frames of a triangle, a rectangle and a circle through
 * CameraActivity and checks both the name faded in over the preview and what the CameraView draws.
 * Its drawn helper is shared with CameraActivityControlsTest.
 */
package com.elberio.angler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityRecognitionTest {

    /** Draws the CameraView as the screen would and returns what was drawn. */
    static ShadowCanvas drawn(CameraFrames cam) {
        // The 480x640 canvas matches the portrait frame; the shadow canvas records each line and
        // circle drawn, so counts can be checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        cam.cameraView().draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void madeFramesAreNamedAfterFourEqualResults() {
        CameraFrames cam = CameraFrames.start(false);
        TextView name = cam.activity.findViewById(R.id.shape_name);
        List<Object> results = new ArrayList<>();
        cam.feedUntil(CameraFrames.triangle(), () -> {
            // Each new results object is counted once, however many frames pass before the next
            // one.
            if (CameraActivity.lastEngineResults != null && !results.contains(CameraActivity.lastEngineResults)) {
                results.add(CameraActivity.lastEngineResults);
            }
            boolean named = name.getAnimation() == cam.activity.fadeIn;
            // Checked on every frame: the name must be shown exactly when at least four results
            // have arrived, neither earlier nor later.
            assertEquals("name shown after " + results.size() + " results", results.size() >= 4, named);
            return named;
        });
        assertEquals("Scalene triangle", name.getText().toString());
        assertEquals("the crop frame", View.VISIBLE, cam.activity.cornersView.getVisibility());
        // the three sides, and each corner as a dot on a disc
        ShadowCanvas canvas = drawn(cam);
        assertEquals(3, canvas.getLinePaintHistoryCount());
        assertEquals(6, canvas.getCirclePaintHistoryCount());

        assertEquals("Rectangle", cam.feedUntilNamed(CameraFrames.rectangle()));
        // A rectangle is drawn as its four sides.
        assertEquals(4, drawn(cam).getLinePaintHistoryCount());

        assertEquals("Circle", cam.feedUntilNamed(CameraFrames.circle()));
        // the circle once, with its radius
        canvas = drawn(cam);
        assertEquals(1, canvas.getCirclePaintHistoryCount());
        assertEquals(1, canvas.getLinePaintHistoryCount());

        // the frame saver skips a Mat that OpenCV cannot convert
        ImgSave.storeMat(new Mat());
    }
}
