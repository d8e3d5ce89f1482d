package com.elberio.angler.heuristics.shapes.triangle;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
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
     * Named by its sides, compared on pixel lengths as in getSideClassification.
     */
    @Override
    public String getName() {
        double a = lines.get(0).getPixelLength();
        double b = lines.get(1).getPixelLength();
        double c = lines.get(2).getPixelLength();

        if (areSameLength(a, b) && areSameLength(b, c)) {
            return ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_equilateral);
        } else if (!areSameLength(a, b) && !areSameLength(a, c) && !areSameLength(b, c)) {
            return ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_scalene);
        } else {
            return ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_isoscalene);
        }
    }
}
