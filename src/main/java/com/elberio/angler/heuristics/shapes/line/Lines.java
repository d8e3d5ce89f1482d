/*
 * Describes one or more straight lines: the constructor writes each line's equation once into a
 * stored HTML string, and toString returns name, description and those equations. Lines have no
 * area or perimeter, so those methods return fixed resource texts, and every side length is shown
 * as ∞.
 */
package com.elberio.angler.heuristics.shapes.line;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;
import com.elberio.angler.engine.RecognitionMethods;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.heuristics.shapes.Shape;

import java.io.Serializable;
import java.util.List;

public class Lines extends Shape implements Serializable {
    private String equations = "";
    private int numberOfLines;
    String alphabet = "abcdefghijklmnopqrstuvwxyz";

    public Lines(List<Line> lines) {
        super(lines, null);

        // The count picks the singular or plural name and is shown in the description; an empty
        // list gives 0 and the singular name.
        numberOfLines = lines.size();
        int counter = 0;
        for(Line line : lines) {
            // The counter starts at 1, so entries read as the line name followed by 1, 2 and so
            // on.
            counter++;
            equations += ApplicationContext.get().getString(R.string.heuristic_line_name) + counter + ": "
                    + getInfo(line) + "<br>";
        }
    }

    @Override
    public String getName() {

        return numberOfLines > 1
                ? ApplicationContext.get().getString(R.string.heuristic_lines_name)
                : ApplicationContext.get().getString(R.string.heuristic_line_name);
    }

    @Override
    public String getLineSizes() {
        String s =  "";
        for(int i=0; i < lines.size(); i++) {
            // A line has no ends, so each label gets ∞ instead of a length; labels still need at
            // most 26 lines.
            s += alphabet.substring(i, i+1) + " = " + "∞" + "\n";

        }
        return s;
    }

    @Override
    public String getArea() {
        return ApplicationContext.get().getString(R.string.no_area);
    }

    @Override
    public String getPerimeter() {
        return ApplicationContext.get().getString(R.string.no_parameter);
    }

    @Override
    public String getNotice() {
        return null;
    }

    @Override
    public String getDescription() {
        return  ApplicationContext.get().getString(R.string.heuristic_lines_number)
                + ": " + numberOfLines
                + "<br>" + ApplicationContext.get().getString(R.string.heuristic_lines_description);
    }

    @Override
    public String toString() {
        return getName() + "<br>" +
                getDescription() + "<br>"
                + equations;
    }

    @Override
    public String getSideLengths() {
        return null;
    }

    private String getInfo(Line line) {
        // The first element of the returned array is written as the coefficient of x and the
        // second as the constant term.
        double[] f = RecognitionMethods.lineFunction(line);
        return "$$y=" + NumberDecimalFormat.formatter.format(f[0]) +
                "x+" + NumberDecimalFormat.formatter.format(f[1]) + "$$";
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }
}
