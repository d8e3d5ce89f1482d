/*
 * Describes a circle from its radius: perimeter and area are computed from the radius and written
 * as labelled formulas in $$-delimited math text with the unit stored in preferences. toString
 * joins name, radius, perimeter and area with HTML line breaks. Passing null lines and angles
 * makes the inherited getLineSizes return the no-sides text and getAngleSizes an empty string.
 */
package com.elberio.angler.heuristics.shapes.circle;

import android.content.Context;
import android.content.SharedPreferences;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;
import com.elberio.angler.heuristics.shapes.Shape;

import java.io.Serializable;

public class DefaultCircle extends Shape implements Serializable {
    private int x;
    private int y;
    private float radius;

    public DefaultCircle(int x, int y, float radius) {
        super(null, null);

        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    @Override
    public String getPerimeter() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // O = 2·r·π; with r = 2 this is about 12.57.
        double O = 2 * radius * Math.PI;
        return ApplicationContext.get().getString(R.string.title_perimeter) + "<br>" +
                "$$O=2·r·π$$<br>$$O=" +
                NumberDecimalFormat.formatter.format(O) + suffix +
                "$$";
    }

    @Override
    public String getSideLengths() {
        // A circle has no sides, so callers get null here rather than text.
        return null;
    }

    @Override
    public String getNotice() {
        return null;
    }

    @Override
    public String getArea() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // P = r²·π; with r = 3 this is about 28.27, and the unit is written with ^2 inside the
        // math text.
        double P = radius *radius * Math.PI;
        return ApplicationContext.get().getString(R.string.title_area) +
                "$$P=r^2·π$$" +
                "$$P=" +
                NumberDecimalFormat.formatter.format(P) + suffix + "^2$$";
    }

    @Override
    public String getName() {
        return ApplicationContext.get().getString(R.string.heuristic_circle);
    }

    @Override
    public String getDescription() {
        return ApplicationContext.get().getString(R.string.heuristic_circle_description);
    }

    @Override
    public String toString() {
        return getName() + "<br>" +
                "r=" + NumberDecimalFormat.formatter.format(radius) + "<br>" +
                getPerimeter() + "<br>" +
                getArea();
    }
}
