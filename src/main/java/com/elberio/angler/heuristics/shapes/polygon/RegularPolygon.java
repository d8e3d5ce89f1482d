/*
 * Describes a polygon with all sides equal: n is the side count and s the first side's length, and
 * area and perimeter are computed from these two values and written as math text in the unit
 * stored in preferences. The numeric parts are added only when the first side's length is set;
 * otherwise only the description texts are returned.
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
import java.util.List;

public class RegularPolygon extends Polygon implements Serializable {

    int n;
    double s;
    /**
     * Holds the same list as the inherited field; getLines and the isLengthSet checks read this
     * one.
     */
    List<Line> lines;

    public RegularPolygon (List<Line> lines, List<Angle> angles) {
        super(lines, angles);
        this.lines = lines;
        this.n = lines.size();
        // Only the first side is measured into s, and the other sides' lengths are never read; the
        // list must not be empty.
        this.s = lines.get(0).length;
    }

    @Override
    public List<Line> getLines() {
        return lines;
    }

    @Override
    public String getNotice() {
        return ApplicationContext.get().getString(R.string.notice_all_equal_sides);
    }

    @Override
    public String getDescription() {
        return ApplicationContext.get().getString(R.string.heuristic_polygon_regular_polygon_description);
    }

    @Override
    public String getName() {
        return ApplicationContext.get().getString(R.string.heuristic_polygon_regular_polygon_name);
    }

    @Override
    public String getArea() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // Area of a regular n-gon from its side: with n = 4 and s = 2, tan(π/4) = 1 gives 16/4 =
        // 4, the square's area; with n = 6 and s = 1 it is about 2.60.
        double P = (n * s * s) / (4 * Math.tan(Math.PI / n));
        String result = ApplicationContext.get().getString(R.string.heuristic_polygon_regular_polygon_area_description);
        if(lines.get(0).isLengthSet) {
            result += ApplicationContext.get().getString(R.string.step_by_step) +
                    "$$P=" + NumberDecimalFormat.formatter.format(P) + suffix + "^2$$";
        }
        return result;
    }

    @Override
    public String getPerimeter() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // With n = 6 and s = 1.5, O = 9.
        double O = n * s;
        String result = ApplicationContext.get().getString(R.string.heuristic_polygon_regular_polygon_perimeter_description) +
                ApplicationContext.get().getString(R.string.step_by_step);
        if(lines.get(0).isLengthSet) {
            result += "$$n=" + n + "$$" +
                    "$$s=" + NumberDecimalFormat.formatter.format(s) + "$$" +
                    "$$O=" + n + "·" + NumberDecimalFormat.formatter.format(s) + "$$" +
                    "$$O=" + NumberDecimalFormat.formatter.format(O) + suffix + "$$";
        }
        return result;
    }
}
