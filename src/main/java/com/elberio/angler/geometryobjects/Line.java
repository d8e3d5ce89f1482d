/*
 * A detected line between two points, carrying a display color, flags and a length scaled by
 * pixelLengthRatio. Either endpoint setter recomputes length from both endpoints, so
 * pixelLengthRatio must be set before that call for the scale to apply. Equality and hashing use
 * both endpoints in order.
 */
package com.elberio.angler.geometryobjects;

import android.graphics.Color;

import com.elberio.angler.engine.RecognitionMethods;

import java.io.Serializable;

public class Line extends DetectedObject implements Serializable{
    private Point p1, p2;

    public boolean isSegment;
    public double length;

    public int color = Color.WHITE;

    /**
     * Divisor for length. Changing it does not update length until an endpoint setter runs.
     */
    public double pixelLengthRatio = 1;

    public boolean isBase=false;

    public Line(Point p1, Point p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    /**
     * Same test as equals(Object): endpoints are compared in order, so a line from A to B differs
     * from one from B to A.
     */
    public boolean equals(Line l) {
        return (l.p1.equals(this.p1) && l.p2.equals(this.p2));
    }

    public Point getP1() {
        return p1;
    }

    public void setP1(Point p1) {
        this.p1 = p1;
        // Length is the pixel distance scaled down by pixelLengthRatio. For example, 100 px at
        // ratio 2 gives 50. Until a setter runs, length keeps its default 0.
        length = RecognitionMethods.distance(p1,p2)/pixelLengthRatio;
    }

    public Point getP2() {
        return p2;
    }

    public void setP2(Point p2) {
        this.p2 = p2;
        length = RecognitionMethods.distance(p1,p2)/pixelLengthRatio;
    }

    /**
     * Raw endpoint distance; pixelLengthRatio is not applied.
     */
    public double getPixelLength(){
        return RecognitionMethods.distance(p1,p2);
    }

    public String toString(){
        return p1.x+","+p1.y+"..."+p2.x+","+p2.y;
    }

    public String createStr(){
        return "new Line("+p1.createStr()+","+p2.createStr()+") ";
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Line)) return false;

        Line line = (Line) o;

        if (!p1.equals(line.p1)) return false;
        return p2.equals(line.p2);

    }

    /**
     * Combines the endpoint hashes in order, consistent with equals. Changing an endpoint through
     * a setter changes the hash.
     */
    @Override
    public int hashCode() {
        int result = p1.hashCode();
        result = 31 * result + p2.hashCode();
        return result;
    }
}
