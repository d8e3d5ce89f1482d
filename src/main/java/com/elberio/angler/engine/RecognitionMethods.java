/*
 * Turns OpenCV line and circle detections into editable geometry. (rho, theta) pairs become long
 * lines, near duplicates are merged, and their crossings inside the image become vertices. Each
 * vertex gets angles between neighbouring points, and lines are cut down to segments between their
 * outermost crossings. getAngles runs that pipeline through two maps, vertex to lines and line to
 * vertices, and returns them keyed by Angle. The remaining static helpers pick the detected line,
 * circle or angle nearest a screen touch, rescale lengths from a user-entered reference, and
 * recompute angles, segment ends and bisectors after edits.
 */
package com.elberio.angler.engine;

import android.graphics.Color;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elberio.angler.CardShapeView;
import com.elberio.angler.CornersView;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.DetectedObject;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opencv.core.Mat;

/**
 * Holds only static methods, native declarations included, so callers share no instance state; the
 * only outside state read is the CornersView offsets in getTouchedObject.
 */
public class RecognitionMethods {

    /**
     * Converts a line in normal form into two points. (a*rho, b*rho) is the foot of the
     * perpendicular from the origin, and (-b, a) runs along the line, so the points lie 1000 units
     * either side of it, rounded. Example: rho 100, theta 0 gives (100, 1000) and (100, -1000),
     * the vertical line x = 100.
     */
    public static Line getLinePoints(double rho, double theta) {
        double a = Math.cos(theta), b = Math.sin(theta);
        double x0 = a * rho, y0 = b * rho;
        Point pt1 = new Point(Math.round(x0 + 1000 * (-b)), Math.round(y0 + 1000 * (a)));
        Point pt2 = new Point(Math.round(x0 - 1000 * (-b)), Math.round(y0 - 1000 * (a)));
        return new Line(pt1, pt2);
    }

    /**
     * Each row of lines holds rho in slot 0 and theta in slot 1. A row is kept only when no kept
     * row is a near duplicate, so among close detections the first in row order wins. An empty Mat
     * gives an empty list.
     */
    public static List<Line> filterLines(Mat lines) {
        List<double[]> newLines = new ArrayList<>();
        List<Line> newL = new ArrayList<>();
        for (int i = 0; i < lines.rows(); i++) {
            double[] data = lines.get(i, 0);
            // The first row is stored here and then matched against itself in the loop below with
            // both differences 0, so add turns false and it is not stored twice.
            if (i == 0) {
                newLines.add(data);
                Line l = getLinePoints(data[0], data[1]);
                newL.add(l);
            }
            boolean add = true;
            for (int j = 0; j < newLines.size(); j++) {
                // Taking the absolute value first makes rho -30 and rho 40 differ by only 10.
                double diffRho = Math.abs(Math.abs(data[0]) - Math.abs(newLines.get(j)[0]));
                double diffTheta = Math.abs(Math.abs(data[1]) - Math.abs(newLines.get(j)[1]));
                // The second test catches the wrap of theta near pi. Example: thetas 0.05 and 3.10
                // differ by 3.05, which is within 0.09 of pi, so the two nearly vertical lines
                // count as one.
                if (diffRho < 50 && (diffTheta < 0.1 || Math.abs(diffTheta - Math.PI) < 0.1)) {
                    add = false;
                }
            }
            if (add) {
                Line l = getLinePoints(data[0], data[1]);
                newL.add(l);
                newLines.add(data);
            }
        }
        // The lengths set here are those of the 2000-unit spans from getLinePoints, not of
        // anything seen in the image.
        setLineLengths(newL);
        return newL;
    }

    /**
     * Each row holds centre x, centre y and radius, and the radius is truncated to an int. A
     * circle is kept only when Circle.isClose finds no kept circle near it, so the first of a
     * cluster wins.
     */
    public static List<Circle> filterCircle(Mat circles) {
        List<Circle> listOfCircles = new ArrayList<>();
        for (int i = 0; i < circles.rows(); i++) {
            double[] data = circles.get(i, 0);
            for (int j = 0; j < data.length; j++) {
                double x = data[0];
                double y = data[1];
                int r = (int) data[2];
                Circle c = new Circle(new Point(x, y), r);
                boolean close = false;
                for (int k = 0; k < listOfCircles.size(); k++) {
                    if (c.isClose(listOfCircles.get(k))) {
                        close = true;
                        break;
                    }
                }
                if (!close)
                    listOfCircles.add(c);
                Log.d("circles", "x: " + x + " y: " + y + " r: " + r);
            }
        }
        return listOfCircles;
    }

    /**
     * The maps use Point and Line as keys, so every lookup depends on how those classes define
     * equals and hashCode. The returned maps link each surviving Angle to its trimmed segments and
     * each segment to the angles on it.
     */
    public static RecognitionMethodsResults getAngles(List<Line> lines, int width, int height) {
        List<Angle> angles = new ArrayList<>();
        HashMap<Point, List<Line>> interLine = new HashMap<>();
        HashMap<Line, List<Point>> lineInter = new HashMap<>();
        // Only crossings strictly inside the width by height frame survive, merged when closer
        // than 20.
        List<Point> intersections = RecognitionMethods.getIntersections(lines, width, height);
        for (Point intersection : intersections) {
            interLine.put(intersection, new ArrayList<Line>());
        }
        // A line owns an intersection when the perpendicular distance from the point to the line
        // is under 20, so one point can sit on several lines.
        for (Line line : lines) {
            lineInter.put(line, new ArrayList<Point>());
            for (Point intersection : intersections) {
                if (RecognitionMethods.intersOnLineNew(intersection, line)) {
                    interLine.get(intersection).add(line);
                    lineInter.get(line).add(intersection);
                }
            }
        }
        for (Point intersection : intersections) {
            List<Line> linesOnInter = interLine.get(intersection);
            List<Point> points = new ArrayList<>();
            for (Line line : linesOnInter) {
                // A line with at most one intersection has no second vertex to form an arm, so a
                // helper point 10 to the right on y = a x + b stands in. Example: slope 2,
                // intercept 0, vertex (5, 10) gives the helper (15, 30).
                if (lineInter.get(line).size() <= 1) {
                    double arbitraryX = intersection.x + 10;
                    double[] func = RecognitionMethods.lineFunction(line);
                    double arbitraryY = func[0] * arbitraryX + func[1];
                    // A vertical line has no y = a x + b, so its helper point lies 10 below instead.
                    if (Double.isInfinite(func[0])) {
                        arbitraryX = intersection.x;
                        arbitraryY = intersection.y + 10;
                    }
                    points.add(new Point(arbitraryX, arbitraryY));
                } else {
                    // A line with two or more intersections contributes all of them, the vertex
                    // itself included; the vertex is removed just below.
                    for (Point p : lineInter.get(line))
                        points.add(p);
                }
            }
            List<Point> filteredPoints = new ArrayList<>();
            for (Point p : points) {
                // Points taken from lineInter are the very objects stored in intersections, so
                // this reference check drops the vertex itself from its own neighbour list; the
                // helper points made 10 away are new objects and always pass.
                if (p != intersection) {
                    // Duplicates are tested with Point.equals, unlike the reference test above.
                    if (!filteredPoints.contains(p))
                        filteredPoints.add(p);
                }
            }

            // Every unordered pair of neighbour points gives one candidate angle at the vertex, so
            // three neighbours give three candidates.
            for (int i = 0; i < filteredPoints.size(); i++) {
                for (int j = i + 1; j < filteredPoints.size(); j++) {
                    double angleSize = calculateAngle(intersection, filteredPoints.get(i), filteredPoints.get(j));

                    Angle angle = new Angle(intersection, angleSize);
                    angle.add(angleSize);
                    angles.add(angle);
                }
            }
        }

        List<Angle> retAngles = new ArrayList<>();

        for (Angle angle : angles) {
            boolean put = true;
            // Angles of 1 degree or less and NaN sizes are dropped. calculateAngle returns NaN
            // when a neighbour coincides with the vertex. A second candidate at the same vertex
            // within 1 degree of a kept one is also dropped. The == test on points works here
            // because all angles at one vertex share the same intersection object.
            if (angle.mainAngle > 1 && !Double.isNaN(angle.mainAngle)) {
                for (Angle ang : retAngles) {
                    if (angle.getPoint() == ang.getPoint() && Math.abs(angle.mainAngle - ang.mainAngle) < 1) {
                        put = false;
                    }
                }
                if (put) {
                    retAngles.add(angle);
                }
            }
        }

        // After this merge no two kept angles have vertices closer than 5, so each vertex point
        // matches at most one Angle.
        retAngles = refactorAngles(retAngles);

        // Segments are derived from the untrimmed lineInter keys and get pixel lengths. They exist
        // only for the log line that follows.
        List<Line> lineSegments = getLineSegments(lineInter);
        setLineLengths(lineSegments);
        Log.d("Angler", "ppp..SEG." + lineSegments);

        Log.d("Angler", "ppp..LINE." + lineInter);
        Log.d("Angler", "ppp..." + interLine);

        refactorInterLineNew(interLine, lineInter, lineSegments);
        lineInter = refactorLineInterNew(lineInter);

        Log.d("Angler", "ppp..LINE." + lineInter);
        Log.d("Angler", "ppp...-->1" + interLine);

        // The flags are set on the trimmed lines in both maps, so they must already be rebuilt
        // here.
        setAngleHeightFlags(retAngles, interLine, lineInter);

        HashMap<Angle, List<Line>> newInterLine = new HashMap<>();
        HashMap<Line, List<Angle>> newLineInter = new HashMap<>();

        createNewInterLine(newInterLine, interLine, retAngles);
        createNewLineInter(newLineInter, lineInter, retAngles);

        Log.d("Angler", "ppp...-->2" + interLine);
        return new RecognitionMethodsResults(newInterLine, newLineInter);
    }

    /**
     * Fills newLineInter with one entry per segment key. Each point on a segment is swapped for
     * the Angle at that point. A point whose angle was filtered or merged away contributes
     * nothing, so a segment can end up with an empty list.
     */
    private static void createNewLineInter(HashMap<Line, List<Angle>> newLineInter, HashMap<Line, List<Point>> lineInter, List<Angle> retAngles) {
        for (Line line : lineInter.keySet()) {
            newLineInter.put(line, new ArrayList<Angle>());

            for (Point point : lineInter.get(line)) {
                for (Angle angle : retAngles) {
                    if (point.equals(angle.getPoint()))
                        newLineInter.get(line).add(angle);
                }
            }
        }
    }

    /**
     * Gives each surviving Angle the line list of its vertex. Vertex points with no Angle are left
     * out, and the lists are shared with interLine rather than copied.
     */
    private static void createNewInterLine(HashMap<Angle, List<Line>> newInterLine, HashMap<Point, List<Line>> interLine, List<Angle> retAngles) {
        for (Point point : interLine.keySet()) {
            for (Angle angle : retAngles) {
                if (point.equals(angle.getPoint())) {
                    newInterLine.put(angle, interLine.get(point));
                    break;
                }
            }
        }
    }

    /**
     * A vertex is a height-base interception when it lies within 5 of some line through it but
     * more than 5 from both of that line's ends. That is a T-junction, where one line stops in the
     * middle of another. That line is marked as base in both maps. Every angle vertex must be a
     * key of interLine, which holds for the angles built in getAngles.
     */
    private static void setAngleHeightFlags(List<Angle> retAngles, HashMap<Point, List<Line>> interLine, HashMap<Line, List<Point>> lineInter) {
        Line baseLine = null;
        for (Angle angle : retAngles) {
            if (interLine != null) {
                for (Line line : interLine.get(angle.getPoint())) {
                    if (RecognitionMethods.distance(line.getP1(), angle.getPoint()) > 5 && RecognitionMethods.distance(line.getP2(), angle.getPoint()) > 5)
                        if (RecognitionMethods.lineToPointDistance(line, angle.getPoint()) < 5) {
                            angle.isHeightBaseInterception = true;
                            // The segments in interLine and the keys of lineInter come from
                            // separate refactorLine calls, so they can be distinct objects. The
                            // flag is therefore copied to every equal key as well.
                            for (Line l : lineInter.keySet()) {
                                if (l.equals(line)) {
                                    l.isBase = true;
                                    baseLine = l;
                                }
                            }
                            line.isBase = true;
                        }
                }
            }
        }
        // baseLine holds only the last match found above. This pass marks every line equal to it
        // at any vertex.
        for (Angle angle : retAngles) {
            for (Line line : interLine.get(angle.getPoint())) {
                if (baseLine != null && line.equals(baseLine))
                    line.isBase = true;
            }
        }
        Log.d("tag", "da");
    }

    /**
     * Greedy merge: an angle whose vertex lies within 5 of an already kept angle folds its size
     * into that one through Angle.add, and otherwise becomes a kept angle itself. Example:
     * vertices (100, 100) and (103, 102) are about 3.6 apart, so they become one angle at (100,
     * 100).
     */
    private static List<Angle> refactorAngles(List<Angle> angles) {
        List<Angle> newAngles = new ArrayList<>();
        for (Angle angle : angles) {
            boolean add = true;
            for (Angle newAngle : newAngles) {
                if (distance(angle.getPoint(), newAngle.getPoint()) < 5) {
                    newAngle.add(angle.mainAngle);
                    add = false;
                    break;
                }
            }
            if (add) {
                newAngles.add(angle);
            }
        }
        return newAngles;
    }

    /**
     * Swaps every line at every vertex for its segment trimmed to that line's outermost
     * intersections. Putting to an existing key does not change the HashMap's structure, so
     * writing during the keySet loop does not throw ConcurrentModificationException.
     */
    private static void refactorInterLineNew(HashMap<Point, List<Line>> interLine, HashMap<Line, List<Point>> lineInter, List<Line> lineSegments) {
        for (Point point : interLine.keySet()) {
            List<Line> newLines = new ArrayList<>();
            for (Line line : interLine.get(point)) {
                newLines.add(refactorLine(line, lineInter.get(line)));
            }
            interLine.put(point, newLines);
        }
    }

    /**
     * Replaces each line at a vertex with the first segment whose intercept differs from the
     * line's by under 2 percent, judged by relativeDiff. A line with no such segment is dropped
     * from that vertex's list. Iterating over a copy of the keys keeps the later puts from
     * disturbing the loop.
     */
    private static void refactorInterLine(HashMap<Point, List<Line>> interLine, List<Line> lineSegments) {

        Set<Point> points = new HashSet<>(interLine.keySet());

        for (Point point : points) {
            List<Line> lines = interLine.get(point);
            List<Line> newLines = new ArrayList<>();
            for (Line line : lines) {
                double[] func1 = lineFunction(line);
                for (Line lineSeg : lineSegments) {
                    double[] func2 = lineFunction(lineSeg);
                    if (relativeDiff(func1[1], func2[1]) < 0.02 && relativeDiff(func1[1], func2[1]) < 0.02) {
                        newLines.add(lineSeg);
                        break;
                    }
                }
            }
            interLine.put(point, newLines);
        }
    }

    /**
     * Re-keys lineInter in place, moving each line's point list to the first segment whose
     * intercept is within 2 percent. The key set is copied first because the loop removes and adds
     * keys.
     */
    private static void refactorLineInter(HashMap<Line, List<Point>> lineInter, List<Line> lineSegments) {
        Set<Line> lines = new HashSet<>(lineInter.keySet());
        Log.d("Angler", "lll.................");
        for (Line line : lines) {
            double[] func1 = lineFunction(line);
            Log.d("Angler", "lll...====" + line);
            for (Line lineSeg : lineSegments) {
                double[] func2 = lineFunction(lineSeg);
                Log.d("Angler", "lll..." + func1[0] + " " + func2[0] + " " + func1[1] + " " + func2[1] + " :::::: " + relativeDiff(func1[1], func2[1]));
                if (relativeDiff(func1[1], func2[1]) < 0.02 && relativeDiff(func1[1], func2[1]) < 0.02) {
                    Log.d("Angler", "lll...ok");
                    List<Point> points = lineInter.get(line);
                    lineInter.remove(line);
                    lineInter.put(lineSeg, points);
                    if (Math.abs(lineSeg.getP1().x) == 1000 || Math.abs(lineSeg.getP1().y) == 1000 || Math.abs(lineSeg.getP2().x) == 1000 || Math.abs(lineSeg.getP2().y) == 1000) {
                        Log.d("tag", "adding v nasao sam gada 2");
                    }
                    break;
                }
            }
        }
        Log.d("tag", "Adding vraga " + lineInter);
    }

    /**
     * Builds one segment per key, or returns the line itself when it has fewer than two points.
     */
    private static List<Line> getLineSegments(HashMap<Line, List<Point>> lineInter) {
        Set<Line> lines = lineInter.keySet();
        List<Line> lineSegments = new ArrayList<>();
        for (Line line : lines) {
            List<Point> points = lineInter.get(line);
            lineSegments.add(refactorLine(line, points));
        }
        return lineSegments;
    }

    /**
     * Builds a new map rather than re-keying in place, since changing keys while walking keySet
     * would fail. The point lists are the very list objects of the old map, not copies.
     */
    private static HashMap<Line,List<Point>> refactorLineInterNew(HashMap<Line, List<Point>> lineInter) {
        Set<Line> lines = lineInter.keySet();
        HashMap<Line, List<Point>> lineInterNew = new HashMap<>();
        for (Line line : lines) {
            List<Point> points = lineInter.get(line);
            Line newLine = refactorLine(line, points);
            lineInterNew.put(newLine, points);
        }
        return lineInterNew;
    }

    /**
     * With two or more points, returns a new segment between the points with the smallest and
     * largest x. With null, zero or one point, it returns the same line marked as not a segment.
     * Example: points (10, 5), (50, 25) and (30, 15) give the segment (10, 5) to (50, 25).
     */
    public static Line refactorLine(Line line, List<Point> points) {

        if (points != null && points.size() > 1) {
            Point maxPoint = points.get(0);
            Point minPoint = maxPoint;
            double max = minPoint.x;
            double min = max;
            for (Point point : points) {
                if (point.x < min) {
                    min = point.x;
                    minPoint = point;
                } else if (point.x > max) {
                    max = point.x;
                    maxPoint = point;
                }
            }
            // When every point has the same x, the first pass leaves both ends at the first point.
            // The ends are then chosen by y, so vertical runs of points still give a proper
            // segment.
            if (max == min) {
                min = max = minPoint.y;
                for (Point point : points) {
                    if (point.y < min) {
                        min = point.y;
                        minPoint = point;
                    } else if (point.y > max) {
                        max = point.y;
                        maxPoint = point;
                    }
                }
            }
            line = new Line(minPoint, maxPoint);
            line.isSegment = true;
        } else
            line.isSegment = false;
        return line;
    }

    /**
     * Returns the unsigned angle at center between the two arms, in degrees from 0 to 180, via
     * acos of the dot product of unit vectors; argument order of the arms does not matter.
     * Example: center (0, 0), current (1, 0), previous (0, 2) gives 90. An arm of zero length
     * divides by zero and yields NaN.
     */
    public static double calculateAngle(Point center, Point current, Point previous) {
        double v1x = current.x - center.x;
        double v1y = current.y - center.y;
        double l1 = Math.sqrt(v1x * v1x + v1y * v1y);
        v1x = v1x / l1;
        v1y = v1y / l1;

        double v2x = previous.x - center.x;
        double v2y = previous.y - center.y;
        double l2 = Math.sqrt(v2x * v2x + v2y * v2y);
        v2x = v2x / l2;
        v2y = v2y / l2;

        double rad = Math.acos(v1x * v2x + v1y * v2y);

        return Math.toDegrees(rad);
    }


    /**
     * Returns the mainAngle of the first angle whose vertex equals point, or 0 when none does.
     */
    public static double getAngleSizeByPoint(Point point, List<Angle> angles) {
        for (Angle angle : angles) {
            if (angle.getPoint().equals(point))
                return angle.mainAngle;
        }
        return 0;
    }

    /**
     * Places a label 1/8 of the way from the vertex toward the midpoint of the two arm ends.
     * Example: center (0, 0), current (80, 0), previous (0, 80) gives the midpoint (40, 40) and
     * the position (5, 5).
     */
    private static Point calculateShowPosition(Point center, Point current, Point previous) {
        double x1 = (current.x - previous.x) / 2 + previous.x;
        double y1 = (current.y - previous.y) / 2 + previous.y;
        double x2 = (x1 - center.x) / 8 + center.x;
        double y2 = (y1 - center.y) / 8 + center.y;
        return new Point(x2, y2);
    }

    /**
     * Measures the vertical offset from the line, not the perpendicular distance; for a vertical
     * line it uses the horizontal offset from x = b. The cut-off is 20.
     */
    public static boolean intersOnLine(Point intersection, Line line) {
        double[] lineFunc = lineFunction(line);
        double dist;
        if (Double.isInfinite(lineFunc[0]))
            dist = Math.abs(intersection.x - lineFunc[1]);
        else
            dist = Math.abs(intersection.y - (lineFunc[0] * intersection.x + lineFunc[1]));
        return dist < 20;
    }

    /**
     * Same offset as intersOnLine, returned as the raw distance instead of compared with 20.
     */
    public static double intersOnLine2(Point intersection, Line line) {
        double[] lineFunc = lineFunction(line);
        double dist;
        if (Double.isInfinite(lineFunc[0]))
            dist = Math.abs(intersection.x - lineFunc[1]);
        else
            dist = Math.abs(intersection.y - (lineFunc[0] * intersection.x + lineFunc[1]));
        return dist;
    }

    /**
     * The perpendicular distance shrinks the vertical offset on steep lines. Example: slope 3 and
     * vertical offset 30 give 30 / sqrt(10), about 9.5, so the point counts as on the line, while
     * intersOnLine would reject it.
     */
    public static boolean intersOnLineNew(Point intersection, Line line) {
        double[] lineFunc = lineFunction(line);
        double dist;
        if (Double.isInfinite(lineFunc[0]))
            //parametar a beskonačan
            dist = Math.abs(intersection.x - lineFunc[1]);
        else
            // jednadžba: y=ax+b --> -ax+y-b=0 => A=-a, B=1, C=-b => A*x+B*y+C=0
            // d= |Ax0+By0+C| / sqrt(A^2+B^2)
            dist = Math.abs(-lineFunc[0] * intersection.x + intersection.y - lineFunc[1]) / Math.sqrt((lineFunc[0] * lineFunc[0]) + 1);
        return dist < 20;
    }

    /**
     * Same perpendicular distance as intersOnLineNew, returned without the cut-off.
     */
    public static double intersOnLine2New(Point intersection, Line line) {
        double[] lineFunc = lineFunction(line);
        double dist;
        if (Double.isInfinite(lineFunc[0]))
            dist = Math.abs(intersection.x - lineFunc[1]);
        else
            dist = Math.abs(-lineFunc[0] * intersection.x + intersection.y - lineFunc[1]) / Math.sqrt((lineFunc[0] * lineFunc[0]) + 1);
        return dist;
    }

    /**
     * Returns slope a and intercept b of y = a x + b. Example: (0, 1) and (2, 5) give a = 2, b =
     * 1. A vertical line has infinite a, and b then carries its x instead. Two equal points give a
     * = NaN, which is not infinite.
     */
    public static double[] lineFunction(Line line) {
        double x1 = line.getP1().x;
        double y1 = line.getP1().y;
        double x2 = line.getP2().x;
        double y2 = line.getP2().y;

        double a = (y2 - y1) / (x2 - x1);
        double b = y1 - a * x1;

        if (Double.isInfinite(a))
            b = x1;
        return new double[]{a, b};
    }

    /**
     * Tests every ordered pair of lines, so each crossing is found twice and the second copy falls
     * within 10 of the first and is rejected. Pairing a line with itself gives d = 0 and is
     * skipped.
     */
    private static List<Point> getIntersections(List<Line> lines, int width, int height) {
        List<Point> intersections = new ArrayList<>();
        int noOfLines = lines.size();
        for (int i = 0; i < noOfLines; i++) {
            for (int j = 0; j < noOfLines; j++) {
                double x1 = lines.get(i).getP1().x;
                double y1 = lines.get(i).getP1().y;
                double x2 = lines.get(i).getP2().x;
                double y2 = lines.get(i).getP2().y;
                double x3 = lines.get(j).getP1().x;
                double y3 = lines.get(j).getP1().y;
                double x4 = lines.get(j).getP2().x;
                double y4 = lines.get(j).getP2().y;

                // d is the determinant of the two direction vectors. It is 0 for parallel lines,
                // which never cross.
                double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
                if (d != 0) {
                    double xi = ((x3 - x4) * (x1 * y2 - y1 * x2) - (x1 - x2) * (x3 * y4 - y3 * x4)) / d;
                    double yi = ((y3 - y4) * (x1 * y2 - y1 * x2) - (y1 - y2) * (x3 * y4 - y3 * x4)) / d;
                    Point intersection = new Point(xi, yi);
                    Log.d("Angler", "inter=" + intersection.toString());
                    if (!contains(intersections, intersection) && intersection.x < width && intersection.x > 0 && intersection.y < height && intersection.y > 0)
                        intersections.add(intersection);
                }
            }

        }
        return filterIntersections(intersections);
    }

    /**
     * Greedy merge: an intersection within 20 of an already kept one is dropped, so the earliest
     * found in a cluster stands for it.
     */
    private static List<Point> filterIntersections(List<Point> intersections) {
        List<Point> newIntersections = new ArrayList<>();
        for (Point intersection : intersections) {
            boolean exists = false;
            for (Point newIntersection : newIntersections) {
                if (RecognitionMethods.distance(intersection, newIntersection) < 20) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                newIntersections.add(intersection);
            }
        }
        return newIntersections;
    }

    /**
     * True when point lies within 10 of any listed point; an empty list gives false.
     */
    private static boolean contains(List<Point> points, Point point) {
        boolean close = false;
        for (Point p : points) {
            if (distance(point, p) < 10) {
                close = true;
                break;
            }
        }
        return close;
    }

    public static double distance(Point pA, Point pB) {
        return Math.sqrt(Math.pow((pA.x - pB.x), 2) + Math.pow((pA.y - pB.y), 2));
    }

    /**
     * The starting threshold is one fifth of the shortest segment, so with a shortest segment of
     * 100 the touch must land within 20 of a vertex. Vertices are scaled by the view ratio before
     * measuring, and null means nothing was close enough. With no segments, the threshold is a
     * fifth of Double.MAX_VALUE.
     */
    public static Angle getTouchedAngle(double touchX, double touchY, List<Angle> angles, List<Line> lineSegments, CardShapeView cardShapeImage) {
        double minDist = findMinLineLength(lineSegments) / 5;
        Log.d("tag", "min dist=" + minDist);
        Angle closestAngle = null;
        for (Angle angle : angles) {
            double distance = distance(new Point(angle.getPoint().x * cardShapeImage.getRatio(), angle.getPoint().y * cardShapeImage.getRatio()), new Point(touchX, touchY));
            if (distance < minDist) {
                minDist = distance;
                closestAngle = angle;
            }
        }
        return closestAngle;
    }

    private static double findMinLineLength(List<Line> lineSegments) {
        double minLength = Double.MAX_VALUE;
        for (Line line : lineSegments) {
            if (line.getPixelLength() < minLength)
                minLength = line.getPixelLength();
        }
        return minLength;
    }

    /**
     * Circles are scored by the distance from the touch to the circumference, the absolute gap
     * between centre distance and rDrawing, and lines by the distance to the segment. The two
     * share one running minimum starting at 99999.
     */
    public static DetectedObject getTouchedObjectNew(double touchX, double touchY, List<Circle> circles, List<Line> lines, CardShapeView cardShapeView) {
        double minDist = 99999;
        Circle minCircle = null;
        Line minLine = null;

        if (circles != null) {
            for (Circle circle : circles) {
                float x = (float) circle.s.x * (float) cardShapeView.getRatio();
                float y = (float) circle.s.y * (float) cardShapeView.getRatio();
                double distance = Math.abs(Math.sqrt(Math.pow((x - touchX), 2) + Math.pow((y - touchY), 2)) - (circle.rDrawing));
                if (distance < minDist) {
                    minDist = distance;
                    minCircle = circle;
                }
            }
        }
        if (lines != null) {
            double[] pointC = new double[]{touchX, touchY};
            for (Line line : lines) {
                float x1 = (float) line.getP1().x * (float) cardShapeView.getRatio();
                float y1 = (float) line.getP1().y * (float) cardShapeView.getRatio();
                float x2 = (float) line.getP2().x * (float) cardShapeView.getRatio();
                float y2 = (float) line.getP2().y * (float) cardShapeView.getRatio();

                double[] pointA = new double[]{x1,y1};
                double[] pointB = new double[]{x2,y2};

                double distance = lineToPointDistance2D(pointA, pointB, pointC, true);

                if (distance < minDist) {
                    minDist = distance;
                    minLine = line;
                }
            }

        }
        // A line is recorded only when it is closer than the best circle so far, so a non-null
        // minLine is the nearest object overall.
        if (minLine != null)
            return minLine;
        return minCircle;
    }


    /**
     * Maps image coordinates to the screen by adding the result's start point, scaling, and adding
     * CornersView's top-left offset. The preview height is divided by the screen width and the
     * preview width by the screen height, so the axes are paired crosswise. t1 and t2 time only
     * the last segment's distance call.
     */
    public static @Nullable
    DetectedObject getTouchedObject(float touchX, float touchY, Camera.Parameters params, int screenHeight, int screenWidth, VisionEngineResults lastEngineResults) {

        long t2 = 0, t1 = System.nanoTime();

        double[] pointC = new double[]{touchX, touchY};

        float ratioX = (float) params.getPreviewSize().height / screenWidth;
        float ratioY = (float) params.getPreviewSize().width / screenHeight;
        double minDist = 99999;
        Circle minCircle = null;
        Line minLine = null;
        if (lastEngineResults.getCircles() != null) {
            for (Circle circle : lastEngineResults.getCircles()) {
                float x = (float) (CornersView.mLeftTopPosX + (circle.s.x + lastEngineResults.getStartPoint().x) * ratioX);
                float y = (float) (CornersView.mLeftTopPosY + (circle.s.y + lastEngineResults.getStartPoint().y) * ratioY);
                double distance = Math.abs(Math.sqrt(Math.pow((x - touchX), 2) + Math.pow((y - touchY), 2)) - (circle.rDrawing));
                if (distance < minDist) {
                    minDist = distance;
                    minCircle = circle;
                }
                Log.d("distance", " circle d: " + distance);
            }
        }
        if (lastEngineResults.getLineSegments() != null) {
            for (Line line : lastEngineResults.getLineSegments()) {
                float x1 = (float) (CornersView.mLeftTopPosX + (line.getP1().x + lastEngineResults.getStartPoint().x) * ratioX);
                float y1 = (float) (CornersView.mLeftTopPosY + (line.getP1().y + lastEngineResults.getStartPoint().y) * ratioY);
                float x2 = (float) (CornersView.mLeftTopPosX + (line.getP2().x + lastEngineResults.getStartPoint().x) * ratioX);
                float y2 = (float) (CornersView.mLeftTopPosY + (line.getP2().y + lastEngineResults.getStartPoint().y) * ratioY);


                double[] pointA = new double[]{x1,y1};
                double[] pointB = new double[]{x2,y2};

                t1 = System.nanoTime();
                double distance = lineToPointDistance2D(pointA, pointB, pointC, true);
                t2 = System.nanoTime();
                if (distance < minDist) {
                    minDist = distance;
                    minLine = line;
                }
            }

        }
        Log.d("TAG", "proteklo: " + Double.toString(t2 - t1));
        if (minLine == null) {
            Log.d("touched", "circle");
            return minCircle;
        }
        Log.d("touched", "line");
        return minLine;
    }


    /**
     * Dot product of A to B with B to C; a positive value means C lies beyond B in the direction
     * from A to B.
     */
    public static double dotProduct(double[] pointA, double[] pointB, double[] pointC)
    {
        double[] AB = new double[2];
        double[] BC = new double[2];

        AB[0] = pointB[0] - pointA[0];
        AB[1] = pointB[1] - pointA[1];

        BC[0] = pointC[0] - pointB[0];
        BC[1] = pointC[1] - pointB[1];

        return AB[0]*BC[0] + AB[1]*BC[1];
    }

    /**
     * z component of AB cross AC: signed, twice the area of triangle ABC, and 0 when C is on line
     * AB.
     */
    public static double crossProduct(double[] pointA, double[] pointB, double[] pointC)
    {
        double[] AB = new double[2];
        double[] AC = new double[2];


        AB[0] = pointB[0] - pointA[0];
        AB[1] = pointB[1] - pointA[1];

        AC[0] = pointC[0] - pointA[0];
        AC[1] = pointC[1] - pointA[1];

        return (AB[0] * AC[1] - AB[1] * AC[0]);
    }

    /**
     * Distance from point to the segment between the line's two points, not to the infinite line.
     */
    public static double lineToPointDistance(Line line, Point point) {
        double[] a = new double[]{line.getP1().x, line.getP1().y};
        double[] b = new double[]{line.getP2().x, line.getP2().y};
        double[] c = new double[]{point.x, point.y};
        return lineToPointDistance2D(a,b,c, true);
    }

    // A is line point 1
    // B is line point 2
    // C is given point
    // returns the distance from
    // the point c to the line a-b
    // if isSegment is true, the function
    // will return the shortest distance
    // from the point C to the line SEGMENT a-b
    //
    // if isSegment is false, the function
    // will return the distance from the
    // point c to the line defined by a and b
    public static double lineToPointDistance2D(double[] pointA, double[] pointB, double[] pointC, boolean isSegment)
    {
        // Cross product divided by the length of AB gives the signed perpendicular distance; A and
        // B must differ or this divides by zero.
        double dist = crossProduct(pointA, pointB, pointC) / distance(new Point(pointA[0],pointA[1]),new Point(pointB[0],pointB[1]));

        if(isSegment)
        {
            // Example: A (0, 0), B (10, 0). For C (15, 3), dot1 = 10 * 5 > 0, so the result is the
            // distance to B, about 5.83. For C (5, 3), both dots are -50, so the result is |30| /
            // 10 = 3.
            double dot1 = dotProduct(pointA, pointB, pointC);
            if(dot1 > 0)
                return distance(new Point(pointB[0],pointB[1]),new Point(pointC[0],pointC[1]));

            double dot2 = dotProduct(pointB, pointA, pointC);
            if(dot2 > 0)
                return distance(new Point(pointA[0],pointA[1]),new Point(pointC[0],pointC[1]));
        }

        return Math.abs(dist);
    }


    /**
     * Lengths are in image pixels, as the straight distance between the two end points.
     */
    public static void setLineLengths(List<Line> lines) {
        for (Line line : lines) {
            line.length = distance(line.getP1(), line.getP2());
        }
    }

    /**
     * An empty lineLength changes nothing, and text that Double.parseDouble cannot read throws
     * NumberFormatException. Any selected object that is not a Line is cast to Circle.
     */
    public static void refreshObjects(List<Line> lineSegments, List<Circle> circles, DetectedObject selectedObject, String lineLength) {
        if (!lineLength.equals("")) {
            if (selectedObject instanceof Line) {
                // pixelLengthRatio is pixels per entered unit. For example, a 200 px selected
                // segment with "50" entered gives 4, and a 120 px segment then gets length 30.
                Line selectedLine = (Line) selectedObject;
                ((Line) selectedObject).pixelLengthRatio = distance(selectedLine.getP1(), selectedLine.getP2()) / Double.parseDouble(lineLength);
                for (Line line : lineSegments) {
                    line.length = distance(line.getP1(), line.getP2()) / selectedLine.pixelLengthRatio;
                    line.pixelLengthRatio = selectedLine.pixelLengthRatio;
                    line.isLengthSet = true;
                }
            } else {
                // The ratio is the selected radius per entered unit, and every circle is divided
                // by it. Example: radius 40 with "10" entered gives 4, so radii 40 and 20 become
                // 10 and 5. The radius itself is overwritten, so a later call starts from these
                // values.
                Circle selectedCircle = (Circle) selectedObject;
                double ratio = selectedCircle.radius / Double.parseDouble(lineLength);
                for (Circle circle : circles) {
                    circle.radius /= ratio;
                    circle.isLengthSet = true;
                }
            }
            selectedObject.setColor(Color.CYAN);
            Log.d("ocr", "PROMJENJENO");
        }
    }

    /**
     * Runs only when there are segments and no circles. Lengths are recomputed from each segment's
     * own pixelLengthRatio. Then each angle's arms are the far ends of segments with one end
     * within 5 of its vertex, and both Angle-keyed maps are rebuilt from those matches.
     */
    public static void refreshCardShape(VisionEngineResults lastEngineResults) {
        if (lastEngineResults.getCircles() == null && lastEngineResults.getLineSegments() != null){
            for (Line line : lastEngineResults.getLineSegments())
                line.length = distance(line.getP1(), line.getP2())/line.pixelLengthRatio;
            HashMap<Angle, List<Line>> newInterLine = new HashMap<>();
            HashMap<Line, List<Angle>> newLineInter = new HashMap<>();
            for (Angle angle : lastEngineResults.getAngles()) {
                Point firstAnglePoint = null, secondAnglePoint = null;
                HashMap<Point, List<Line>> interLine = new HashMap<>();
                HashMap<Line, List<Point>> lineInter = new HashMap<>();
                for (Line line : lastEngineResults.getLineSegments()) {
                    // P1 is tested first, so a segment with both ends near the vertex is counted
                    // once, through P1. With three or more matches, secondAnglePoint ends as the
                    // last one found.
                    if (distance(line.getP1(), angle.getPoint()) < 5) {
                        if (firstAnglePoint == null) {
                            firstAnglePoint = line.getP2();
                        } else {
                            secondAnglePoint = line.getP2();
                        }
                        addLineToInterLine(interLine, angle.getPoint(), line);
                        addPointToLineInter(lineInter, angle.getPoint(), line);
                        addLineToInterLineNew(newInterLine, angle, line);
                        addPointToLineInterNew(newLineInter, angle, line);
                    }
                    else if (distance(line.getP2(), angle.getPoint()) < 5) {
                        if (firstAnglePoint == null) {
                            firstAnglePoint = line.getP1();
                        } else {
                            secondAnglePoint = line.getP1();
                        }
                        addLineToInterLine(interLine, angle.getPoint(), line);
                        addPointToLineInter(lineInter, angle.getPoint(), line);
                        addLineToInterLineNew(newInterLine, angle, line);
                        addPointToLineInterNew(newLineInter, angle, line);
                    }
                }
                // With fewer than two arms found, the angle keeps its previous mainAngle.
                if (firstAnglePoint != null && secondAnglePoint != null) {
                    angle.mainAngle = RecognitionMethods.calculateAngle(angle.getPoint(), firstAnglePoint, secondAnglePoint);
                }
            }

            lastEngineResults.setInterLine(newInterLine);
            lastEngineResults.setLineInter(newLineInter);
        }
    }

    /**
     * This helper and the three below append to the list under the key, creating a one-item list
     * the first time.
     */
    private static void addPointToLineInterNew(HashMap<Line, List<Angle>> lineInter, Angle angle, Line line) {
        if (lineInter.containsKey(line)) {
            lineInter.get(line).add(angle);
        } else {
            List<Angle> angles = new ArrayList<>();
            angles.add(angle);
            lineInter.put(line, angles);
        }
    }

    private static void addPointToLineInter(HashMap<Line, List<Point>> lineInter, Point point, Line line) {
        if (lineInter.containsKey(line)) {
            lineInter.get(line).add(point);
        } else {
            List<Point> points = new ArrayList<>();
            points.add(point);
            lineInter.put(line, points);
        }
    }

    private static void addLineToInterLineNew(HashMap<Angle, List<Line>> interLine, Angle angle, Line line) {
        if (interLine.containsKey(angle)) {
            interLine.get(angle).add(line);
        } else {
            List<Line> lines = new ArrayList<>();
            lines.add(line);
            interLine.put(angle, lines);
        }
        Log.d("tag", "newinterline "+interLine);
    }

    private static void addLineToInterLine(HashMap<Point, List<Line>> interLine, Point point, Line line) {
        if (interLine.containsKey(point)) {
            interLine.get(point).add(line);
        } else {
            List<Line> lines = new ArrayList<>();
            lines.add(line);
            interLine.put(point, lines);
        }
    }

    /**
     * Returns the foot of the perpendicular from the touch onto the infinite line, in view
     * coordinates scaled by the ratio. Horizontal and vertical lines are handled directly, since a
     * slope of 0 or infinity breaks the -1 / a step. Example: line y = x and touch (4, 0) give the
     * normal y = -x + 4, which meets it at (2, 2).
     */
    public static Point getClosestPointOnLine(int dotX, int dotY, Line line, CardShapeView cardShapeImage) {
        Log.d("tag", "tracksigerror 1");
        double[] lineFunction = RecognitionMethods.lineFunction(new Line(new Point(line.getP1().x * cardShapeImage.getRatio(), line.getP1().y * cardShapeImage.getRatio()), new Point(line.getP2().x * cardShapeImage.getRatio(), line.getP2().y * cardShapeImage.getRatio())));
        Point point;
        if (line.getP1().y == line.getP2().y) {
            point = new Point(dotX, line.getP1().y * cardShapeImage.getRatio());
        } else if (line.getP1().x == line.getP2().x) {
            point = new Point(line.getP1().x * cardShapeImage.getRatio(), dotY);
        } else {
            double a = -1 / lineFunction[0];
            double b = (1 / lineFunction[0])*dotX + dotY;
            double[] normalLineFunction = {a, b};
            point = getLinesIntersection(lineFunction, normalLineFunction);
        }
        return point;
    }

    /**
     * Same projection as getClosestPointOnLine, but in the line's own coordinates with no ratio.
     */
    public static Point getClosestPointOnLineTest(int dotX, int dotY, Line line) {
        double[] lineFunction = RecognitionMethods.lineFunction(line);
        Point point;
        if (line.getP1().y == line.getP2().y) {
            point = new Point(dotX, line.getP1().y);
        } else if (line.getP1().x == line.getP2().x) {
            point = new Point(line.getP1().x, dotY);
        } else {
            double a = -1 / lineFunction[0];
            double b = (1 / lineFunction[0])*dotX + dotY;
            double[] normalLineFunction = {a, b};
            point = getLinesIntersection(lineFunction, normalLineFunction);
        }
        return point;
    }

    /**
     * Solves a1 x + b1 = a2 x + b2. Example: y = x and y = -x + 4 meet at x = 2, y = 2. Equal
     * slopes divide by zero and give infinite or NaN coordinates.
     */
    public static Point getLinesIntersection(double[] lineFunction1, double[] lineFunction2) {
        double a1 = lineFunction1[0];
        double a2 = lineFunction2[0];
        double b1 = lineFunction1[1];
        double b2 = lineFunction2[1];
        double x = (b2 - b1) / (a1 - a2);
        double y = a1 * x + b1;
        return new Point(x, y);
    }
    /**
     * Returns the first line flagged isBase in list order, or null when none is.
     */
    @Nullable
    public static Line getBase(List<Line> lines) {
        for (Line line : lines) {
            if (line.isBase)
                return line;
        }
        return null;
    }

    /**
     * Inverse of createNewLineInter: each line's angles are turned back into their vertex points,
     * in new lists.
     */
    public static HashMap<Line, List<Point>> switchFromAnglesToPointsLineInter(HashMap<Line, List<Angle>> newLineInter) {
        HashMap<Line, List<Point>> lineInter = new HashMap<>();
        for (Line line : newLineInter.keySet()) {
            lineInter.put(line, new ArrayList<Point>());
            for (Angle angle : newLineInter.get(line)) {
                lineInter.get(line).add(angle.getPoint());
            }
        }
        return lineInter;
    }

    /**
     * Re-keys by vertex point and shares the line lists. If two angles have equal points, the one
     * iterated later overwrites the earlier.
     */
    public static HashMap<Point, List<Line>> switchFromAnglesToPointsInterLine(HashMap<Angle, List<Line>> newInterLine) {
        HashMap<Point, List<Line>> interLine = new HashMap<>();
        for (Angle angle : newInterLine.keySet()) {
            interLine.put(angle.getPoint(), newInterLine.get(angle));
        }
        return interLine;
    }

    /**
     * Recomputes every pairwise angle among the neighbour points and sets mainAngle to the
     * largest. Example: three neighbours give three sizes, and the widest becomes mainAngle. With
     * fewer than two neighbours the list stays empty and mainAngle is 0.
     */
    public static void updateAngleSizes(Angle a, List<Point> neighbourAnglePoints) {
        a.angles.clear();
        if (neighbourAnglePoints.size() > 1) {
            for (int i = 0; i < neighbourAnglePoints.size() - 1; i++) {
                for (int j = i + 1; j < neighbourAnglePoints.size(); j++) {
                    a.angles.add(RecognitionMethods.calculateAngle(a.getPoint(), neighbourAnglePoints.get(i), neighbourAnglePoints.get(j)));
                }
            }
        }
        a.mainAngle = 0;
        for (Double angleSize : a.angles) {
            if (angleSize >= a.mainAngle)
                a.mainAngle = angleSize;
        }
    }

    /**
     * For each base line at the angle's vertex that is also a key of the line map, collects the
     * height-base angles on it, each mapped to that line. An angle on two such lines keeps the
     * last one.
     */
    public static HashMap<Angle, Line> getInterceptionsBases(VisionEngineResults lastEngineResults, Angle angle) {
        HashMap<Angle,Line> interceptionsBases = new HashMap<>();
        for (Line line : lastEngineResults.getInterLine().get(angle)) {
            if (line.isBase && lastEngineResults.getLineInter().containsKey(line)) {
                for (Angle a : lastEngineResults.getLineInter().get(line)) {
                    if (a.isHeightBaseInterception)
                        interceptionsBases.put(a, line);
                }
            }
        }
        return interceptionsBases;
    }

    /**
     * Native methods run code from a library that must have been loaded with System.loadLibrary
     * before the first call, or the JVM throws UnsatisfiedLinkError.
     */
    public static native void checkTime2(Line line);

    public static native String getMsgFromJni2();

    public static native void setLineLengths2(List<Line> lines);

    /**
     * Delegates to the native getLineFunction2.
     */
    public static double[] testP(Line l)
    {
        return getLineFunction2(l);
    }
    public static native void nativeInit();

    /**
     * Sets pixel lengths and reports true in every case.
     */
    public static boolean testLineLen(List<Line> l)
    {
        setLineLengths(l);
        return true;
    }

    public static native double[] getLineFunction2(Line line);

    public static native double distance2(double[] pointA, double[] pointB);

    public static native double dotProduct2(double[] pointA, double[] pointB, double[] pointC);

    public static native double crossProduct2(double[] pointA, double[] pointB, double[] pointC);

    public static native double lineToPointDistance2(double[] pointA, double[] pointB, double[] pointC, boolean isSegment);

    public static native Line getLinePoints2(double rho, double theta);

    /**
     * Example: 100 and 98 give 2 / 100 = 0.02. Two zeros give 0 / 0, which is NaN.
     */
    public static double relativeDiff(double a, double b){
        return Math.abs(a - b)/ Math.max(a, b);
    }

    public static  native void checkTime3();

    /**
     * Moves an end of the base line to the touch. When point matches an end of baseLine, the new
     * base runs from the touch to the other end. The returned point is where that new base meets
     * the line through the old interception point with the slope from point to the touch. When
     * point matches neither end, the old interception point is returned.
     */
    public static Point calculateNewInterception1(Line baseLine, Angle interception, Point point, int touchX, int touchY, HashMap<Point, Point> oldLineNewLinePoint) {
        double a = RecognitionMethods.lineFunction(new Line(point, new Point(touchX, touchY)))[0];
        double b = interception.getPoint().y - interception.getPoint().x*a;
        double[] lineFunction1 = {a, b};
        Line newBaseLine = null;
        if (baseLine.getP1().equals(point)) {
            newBaseLine = new Line(new Point(touchX, touchY), baseLine.getP2());
        } else if (baseLine.getP2().equals(point)) {
            newBaseLine = new Line(new Point(touchX, touchY), baseLine.getP1());
        }
        Point linesIntersection;
        if (newBaseLine != null) {
            double[] lineFunction2 = RecognitionMethods.lineFunction(newBaseLine);
            Log.d("tag", "interceptionbasesxx l:"+baseLine+"\n a:"+interception+"a\n p:"+point+" "+touchX+" "+touchY+"\newBaseline:"+newBaseLine+" \nnewInterc: "+RecognitionMethods.getLinesIntersection(lineFunction1, lineFunction2));
            Log.d("tag", "fffffff nullll");
            linesIntersection = RecognitionMethods.getLinesIntersection(lineFunction1, lineFunction2);
        } else {
            Log.d("tag", "interceptionbasesxx l:"+baseLine+"\n a:"+interception+"a\n p:"+point+" "+touchX+" "+touchY+"\newBaseline:"+newBaseLine);
            linesIntersection = interception.getPoint();
        }
        return linesIntersection;
    }

    /**
     * Same construction as calculateNewInterception1, but a base end matches when it equals either
     * of the first two list entries; the list must hold at least two points.
     */
    public static Point calculateNewInterception2(Line baseLine, Angle interception, Point point, int touchX, int touchY, List<Point> oldLineNewLinePoint) {
        double a = RecognitionMethods.lineFunction(new Line(point, new Point(touchX, touchY)))[0];
        double b = interception.getPoint().y - interception.getPoint().x*a;
        double[] lineFunction1 = {a, b};
        Line newBaseLine = null;
        if (baseLine.getP1().equals(oldLineNewLinePoint.get(0)) || baseLine.getP1().equals(oldLineNewLinePoint.get(1))) {
            newBaseLine = new Line(new Point(touchX, touchY), baseLine.getP2());
        } else if (baseLine.getP2().equals(oldLineNewLinePoint.get(0)) || baseLine.getP2().equals(oldLineNewLinePoint.get(1))) {
            newBaseLine = new Line(new Point(touchX, touchY), baseLine.getP1());
        }
        Point linesIntersection;
        if (newBaseLine != null) {
            double[] lineFunction2 = RecognitionMethods.lineFunction(newBaseLine);
            Log.d("tag", "interceptionbasesxx l:"+baseLine+"\n a:"+interception+"a\n p:"+point+" "+touchX+" "+touchY+"\newBaseline:"+newBaseLine+" \nnewInterc: "+RecognitionMethods.getLinesIntersection(lineFunction1, lineFunction2));
            Log.d("tag", "fffffff nullll");
            linesIntersection = RecognitionMethods.getLinesIntersection(lineFunction1, lineFunction2);
        } else {
            Log.d("tag", "interceptionbasesxx l:"+baseLine+"\n a:"+interception+"a\n p:"+point+" "+touchX+" "+touchY+"\newBaseline:"+newBaseLine);
            linesIntersection = interception.getPoint();
        }
        return linesIntersection;
    }

    /**
     * Solves equal normalised distances to both lines, (A1 x + B1 y + C1) / K1 = (A2 x + B2 y +
     * C2) / K2, for y = a x + b, which gives a bisector of the two lines. The returned pair uses
     * line1's equation with its sign flipped, giving the other bisector. Example: y = x and y = -x
     * give slope 0 and intercept 0, the bisector y = 0. Vertical input lines carry infinite slopes
     * and give NaN.
     */
    public static double[] calculateSymmetryLine(Line line1, Line line2) {

        double[] line1Fun = RecognitionMethods.lineFunction(line1);
        double[] line2Fun = RecognitionMethods.lineFunction(line2);

        double A11 = line1Fun[0];
        double B11 = -1;
        double C11 = line1Fun[1];

        double A12 = -line1Fun[0];
        double B12 = 1;
        double C12 = -line1Fun[1];

        double A2 = line2Fun[0];
        double B2 = -1;
        double C2 = line2Fun[1];

        double K11 = Math.sqrt(Math.pow(A11, 2) + Math.pow(B11, 2));
        double K12 = Math.sqrt(Math.pow(A12, 2) + Math.pow(B12, 2));
        double K2 = Math.sqrt(Math.pow(A2, 2) + Math.pow(B2, 2));

        double d, d1, a12, b12;

        d = -((A11*K2-A2*K11) / (B11*K2-B2*K11));
        d1 = (C2*K11-C11*K2) / (B11*K2-B2*K11);

        a12 = -((A12*K2-A2*K12) / (B12*K2-B2*K12));
        b12 = (C2*K12-C12*K2) / (B12*K2-B2*K12);
        return new double[]{a12,b12};
    }

    /**
     * Snaps to the nearest multiple of 10 only when within 2.1 of it. Example: 88.5 becomes 90,
     * while 86 stays 86 because it is 4 away from 90.
     */
    public static double roundAngle(Angle angle) {
        double angleSize = angle.mainAngle;
        double close = Math.round(angleSize / 10) * 10;
        if (!(Math.abs(angleSize - close) < 2.1)) {
            close = angleSize;
        }
        return close;
    }
}
