/*
 * Describes a rectangle by two adjacent sides: the constructor takes the first side as a and the
 * first side clearly different in pixel length as b. Area and perimeter are computed from a and b
 * and written as step-by-step math text in the unit stored in preferences. getLines returns just
 * these two sides, so the side list shows a and b only.
 */
package com.elberio.angler.heuristics.shapes.polygon;

import android.content.Context;
import android.content.SharedPreferences;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;
import com.elberio.angler.engine.RecognitionMethods;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Rectangle extends Polygon implements Serializable {

    private double a;
    private double b;
    private Line lineA, lineB;

    /**
     * Field initialisers run after the Polygon constructor, reading the name and description
     * resources once per object.
     */
    public String name = ApplicationContext.get().getString(R.string.heuristic_polygon_rectangle_name);
    public String description = ApplicationContext.get().getString(R.string.heuristic_polygon_rectangle_description);

    public Rectangle(List<Line> lines, List<Angle> angles) {
        super(lines, angles);

        lineA = lines.get(0);
        // The second side is the first one whose length differs noticeably from the first side
        for(Line line : lines) {
            // The comparison uses pixel lengths while a and b take the measured lengths; the
            // constructor needs at least one side above 0.05 relative difference from the first,
            // since b is read from that side.
            if(RecognitionMethods.relativeDiff(line.getPixelLength(), lineA.getPixelLength()) > 0.05f) {
                lineB = line;
                break;
            }
        }

        a = lineA.length;
        b = lineB.length;
    }

    @Override
    public List<Line> getLines() {
        return Arrays.asList(lineA, lineB);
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
        return ApplicationContext.get().getString(R.string.notice_right_angle);
    }


    @Override
    public String getArea() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // With a = 3 and b = 4, P = 12, and the unit is written with ^2.
        double P = a * b;
        return ApplicationContext.get().getString(R.string.heuristic_polygon_rectangle_area_description) +
                "$$P=" + NumberDecimalFormat.formatter.format(a) + "·" + NumberDecimalFormat.formatter.format(b) + "$$" +
                "$$ P=" + NumberDecimalFormat.formatter.format(P) + suffix + "^2$$";
    }

    @Override
    public String getPerimeter() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // With a = 3 and b = 4, O = 2·3 + 2·4 = 14.
        double O = a * 2 + b * 2;
        String s = ApplicationContext.get().getString(R.string.heuristic_perimeter) + "<br>" +
                ApplicationContext.get().getString(R.string.heuristic_polygon_rectangle_perimeter_description);
        // Numeric steps appear only when the first stored side, which is also lineA, has a set
        // length; otherwise only the heading and description are returned.
        if(lines.get(0).isLengthSet) {
            s += "$$O = 2·" +
                    NumberDecimalFormat.formatter.format(a) + "+2·" +
                    NumberDecimalFormat.formatter.format(b) +"$$" +
                    "$$O=" + NumberDecimalFormat.formatter.format(O) + suffix + "$$";
        }
        return s;
    }
}
