/*
 * A detected circle given by its centre s and a radius stored twice, as radius and rDrawing, both
 * set from the constructor's int argument.
 */
package com.elberio.angler.geometryobjects;

import android.graphics.Color;

import com.elberio.angler.engine.RecognitionMethods;

import java.io.Serializable;

public class Circle extends DetectedObject implements Serializable {
    public Point s;
    public double radius;
    public double rDrawing;

    public int color = Color.CYAN;

    public Circle(Point midpoint, int radius) {
        this.s = midpoint;
        this.rDrawing = radius;
        this.radius = radius;
    }

    /**
     * Matches on centre and rDrawing only; radius is not compared.
     */
    public boolean equals(Circle c) {
        return c.s.equals(this.s) && c.rDrawing == this.rDrawing;
    }

    @Override
    public String toString(){
        return s.x+","+s.y+"..."+rDrawing ;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
    this.color = color;

    }
    /**
     * Two circles are close when their centres are under 10 apart by RecognitionMethods.distance
     * and their rDrawing values differ by under 10, both comparisons strict.
     */
    public boolean isClose(Circle c){
        return RecognitionMethods.distance(s,c.s)<10 &&
                Math.abs(rDrawing-c.rDrawing)<10;
    }
}
