/*
 * Base for recognised shapes: holds the side lines and angles passed in by subclasses and turns
 * them into plain-text lists, with Latin letters labelling sides and Greek letters labelling
 * angles. Subclasses supply the name, description, notice, area, perimeter and full summary text.
 * Side lengths are printed in the unit stored in the app's shared preferences, or "cm" when none
 * is stored.
 */
package com.elberio.angler.heuristics.shapes;

import android.content.Context;
import android.content.SharedPreferences;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Shape {

    /**
     * Labels sides by index, so getLineSizes needs at most 26 lines.
     */
    String alphabet = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Labels angles by index; with 24 entries, getAngleSizes needs at most 24 angles.
     */
    List<String> greekAlphabet = new ArrayList<String>() {{
        add("α");
        add("β");
        add("γ");
        add("δ");
        add("ε");
        add("ζ");
        add("η");
        add("θ");
        add("ι");
        add("κ");
        add("λ");
        add("μ");
        add("ν");
        add("ξ");
        add("ο");
        add("π");
        add("ρ");
        add("σ");
        add("τ");
        add("υ");
        add("φ");
        add("χ");
        add("ψ");
        add("ω");
    }};

    /**
     * Null marks a shape without sides, such as a circle; getLineSizes then returns the no-sides
     * text instead of a list.
     */
    public List<Line> lines;
    public List<Angle> angles;

    public Shape(List<Line> lines, List<Angle> angles) {
        this.lines = lines;
        this.angles = angles;
    }

    /**
     * Builds one "letter = value" line per side; lengths 3.456 and unset give "a = 3.46 cm"
     * followed by "b = " plus the unset text.
     */
    public String getLineSizes() {
        String s;
        if(lines == null) {
            s = ApplicationContext.get().getString(R.string.heuristic_circle_no_sides);

        } else {
            SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
            String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
            s = "";
            NumberFormat formatter = new DecimalFormat("#0.00");
            for(int i=0; i < lines.size(); i++) {
                if(lines.get(i).isLengthSet) {
                    s += alphabet.substring(i, i+1) + " = " + formatter.format(lines.get(i).length) + " " + suffix + "\n";
                } else {
                    s += alphabet.substring(i, i+1) + " = " + ApplicationContext.get().getString(R.string.unset) + "\n";
                }

            }
        }

        return s;
    }

    public String getAngleSizes() {
        String s;
        // One decimal place, so an angle of 90 becomes "α = 90.0°".
        NumberFormat formatter = new DecimalFormat("#0.0");
        if(angles == null) {
            s = "";
        } else {
            s = "";
            for(int i=0; i < angles.size(); i++) {
                s += greekAlphabet.get(i) + " = " + formatter.format(angles.get(i).mainAngle) + "°\n";
            }
        }
        return s;
    }

    public abstract String getSideLengths();

    public abstract String getArea();

    public abstract String getPerimeter();

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getNotice();

    @Override
    public abstract String toString();
}
