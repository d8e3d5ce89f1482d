/*
 * Common base for polygon shapes: each subclass chooses through getLines which sides are listed,
 * and toString joins name, description, side list, area and perimeter with HTML line breaks in
 * that order.
 */
package com.elberio.angler.heuristics.shapes.polygon;

import android.util.Log;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.heuristics.shapes.Shape;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public abstract class Polygon extends Shape implements Serializable {

        /**
         * Decides which sides getSideLengths labels and prints; it may be a subset of the stored
         * lines.
         */
        public abstract List<Line> getLines();

    public Polygon(List<Line> lines, List<Angle> angles) {
        super(lines, angles);
    }

    @Override
    public String getName() {
        return ApplicationContext.get().getString(R.string.heuristic_polygon_name);
    }


    @Override
    public String toString() {
        return getName() + "<br>" + getDescription()
                + "<br>" + getSideLengths()
                + "<br>" + getArea()
                + "<br>" + getPerimeter();
    }

    public String getSideLengths() {
        Log.d("tag", "tracksigerror 8 ");
        NumberFormat formatter = new DecimalFormat("#0.00");
        Log.d("tag", "tracksigerror 9 ");
        String sides = "";
        String alphabet = ApplicationContext.get().getString(R.string.alphabet);

        // Labels come from the alphabet string resource by index, so it needs at least as many
        // characters as getLines returns; two decimals mean 2.5 prints as "2.50".
        for(int i=0; i < getLines().size(); i++) {
            Line line = getLines().get(i);
            Log.d("tag", "tracksigerror 10 " + line.length);
            sides += alphabet.charAt(i) + "= " + formatter.format(line.length) + "<br>";
        }
        return ApplicationContext.get().getString(R.string.heuristic_side_lengths) + "<br>" + sides;
    }

    @Override
    public abstract String getArea();

    @Override
    public abstract String getPerimeter();

    @Override
    public abstract String getDescription();

}
