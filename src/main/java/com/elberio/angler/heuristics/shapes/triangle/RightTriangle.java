/*
 * Represents a right triangle whose sides a, b and c are stored as given. It explains its area
 * with the leg formula before appending Triangle's Heron explanation, and its notice adds the
 * right-angle remark to the equal-side notices.
 */
package com.elberio.angler.heuristics.shapes.triangle;

import android.content.Context;
import android.content.SharedPreferences;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;

import java.util.List;

public class RightTriangle extends Triangle {

    private double a;
    private double b;
    private double c;
    public String name = ApplicationContext.get().getString(R.string.heuristic_triangle_right);
    public String description = ApplicationContext.get().getString(R.string.heuristic_triangle_right_description);


    /**
     * The side values are kept separately from the lines, which Triangle still uses for the
     * pixel-based side classification and notices.
     */
    public RightTriangle(double a, double b, double c, List<Line> lines, List<Angle> angles) {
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

    @Override
    public String getArea() {
        SharedPreferences preferences = ApplicationContext.get()
                .getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String unit = preferences.getString("com.elberio.angler.UNIT", "cm");
        // Treats a and b as the legs, so half their product is the area: a=3, b=4 gives 6. The
        // unit comes from the saved preference, defaulting to cm, and is shown squared.
        Double P = a * b / 2;
        String result = ApplicationContext.get().getString(R.string.heuristic_triangle_right_angle_area_description)
                + "$$P=" + NumberDecimalFormat.formatter.format(P) + unit + "^2$$";
        return result + "<br>" + super.getArea();
    }

    @Override
    public String getNotice() {
        return super.getNotice() + ApplicationContext.get().getString(R.string.notice_right_angle);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {return super.getDescription() + "<br>" + description; }
}
