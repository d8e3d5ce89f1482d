package com.elberio.angler.heuristics.shapes.triangle;

import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;

import java.util.List;

/**
 * A triangle without a right angle. Perimeter and area (Heron) come from Triangle.
 */
public class DefaultTriangle extends Triangle {

    private double a;
    private double b;
    private double c;


    public DefaultTriangle(List<Line> lines, List<Angle> angles, double a, double b, double c) {
        super(lines, angles);
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public double getA() {
        return a;
    }

    public double getB() {
        return b;
    }

    public double getC() {
        return c;
    }

    /**
     * Named by its sides: the first line of the side classification.
     */
    @Override
    public String getName() {
        String classification = getSideClassification();
        return classification.substring(0, classification.indexOf("<br>"));
    }
}
