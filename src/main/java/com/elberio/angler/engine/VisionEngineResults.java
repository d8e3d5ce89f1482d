/*
 * Holds one frame's detections for consumers of JobScheduler.getEngineResults: the filtered lines,
 * the circles or null, the two maps linking angles and lines, and the position and size of the
 * crop. Angle and segment lists are built from the map keys on each call. createStr flattens
 * everything into newline-separated text, while toString gives a debug summary that tolerates null
 * collections.
 */
package com.elberio.angler.engine;

import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Datatype that holds variables for found elements.
 * Used as data transfer object.
 */
public class VisionEngineResults implements Serializable {

    private List<Line> lines = null;
    /**
     * Null when circle detection was off for this frame.
     */
    private List<Circle> circles = null;

    //angle's list of lines
    private HashMap<Angle, List<Line>> interLine;
    //line's list of angles
    private HashMap<Line, List<Angle>> lineInter;

    private Point startPoint = null;

    private int width;
    private int height;


    public VisionEngineResults(List<Line> lines, List<Circle> circles, HashMap<Angle, List<Line>> interLine, HashMap<Line, List<Angle>> lineInter, Point startPoint, int width, int height) {
        this.lines = lines;
        this.circles = circles;
        this.startPoint = startPoint;
        this.width=width;
        this.height=height;
        this.interLine=interLine;
        this.lineInter=lineInter;
    }

    public List<Line> getLines() {
        return lines;
    }
    /**
     * A new list each call, so changing it leaves the map alone; its order follows HashMap
     * iteration and is unspecified.
     */
    public List<Angle> getAngles() {
        return new ArrayList<>(interLine.keySet());
    }
    public List<Line> getLineSegments() {
        return new ArrayList<>(lineInter.keySet());
    }

    public List<Circle> getCircles() {
        return circles;
    }
    //angle's list of lines
    public HashMap<Angle, List<Line>> getInterLine() {
        return interLine;
    }

    //line's list of angles
    public HashMap<Line, List<Angle>> getLineInter() {
        return lineInter;
    }
    public Point getStartPoint() {
        return startPoint;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    //angle's list of lines
    public void setInterLine(HashMap<Angle, List<Line>> interLine) {
        this.interLine = interLine;
    }

    //line's list of angles
    public void setLineInter(HashMap<Line, List<Angle>> lineInter) {
        this.lineInter = lineInter;
    }

    /**
     * Writes lines, then each angle followed by its lines, then each line followed by its angles,
     * then start point, width and height, one per line with no trailing newline. A line or angle
     * can therefore appear several times; lines, interLine and lineInter must not be null.
     */
    public String createStr() {
        String retStr="";
        for (Line l: lines) {
            retStr=retStr+l.createStr()+"\n";
        }
        for (Angle a: interLine.keySet()) {
            retStr=retStr+a.createStr()+"\n";
            for (Line l: interLine.get(a)) {
                retStr=retStr+l.createStr()+"\n";
            }
        }
        for (Line l: lineInter.keySet()) {
            retStr=retStr+l.createStr()+"\n";
            for (Angle a: lineInter.get(l)) {
                retStr=retStr+a.createStr()+"\n";
            }
        }

        retStr=retStr+ startPoint+"\n";
        retStr=retStr+ width+"\n";
        retStr=retStr+ height;

        return retStr;
    }
    @Override
    public String toString() {

        String circlesStr = "";
        // A null list is shown with count 0 rather than failing.
        if (circles == null)
            circlesStr = "circles(0): null\n";
        else
            circlesStr = "circles(" + circles.size() + "): " + circles + "\n";


        String pointsStr = "";
        String linesStr = "";
        String linesInterStr = "";
        String interLinesStr = "";
        if (lines == null)
            linesStr = "lines(0): null\n";
        else
            linesStr = "lines(" + lines.size() + "): " + lines + "\n";

        //angle's list of lines
        if (interLine == null)
            interLinesStr = "interLine(0): null\n";
        else
            interLinesStr = "interLine(" + interLine.size() + "): " + interLine + "\n";

        //line's list of angles
        if (lineInter == null)
            linesInterStr = "lineInter(0): null\n";
        else
            linesInterStr = "lineInter(" + lineInter.size() + "): " + lineInter + "\n";


        // Fields appear as width, height, start point, circles, lines, interLine, lineInter.
        return "\n"+"width: "+width+"\n"+"height: "+height+"\n start point"+startPoint+"\n"+ circlesStr + pointsStr + linesStr + interLinesStr + linesInterStr;
    }
}
