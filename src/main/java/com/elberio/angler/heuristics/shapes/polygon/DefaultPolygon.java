/*
 * Describes a polygon with any number of sides: the name states the side count, the perimeter is
 * the plain sum of all side lengths, and area and description are empty strings. getLines returns
 * every stored line, so the inherited side list shows every side.
 */
package com.elberio.angler.heuristics.shapes.polygon;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;

import java.io.Serializable;
import java.util.List;

public class DefaultPolygon extends Polygon implements Serializable {

    private int n;


    public DefaultPolygon(List<Line> lines, List<Angle> angles) {
        super(lines, angles);

        // Fixed at construction; getN instead reads the current list size.
        n = lines.size();
    }

    public double getN() {
        return lines.size();
    }

    @Override
    public String getArea() {
        return "";
    }

    @Override
    public String getPerimeter() {
        // Sums the measured lengths with no unit attached; sides 3, 4 and 5 give 12.
        double p = 0;
        for(Line l : lines) {
            p += l.length;
        }
        return NumberDecimalFormat.formatter.format(p);
    }

    @Override
    public String getNotice() { return null; }

    @Override
    public List<Line> getLines() {
        return lines;
    }

    @Override
    public String getName() {
        return ApplicationContext.get().getString(R.string.heuristic_polygon_name) + " " +
                ApplicationContext.get().getString(R.string.heuristic_with) + " " + n + " " +
                getRightSides(n);
    }

    // Picks the grammatical form of "sides" for the given count
    private String getRightSides(int n) {
        // Only the last digit counts: 1, 11 and 21 take the first form, last digits 2 to 4 and 0
        // (as in 10) take the second, and 5 to 9 take the third.
        if(n % 10 == 1) {
            return ApplicationContext.get().getString(R.string.heuristic_sides_1);
        } else {
            if(n % 10 < 5) {
                return ApplicationContext.get().getString(R.string.heuristic_sides_2);
            } else {
                return ApplicationContext.get().getString(R.string.heuristic_sides_3);
            }
        }
    }

    @Override
    public String getDescription() {
        return "";
    }
}
