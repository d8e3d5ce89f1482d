/*
 * Turns Hough (rho, theta) pairs into lines with getLinePoints, runs getAngles on a 300x300 crop,
 * and wraps the result in VisionEngineResults with origin (0,0). It then checks which Shape
 * subclass ShapeHeuristic.getShape picks, by simple class name. at() lets each side be written as
 * a point on it plus its normal's direction in degrees. The tests cover triangles, quadrilaterals,
 * a regular pentagon, circles and plain lines. They also cover a rhombus rescaled through
 * refreshObjects and the corner lettering of DefaultPolygon. One test switches the static
 * Detection.shapeDetectionOn off and restores it in a finally block, so the later tests still run
 * with detection on.
 */
package com.elberio.angler.heuristics;

import com.elberio.angler.Detection;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.engine.RecognitionMethods;
import com.elberio.angler.engine.RecognitionMethodsResults;
import com.elberio.angler.engine.VisionEngineResults;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;
import com.elberio.angler.heuristics.shapes.Shape;
import com.elberio.angler.heuristics.shapes.polygon.DefaultPolygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShapeHeuristicTest {

    /** The kind of shape of Hough lines found in a 300x300 crop, or "null". */
    private static String shape(List<Circle> circles, double[]... hough) {
        // A null shape becomes the string "null", so every case compares plain strings.
        Shape shape = ShapeHeuristic.getShape(results(circles, hough));
        return shape == null ? "null" : shape.getClass().getSimpleName();
    }

    /** What the engine gives for Hough lines found in a 300x300 crop. */
    private static VisionEngineResults results(List<Circle> circles, double[]... hough) {
        List<Line> lines = new ArrayList<>();
        for (double[] line : hough) {
            lines.add(RecognitionMethods.getLinePoints(line[0], line[1]));
        }
        RecognitionMethodsResults r = RecognitionMethods.getAngles(lines, 300, 300);
        // The same line list given to getAngles goes into the results, with corners and sides from
        // getAngles.
        return new VisionEngineResults(lines, circles, r.getInterLine(), r.getLineInter(), new Point(0, 0), 300, 300);
    }

    /** Hough's rho and theta of the line through (x, y) whose normal is at the given degrees. */
    private static double[] at(double x, double y, double degrees) {
        double theta = Math.toRadians(degrees);
        // rho = x·cosθ + y·sinθ. For example, at(250, 0, 45) gives 250 / √2 ≈ 176.8, which is the
        // line x + y = 250.
        return new double[] {x * Math.cos(theta) + y * Math.sin(theta), theta};
    }

    @Test
    public void triangles() {
        // This triangle has corners (50,50), (50,200) and (200,50), with angles of 90, 45 and 45
        // degrees.
        assertEquals("RightTriangle", shape(null, at(50, 0, 0), at(0, 50, 90), at(250, 0, 45)));
        // corners of 70, 60 and 50 degrees
        assertEquals("DefaultTriangle", shape(null, at(0, 250, 90), at(60, 250, 20), at(260, 250, 150)));
    }

    @Test
    public void quadrilaterals() {
        // x = 50, 250 and y = 50, 150 bound a 200x100 rectangle. The next case, x = 50, 200 and y
        // = 50, 200, is a 150x150 square.
        assertEquals("Rectangle", shape(null, at(50, 0, 0), at(250, 0, 0), at(0, 50, 90), at(0, 150, 90)));
        assertEquals("Square", shape(null, at(50, 0, 0), at(200, 0, 0), at(0, 50, 90), at(0, 200, 90)));
        // Two pairs of parallel lines through (60,60) and (160,160), with normals 70 degrees
        // apart, make a parallelogram with no right angle.
        assertEquals("Parallelogram", shape(null, at(60, 60, 30), at(160, 160, 30), at(60, 60, 100), at(160, 160, 100)));
        // one pair of parallel sides only
        assertEquals("DefaultPolygon", shape(null, at(60, 60, 30), at(160, 160, 30), at(60, 60, 100), at(160, 160, 120)));
    }

    @Test
    public void rhombusGivesItsSideTwice() {
        // sides 60 px either side of the middle (150, 150), normals at 30 and 100 degrees
        double[][] sides = new double[4][];
        for (int i = 0; i < 4; i++) {
            // Even i takes the 30-degree normal and odd i the 100-degree one. The first two sit 60
            // px forward of (150, 150) and the last two 60 px back. Equal gaps of 120 px in both
            // directions make all sides equal, each about 120 / sin 70° ≈ 127.7 px.
            double degrees = i % 2 == 0 ? 30 : 100, d = i < 2 ? 60 : -60;
            sides[i] = at(150 + d * Math.cos(Math.toRadians(degrees)), 150 + d * Math.sin(Math.toRadians(degrees)), degrees);
        }
        VisionEngineResults res = results(null, sides);
        // the user sets one side to 5: all four are 5
        RecognitionMethods.refreshObjects(res.getLineSegments(), null, res.getLineSegments().get(0), "5");
        Shape rhombus = ShapeHeuristic.getShape(res);
        assertEquals("Parallelogram", rhombus.getClass().getSimpleName());
        // Four sides of 5 give 20, formatted by the same formatter as the shape's text.
        assertTrue(rhombus.toString(), rhombus.toString().contains("O=" + NumberDecimalFormat.formatter.format(20)));
    }

    @Test
    public void nineCornersEachHaveALetter() {
        List<Angle> corners = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Nine corners of 140 degrees match a regular nonagon's interior angle, (9 − 2)·180 /
            // 9.
            corners.add(new Angle(new Point(i, i), 140));
        }
        // With no sides given, the ninth corner is lettered ι, the ninth Greek letter.
        assertTrue(new DefaultPolygon(new ArrayList<Line>(), corners).getAngleSizes().endsWith("ι = 140.0°\n"));
    }

    @Test
    public void regularPolygon() {
        double[][] sides = new double[5][];
        for (int i = 0; i < 5; i++) {
            // The normals start at 90 degrees and step by 72, and each side lies 80 px from the
            // middle.
            double theta = Math.toRadians(90 + 72 * i);
            // 80 px from the middle (150, 150)
            sides[i] = at(150 + 80 * Math.cos(theta), 150 + 80 * Math.sin(theta), 90 + 72 * i);
        }
        assertEquals("RegularPolygon", shape(null, sides));
    }

    @Test
    public void circleFirstThenLinesOrNothing() {
        List<Circle> circle = Collections.singletonList(new Circle(new Point(150, 150), 60));
        // A circle is given along with three lines that would form a right triangle, yet the
        // circle's shape is chosen.
        assertEquals("DefaultCircle", shape(circle, at(50, 0, 0), at(0, 50, 90), at(250, 0, 45)));
        // two parallel lines meet nowhere
        assertEquals("Lines", shape(null, at(50, 0, 0), at(150, 0, 0)));
        // The flag is static, so it is restored in finally to keep other tests running with
        // detection on.
        Detection.shapeDetectionOn = false;
        try {
            // With detection off, the same two parallel lines give no shape at all.
            assertEquals("null", shape(null, at(50, 0, 0), at(150, 0, 0)));
        } finally {
            Detection.shapeDetectionOn = true;
        }
    }
}
