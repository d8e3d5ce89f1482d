/*
 * Abstract base for triangle heuristics that turns side values into explanatory text for the
 * description, area, perimeter and notices. Subclasses supply the numeric sides through getA, getB
 * and getC, which feed the perimeter, the Heron area and the side-length listing. The
 * classification and the notices instead compare the pixel lengths of the first three lines passed
 * to the constructor. Two lengths count as equal when they differ by less than 5% of the longer
 * one, and toString chains the other text builders into one HTML-style string.
 */
package com.elberio.angler.heuristics.shapes.triangle;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.heuristics.shapes.Shape;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public abstract class Triangle extends Shape implements Serializable {

    /**
     * The lines list must hold at least three entries, because classification and notices read
     * indexes 0 to 2 and the worked steps check the first line.
     */
    public Triangle(List<Line> lines, List<Angle> angles) {
        super(lines,angles);
    }


    @Override
    public String getDescription() {
        return ApplicationContext.get().getString(R.string.heuristic_triangle_description) + "<br><br>" + getSideClassification();
    }

    public abstract double getA();

    public abstract double getB();

    public abstract double getC();

    public String getPerimeter() {
        Context appContext = ApplicationContext.get();
        SharedPreferences preferences = appContext.getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String unit = preferences.getString("com.elberio.angler.UNIT", "cm");

        double a = getA();
        double b = getB();
        double c = getC();
        double o = a + b + c;

        DecimalFormat df = new DecimalFormat("#0.00");
        String result = ApplicationContext.get().getString(R.string.heuristic_triangle_perimeter_description_default);

        // Worked steps are appended only when the first line has a length set; otherwise just the
        // general perimeter description is returned.
        if (lines.get(0).isLengthSet) {
            result += ApplicationContext.get().getString(R.string.step_by_step)
                    + "$$O=" + df.format(a) + "+" + df.format(b) + "+" + df.format(c)
                    + "$$ $$O=" + df.format(o) + unit + "$$";
        }

        return result;
    }

    public String getArea() {
        Context appContext = ApplicationContext.get();
        SharedPreferences preferences = appContext.getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
        String unit = preferences.getString("com.elberio.angler.UNIT", "cm");

        double a = getA();
        double b = getB();
        double c = getC();
        // Heron's formula works via the semi-perimeter: sides 3, 4, 5 give s=6 and P=√(6·3·2·1)=6.
        // If the sides cannot form a triangle, the product is negative and Math.sqrt yields NaN.
        double s = (a+b+c)/2;
        double P = Math.sqrt((s - a) * s * (s - b) * (s - c));
        // The #0.00 pattern prints two decimals with at least one integer digit, so 0.5 becomes
        // 0.50.
        DecimalFormat df = new DecimalFormat("#0.00");

        String result = ApplicationContext.get().getString(R.string.heuristic_triangle_heron_area_description);

        if (lines.get(0).isLengthSet) {
            result += ApplicationContext.get().getString(R.string.step_by_step)
                    + "$$s=\\frac{" + df.format(a) + "+" + df.format(b) + "+" + df.format(c) + "}{2}$$"
                    + "$$s=" + df.format(s) + "$$"
                    + "$$P=\\sqrt{" + df.format(s) + "·" + df.format(s - a) + "·" + df.format(s - b) + "·" + df.format(s - c) + "}$$"
                    + "$$P=" + df.format(P) + unit + "^2$$ ";
        }
        return result;
    }

    public String getSideLengths() {
        DecimalFormat df = new DecimalFormat("#0.00");
        return (ApplicationContext.get().getString(R.string.heuristic_side_lengths) + "<br>a=" + df.format(getA())
                + "<br>b=" + df.format(getB())
                + "<br>c=" + df.format(getC()) + "<br><br>");
    }

    @Override
    public String toString() {
        return getSideClassification() + "<br>" + getDescription()
                + "<br>" + getSideLengths() + "<br>"
                + getArea() + "<br>" + getPerimeter();
    }

    public String getSideClassification() {

        // duljine stranica
        double a = lines.get(0).getPixelLength();
        double b = lines.get(1).getPixelLength();
        double c = lines.get(2).getPixelLength();

        // Equilateral needs only a≈b and b≈c, and a and c are not compared directly. Scalene needs
        // all three pairs to differ, and every other case, with at least one close pair, is
        // isosceles.
        if (areSameLength(a, b) && areSameLength(b, c)) {
            return ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_equilateral)
                    + "<br>" + ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_equilateral_description);
        } else if (!areSameLength(a, b) && !areSameLength(a, c) && !areSameLength(b, c)) {
            return ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_scalene)
                    + "<br>" + ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_scalene_description);
        } else {
            return ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_isoscalene)
                    + "<br>" + ApplicationContext.get().getString(R.string.heuristic_triangle_length_classification_isoscalene_description);
        }

    }

    @Override
    public String getNotice() {

        double a = lines.get(0).getPixelLength();
        double b = lines.get(1).getPixelLength();
        double c = lines.get(2).getPixelLength();
        String notice = "";

        // Mirrors the classification: equilateral sides get one notice, any single close pair gets
        // the two-equal-sides notice, and a scalene triangle leaves the notice empty.
        if (areSameLength(a, b) && areSameLength(b, c)) {
            notice += ApplicationContext.get().getString(R.string.notice_all_equal_sides) + "\n";
        } else if (areSameLength(a, b) || areSameLength(a, c) || areSameLength(b, c)) {
            // uvjet jednakokračnosti
            Log.d("OPREZ","Jednakokračan");
            notice += ApplicationContext.get().getString(R.string.notice_two_equal_sides) + "\n";
        }
        return notice;
    }

    /**
     * The difference is taken relative to the longer length: 100 and 96 give 0.04 and count as
     * equal, while 100 and 94 give 0.06 and do not. Two zero lengths give NaN, which compares
     * false.
     */
    public boolean areSameLength(double l1, double l2) {
        //vraća false ako su iznad 5%-tne razlike
        return (Math.abs(l1 - l2) / Math.max(l1, l2)) < 0.05f;
    }
}
