/*
 * Models a triangle described by its three sides plus an altitude v that splits one side into
 * parts x and y. It explains the area as the sum of the two right triangles the altitude cuts off,
 * then appends the Heron explanation inherited from Triangle.
 */
package com.elberio.angler.heuristics.shapes.triangle;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;

import java.util.List;

public class AltitudeTriangle extends Triangle {

    /**
     * Name and description are read from string resources when the object is built, so the
     * application context must be available before construction.
     */
    public String name = ApplicationContext.get().getString(R.string.heuristic_triangle_altitude);
    public String description = ApplicationContext.get()
            .getString(R.string.heuristic_triangle_altitude_area_description);

    // stranice trokuta
    private double a;
    private double b;
    private double c;

    // visina v te dijelovi stranice x i y
    private double v;
    private double x;
    private double y;


    public AltitudeTriangle(List<Line> lines, List<Angle> angles,
                            double a, double b, double c, double v, double x, double y) {
        super(lines, angles);

        this.a = a;
        this.b = b;
        this.c = c;
        this.v = v;
        this.x = x;
        this.y = y;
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

    public double getV() {
        return v;
    }

    @Override
    public String getArea() {
        // Each part x and y forms a right triangle with the altitude, so the two halves sum to
        // (x+y)·v/2; for v=4, x=3, y=5 this gives 6+10=16.
        double P = x * v / 2 + y * v / 2;

        String result = "Visina na stranicu trokuta tu stranicu djeli na dva djela, nazovimo ih x i y\n"
                + "v = " + v + "\n x = " + x + "\n y = " + y
                + "\ntada se površina može izračunati sljedećom formulom:\n"
                + "$$P=(x·v)/2+(y·v)/2$$ \nP=" + Double.toString(P);
        return result + "\n" + super.getArea();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return super.getDescription() + "<br>" + description;
    }
}
