/*
 * Classifies one VisionEngineResults into a Shape by counting circles, lines and intersections,
 * then testing angles and side lengths. getShape copies the engine's maps and angle list into
 * static fields that the private helpers read, so getShape must run before them. Circles take
 * precedence; three lines meeting at three points form a triangle, four and four a quadrilateral,
 * other equal counts a polygon, and anything else a set of lines or null.
 */
package com.elberio.angler.heuristics;

import android.util.Log;

import com.elberio.angler.Detection;
import com.elberio.angler.engine.RecognitionMethods;
import com.elberio.angler.engine.VisionEngineResults;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;
import com.elberio.angler.heuristics.shapes.Shape;
import com.elberio.angler.heuristics.shapes.circle.DefaultCircle;
import com.elberio.angler.heuristics.shapes.line.Lines;
import com.elberio.angler.heuristics.shapes.polygon.DefaultPolygon;
import com.elberio.angler.heuristics.shapes.polygon.Parallelogram;
import com.elberio.angler.heuristics.shapes.polygon.Rectangle;
import com.elberio.angler.heuristics.shapes.polygon.RegularPolygon;
import com.elberio.angler.heuristics.shapes.polygon.Square;
import com.elberio.angler.heuristics.shapes.triangle.DefaultTriangle;
import com.elberio.angler.heuristics.shapes.triangle.RightTriangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShapeHeuristic {
    /**
     * Cleared and refilled on every getShape call from the map keys, so their order follows
     * HashMap iteration rather than any geometric order.
     */
    private static List<Point> intersections = new ArrayList<>();
    private static List<Line> lines = new ArrayList<>();
    private static HashMap<Angle, List<Line>> interLine;
    private static HashMap<Line, List<Angle>> lineInter;
    private static List<Angle> angles;

    /**
     * noOfInterceptions counts distinct Angle keys and noOfLines counts distinct Line keys; lines
     * with identical ordered endpoints collapse into one key.
     */
    public static Shape getShape(VisionEngineResults engRes) {
        interLine = engRes.getInterLine();
        lineInter = engRes.getLineInter();
        angles = engRes.getAngles();
        intersections.clear();
        lines.clear();
        int noOfInterceptions = interLine.size();

        if (noOfInterceptions > 0) {
            for (Angle angle : interLine.keySet()) {
                intersections.add(angle.getPoint());
            }
        }

        if (lineInter.size() > 0) {
            lines.addAll(lineInter.keySet());
        }

        int noOfLines = lineInter.size();
        int noOfCircles = 0;
        if (engRes.getCircles() != null)
            noOfCircles = engRes.getCircles().size();

        Log.d("rarara",  "lines = "+ engRes.getLines()+"\n segments"+ engRes.getLineSegments()+"\ninterno="+noOfInterceptions + " linesno=" + noOfLines +"\ninter="+intersections+"\ninterline="+interLine+"\nsize=" + intersections.size());

        // Any circle wins over lines, so a frame with one circle and three lines still yields a
        // DefaultCircle.
        if (noOfCircles > 0)
            shape = simpleCircle(engRes);
        else if (noOfLines == 3 && noOfInterceptions == 3) {
            shape = plainTriangle(engRes);
        } else if (noOfLines == 4 && noOfInterceptions == 4) {
            // With four lines and four intersections, altitudeTriangle is tried first; when it
            // gives no shape, quadrilateral classifies the four lines.
            shape = altitudeTriangle(engRes, lines, angles);
            if (shape == null) {
                shape = quadrilateral(engRes);

            }
        } else if (noOfInterceptions == noOfLines && noOfLines > 0) { // polygon
            // Every intersection must join exactly two lines. An intersection with three lines, or
            // with no entry, falls back to Lines when shape detection is on.
            boolean isPolygon = true;
            for (Angle inter : interLine.keySet()) {
                if (interLine != null && interLine.get(inter) != null) {
                    if (interLine.get(inter).size() != 2) {
                        System.out.println("lines size");
                        isPolygon = false;
                    }
                } else {
                    isPolygon = false;
                    System.out.println("lines grr");
                }
            }

            if (isPolygon) {
                boolean isRegular = true;
                // Only neighbours in keySet order are compared, and each pair's relativeDiff of
                // pixel lengths must be no more than 0.1. A single larger gap makes the result a
                // DefaultPolygon.
                for (int i = 1; i < lines.size(); i++) {
                    if (RecognitionMethods.relativeDiff(lines.get(i - 1).getPixelLength(), lines.get(i).getPixelLength()) > 0.1) {
                        isRegular = false;
                    }
                }
                if (isRegular)
                    shape = new RegularPolygon(lines, angles);
                else
                    shape = new DefaultPolygon(lines, angles);
            } else if (Detection.shapeDetectionOn)
                shape = new Lines(engRes.getLines());
        } else if (engRes.getLines() == null || engRes.getLines().size() == 0 || !Detection.shapeDetectionOn) {
            shape = null;
        } else {
            shape = new Lines(engRes.getLines());
        }
        return shape;
    }


    private static Shape shape;

    private static Shape simpleCircle(VisionEngineResults engRes) {

        // Only the first circle is used, and its centre is truncated to int.
        Circle c = engRes.getCircles().get(0);
        return new DefaultCircle((int) c.s.x, (int) c.s.y, (float) c.radius);
    }

    /**
     * Uses a fresh list of the engine's line keys but reads the static angles field, so getShape
     * must have set angles from the same results.
     */
    private static Shape quadrilateral(VisionEngineResults engRes) {
        HashMap<Line, List<Angle>> lineInter = engRes.getLineInter();
        List<Line> lines = new ArrayList<>();
        if (lineInter.size() > 0) {
            lines.addAll(engRes.getLineInter().keySet());
        }

        Line current = null;
        boolean hasEqualSides = true;
        // Sides count as equal when each line is within relativeDiff 0.05 of the first line in the
        // list; the first mismatch stops the scan.
        for (Line line : lines) {
            if (current == null)
                current = line;
            else {
                if (RecognitionMethods.relativeDiff(current.getPixelLength(), line.getPixelLength()) > 0.05f) {
                    hasEqualSides = false;
                    break;
                }
            }
        }

        // Every angle must be within 2 degrees of 90 inclusive: 92 passes and 92.1 fails. An empty
        // angle list counts as all right angles.
        boolean hasRightAngles = true;
        for (Angle angle : angles) {
            if (Math.abs(90 - angle.mainAngle) > 2) {
                hasRightAngles = false;
                break;
            }
        }

        Shape shape;
        // Tests run from most to least specific: square, rectangle, then parallelogram when
        // noOfParallelSides returns exactly 4, else a general polygon.
        if (hasRightAngles && hasEqualSides)
            shape = new Square(lines, angles);
        else if (hasRightAngles)
            shape = new Rectangle(lines, angles);
        else if (noOfParallelSides() == 4)
            shape = new Parallelogram(lines, angles);
        else
            shape= new DefaultPolygon(lines, angles);
        return shape;
    }

    /**
     * Counts ordered pairs of distinct lines whose first lineFunction coefficients match, so each
     * parallel pair is counted twice. A parallelogram's two pairs of opposite sides give 2 x 2 =
     * 4.
     */
    private static int noOfParallelSides() {
        double[] lineFunction1;
        double[] lineFunction2;
        List<Line> lines = new ArrayList<>();
        lines.addAll(lineInter.keySet());
        int numberOfParallelSides = 0;
        for (Line line1 : lines) {
            for (Line line2 : lines) {
                if (!line1.equals(line2)) {
                    lineFunction1 = RecognitionMethods.lineFunction(line1);
                    lineFunction2 = RecognitionMethods.lineFunction(line2);
                    Log.d("tag", "numberofparallelsides: " + RecognitionMethods.relativeDiff(lineFunction1[0], lineFunction2[0]));
                    // Two zero coefficients count as parallel. With exactly one zero, the absolute
                    // gap must be under 0.1, so 0 and 0.05 match but 0 and 0.2 do not. Otherwise
                    // the magnitude of relativeDiff must be under 0.1.
                    if (lineFunction1[0] == 0 && lineFunction2[0] == 0) {
                        numberOfParallelSides++;
                    } else if (lineFunction1[0] == 0 || lineFunction2[0] == 0) {
                        if (Math.abs(lineFunction1[0] - lineFunction2[0]) < 0.1f) {
                            numberOfParallelSides++;
                        }
                    } else {
                        if (Math.abs(RecognitionMethods.relativeDiff(lineFunction1[0], lineFunction2[0])) < 0.1f) {
                            numberOfParallelSides++;
                        }
                    }

                }
            }
        }
        return numberOfParallelSides;
    }


    /**
     * Of the first three angle points, returns the one lying strictly between the other two. It
     * compares by x, or by y when a and b or b and c share an x, and falls back to the third point
     * when no point is strictly between.
     */
    private static Point middlePoint(List<Angle> angles) {
        List<Point> points = new ArrayList<>();
        for (Angle angle : angles) {
            points.add(angle.getPoint());
        }

        Point a = points.get(0);
        Point b = points.get(1);
        Point c = points.get(2);

        // For a=(0,0), b=(0,5), c=(0,10), the shared x switches the test to y and b is chosen. For
        // x values 4, 1 and 9, a is chosen.
        if ((a.x == b.x) || (b.x == c.x)) {
            if ((a.y > b.y && a.y < c.y) || (a.y > c.y && a.y < b.y))
                c = a;
            else if ((b.y > a.y && b.y < c.y) || (b.y > c.y && b.y < a.y))
                c = b;
        } else if ((a.x > b.x && a.x < c.x) || (a.x > c.x && a.x < b.x))
            c = a;
        else if ((b.x > a.x && b.x < c.x) || (b.x > c.x && b.x < a.x))
            c = b;
        return c;
    }

    /**
     * The triangle is treated as right when any angle is within 2 degrees of 90, exclusive, so
     * 88.5 counts but 88 does not.
     */
    private static Shape plainTriangle(VisionEngineResults engRes) {
        Shape shape;
        boolean rightAngle = false;
        Line hypotenuse = null;
        for (Angle angle : engRes.getAngles()) {
            if (Math.abs(angle.mainAngle - 90) < 2) {
                rightAngle = true;
                break;
            }
        }
        if (rightAngle) {
            // The hypotenuse is the first segment touching no right-angle vertex; the legs are all
            // the other segments, taken in list order.
            for (Line line : engRes.getLineSegments()) {
                if (isHypotenuse(line, engRes.getAngles())) {
                    hypotenuse = line;
                    break;
                }
            }

            List<Line> legs = new ArrayList<>();
            for (Line line : engRes.getLineSegments()) {
                if (!line.equals(hypotenuse))
                    legs.add(line);
            }

            // Side lengths come from each segment's length field, which is scaled by
            // pixelLengthRatio, not from getPixelLength.
            double a = legs.get(0).length;
            double b = legs.get(1).length;
            double c = hypotenuse.length;

            shape = new RightTriangle(a, b, c, lines, angles);

            for (Line line : lines) {
                Log.d("creator", line.createStr());
            }
            for (Angle angle : angles) {
                Log.d("creator", angle.createStr());
            }
            Log.d("creator", "new RightTriangle(" + a + "," + b + "," + c);
        } else {
            double a = engRes.getLineSegments().get(0).length;
            double b = engRes.getLineSegments().get(1).length;
            double c = engRes.getLineSegments().get(2).length;
            shape = new DefaultTriangle(lines, angles, a, b, c);
        }
        return shape;
    }

    private static Shape altitudeTriangle(VisionEngineResults engRes, List<Line> lines, List<Angle> angles) {
        Shape shape = null;
        boolean isHeight = false;

        HashMap<Angle, List<Line>> interLine = engRes.getInterLine();
        HashMap<Line, List<Angle>> lineInter = engRes.getLineInter();

        for (Line line : lines) {
            if (lineInter.get(line) != null && lineInter.get(line).size() == 3) {
                Point middle = middlePoint(lineInter.get(line));
                for (Angle angle : angles) {
                    if (middle.equals(angle.getPoint())) {
                        if (Math.abs(90 - angle.mainAngle) < 2) {
                            isHeight = true;
                            break;
                        }
                    }
                }
            }

        }

        return shape;
    }

    /**
     * A segment qualifies when neither endpoint exactly equals a vertex within 2 degrees of 90.
     * With the right angle at (0,0), (0,0)-(3,0) is rejected and (3,0)-(0,4) qualifies.
     */
    public static boolean isHypotenuse(Line line, List<Angle> angles) {
        for (Angle angle : angles) {
            if (Math.abs(angle.mainAngle - 90) < 2) {
                if ((angle.getPoint().equals(line.getP1())) || angle.getPoint().equals(line.getP2())) {
                    return false;
                }
            }
        }
        return true;
    }
}
