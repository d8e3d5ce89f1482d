/*
 * Feeds hand-built Mats laid out like HoughLines and HoughCircles output into RecognitionMethods
 * and checks the geometry that comes out. filterLines merges near-identical (rho, theta) rows into
 * lines, and filterCircle keeps one circle. getLinePoints turns a (rho, theta) pair into a line.
 * getAngles then finds corners and sides within the crop size, and refactorLine trims a line to
 * its corners. OpenCV's native library is loaded once when the class loads.
 */
package com.elberio.angler.engine;

import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecognitionMethodsTest {

    static {
        System.loadLibrary("opencv_java3");
    }

    @Test
    public void houghLinesCloseInRhoAndThetaAreOneLine() {
        // rows as HoughLines gives them: rho, theta
        double[][] rows = {{100, 0}, {120, 0.05}, {-100, Math.PI - 0.02}, {300, 0}, {100, 1.0}};
        // Each row is one element with two float channels, rho and theta, as HoughLines lays them
        // out.
        Mat mat = new Mat(rows.length, 1, CvType.CV_32FC2);
        for (int i = 0; i < rows.length; i++) {
            mat.put(i, 0, rows[i]);
        }
        // The first three rows are one line: rho of -100 at theta near pi also describes x ≈ 100.
        // (300, 0) and (100, 1.0) stay separate, which leaves 3 lines.
        List<Line> lines = RecognitionMethods.filterLines(mat);
        assertEquals(3, lines.size());
        // x = 100, reaching 1000 px either way
        assertEquals("100.0,1000.0...100.0,-1000.0", lines.get(0).toString());
        // The line spans y from 1000 to -1000, so its length is 2000.
        assertEquals(2000, lines.get(0).length, 0);
    }

    @Test
    public void crossingLinesGiveCornersAndSides() {
        // x = 50, y = 50 and x + y = 250 in a 300x300 crop: corners (50,50), (50,200), (200,50)
        List<Line> lines = new ArrayList<>(Arrays.asList(RecognitionMethods.getLinePoints(50, 0),
                RecognitionMethods.getLinePoints(50, Math.PI / 2), RecognitionMethods.getLinePoints(250 / Math.sqrt(2), Math.PI / 4)));
        // 300, 300 is the crop width and height that the corners must fall within.
        RecognitionMethodsResults results = RecognitionMethods.getAngles(lines, 300, 300);

        List<Long> sizes = new ArrayList<>();
        // Each corner maps to the two lines that meet there.
        for (Angle angle : results.getInterLine().keySet()) {
            sizes.add(Math.round(angle.mainAngle));
            assertEquals(2, results.getInterLine().get(angle).size());
        }
        sizes.sort(null);
        assertEquals(Arrays.asList(45L, 45L, 90L), sizes);
        // Each side is a segment and maps to the two corners at its ends.
        for (Line side : results.getLineInter().keySet()) {
            assertTrue(side.isSegment);
            assertEquals(2, results.getLineInter().get(side).size());
            // The legs are 150 px and the hypotenuse is 150√2 ≈ 212 px. Only the hypotenuse
            // exceeds 200, so that test picks which length to expect.
            assertEquals(side.getPixelLength() > 200 ? 150 * Math.sqrt(2) : 150, side.getPixelLength(), 0.5);
        }

        // x = 100 and y = 100 cross once: each line has that one corner only
        results = RecognitionMethods.getAngles(new ArrayList<>(Arrays.asList(RecognitionMethods.getLinePoints(100, 0),
                RecognitionMethods.getLinePoints(100, Math.PI / 2))), 300, 300);
        assertEquals(1, results.getInterLine().size());
        assertEquals(90, results.getInterLine().keySet().iterator().next().mainAngle, 0.5);
        // a side on x = 20 runs from its lowest to its highest corner
        assertEquals("20.0,50.0...20.0,200.0", RecognitionMethods.refactorLine(RecognitionMethods.getLinePoints(20, 0),
                Arrays.asList(new Point(20, 200), new Point(20, 50))).toString());
    }

    @Test
    public void houghCirclesGiveTheFirstCircleOnce() {
        // HoughCircles gives one row of x, y, radius triples
        Mat mat = new Mat(1, 2, CvType.CV_32FC3);
        // This is two x, y, radius triples, and the second is close to the first at (103, 101,
        // 42). Only the first survives.
        mat.put(0, 0, 100, 100, 40, 103, 101, 42);
        List<Circle> circles = RecognitionMethods.filterCircle(mat);
        assertEquals(1, circles.size());
        // Circle's toString gives "x,y...radius".
        assertEquals("100.0,100.0...40.0", circles.get(0).toString());
    }
}
