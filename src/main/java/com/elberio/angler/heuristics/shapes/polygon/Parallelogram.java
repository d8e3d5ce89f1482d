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

/**
 * Keeps two representative sides for the perimeter text: the first side and one clearly different
 * in length, or the first side twice when none differs.
 */
public class Parallelogram extends Polygon implements Serializable {

    private Line lineA, lineB;
    private double a = 0;
    private double b = 0;

    /**
     * Looked up once at construction, not on each call.
     */
    public String name = ApplicationContext.get().getString(R.string.heuristic_polygon_parallelogram_name);
    public String description = ApplicationContext.get().getString(R.string.heuristic_polygon_parallelogram_description);


    public Parallelogram(List<Line> lines, List<Angle> angles) {
        super(lines, angles);
        lineA = lines.get(0);
        // The second side is the first one whose length differs noticeably from the first side
        for(Line line : lines) {
            // Compares pixel lengths, with a cutoff of about 10% relative difference. The loop
            // also visits lineA itself, whose difference is 0.
            if(RecognitionMethods.relativeDiff(line.getPixelLength(), lineA.getPixelLength()) > 0.1f) {
                lineB = line;
                break;
            }
        }
        // If every side is within that margin (a rhombus), the second side is the first one again.
        if(lineB == null) {
            lineB = lineA;
        }
        if(lineA != null) {
            a = lineA.length;
        }
        if(lineB != null) {
            b = lineB.length;
        }
    }

    @Override
    public List<Line> getLines() {
        return Arrays.asList(lineA, lineB);
    }

    @Override
    public String getNotice() {
        return ApplicationContext.get().getString(R.string.notice_parallelogram);
    }


    @Override
    public String getArea() {
        return ApplicationContext.get().getString(R.string.heuristic_polygon_parallelogram_area_description);
    }

    @Override
    public String getPerimeter() {
        SharedPreferences prefs = ApplicationContext.get().getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String suffix = prefs.getString("com.elberio.angler.UNIT", "cm");
        // For a = 3 and b = 5, O = 2·3 + 2·5 = 16.
        double O = a * 2 + b * 2;
        String s = ApplicationContext.get().getString(R.string.heuristic_polygon_parallelogram_perimeter_description);
        // Figures are shown only when the first side has a real length; otherwise only the
        // description appears.
        if(lines.get(0).isLengthSet) {
            s += "$$O=2·" +
                    NumberDecimalFormat.formatter.format(a) + "+2·" +
                    NumberDecimalFormat.formatter.format(b) +"$$" +
                    "$$O=" + NumberDecimalFormat.formatter.format(O) + suffix + "$$";
        }
        return s;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getName() {
        return name;
    }
}
