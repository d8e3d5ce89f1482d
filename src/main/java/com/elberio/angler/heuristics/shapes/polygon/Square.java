/*
 * Describes a square from one side: the first side's length a drives the area a² and the perimeter
 * 4·a, written as math text in the unit stored in preferences. getLines returns only that side, so
 * the side list shows a single length. The notice joins the equal-sides and right-angle notices on
 * two lines.
 */
package com.elberio.angler.heuristics.shapes.polygon;

import android.content.Context;
import android.content.SharedPreferences;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Square extends Polygon implements Serializable {

    private double a;

    /**
     * Read from resources once per object, after the Polygon constructor has run.
     */
    public String name = ApplicationContext.get().getString(R.string.heuristic_polygon_square_name);
    public String description = ApplicationContext.get().getString(R.string.heuristic_polygon_square_description);
    private Line line;

    public Square(List<Line> lines, List<Angle> angles) {
        super(lines, angles);

        // Only the first side is used; the list must contain at least one line.
        line = lines.get(0);
        a = line.length;
    }

    @Override
    public List<Line> getLines() {
        return Arrays.asList(line);
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNotice() {
        return ApplicationContext.get().getString(R.string.notice_all_equal_sides)
        + "\n" + ApplicationContext.get().getString(R.string.notice_right_angle);
    }

    public double getA() {
        return a;
    }

    @Override
    public String getArea() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // With a = 3, P = 9, written with the unit and ^2.
        double P = Math.pow(getA(), 2);
        String s = ApplicationContext.get().getString(R.string.heuristic_polygon_square_area_description);
        // The result is added only when the first side has a set length; otherwise the description
        // text alone is returned.
        if(lines.get(0).isLengthSet) {
            s += "$$P=" + NumberDecimalFormat.formatter.format(P) + suffix + "^2$$";
        }
        return s;
    }

    @Override
    public String getPerimeter() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // With a = 3, O = 12.
        double O = 4 * a;
        String s = ApplicationContext.get().getString(R.string.heuristic_perimeter) + "<br>" +
                ApplicationContext.get().getString(R.string.heuristic_polygon_square_perimeter_description);
        // Without a set length only the heading and description are returned.
        if(lines.get(0).isLengthSet) {
            s += "$$O=4·" + NumberDecimalFormat.formatter.format(a)  + "$$" +
                    "$$O=" + NumberDecimalFormat.formatter.format(O) + suffix + "$$";
        }
        return s;
    }
}
