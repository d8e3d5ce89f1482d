/*
 * Solves an isosceles triangle from two known quantities among base a, leg b, height h and the
 * angles alpha and beta, all in degrees. setValues tries input pairs in a fixed order and uses the
 * first pair whose values are both nonzero to get a and b. It then derives h if h was not given,
 * then the missing angle or both angles, and finally area and perimeter, building display-math
 * steps along the way. Results go to descList and vList in the order a, b, h, alpha, beta, area,
 * perimeter. inputValid checks the raw list for a leg too short for the height or for angles
 * summing past 180.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IsoscelesTriangle implements Shape {

    private double a;
    private double b;
    private double h;
    private double alpha;
    private double beta;
    private double area;
    private double perimeter;
    private String aDesc;
    private String bDesc;
    private String hDesc;
    private String alphaDesc;
    private String betaDesc;
    private String areaDesc;
    private String perimeterDesc;

    private List<String> descList = new ArrayList<>();
    private List<Double> vList = new ArrayList<>();

    private NumberFormat formatter = NumberDecimalFormat.getFormatter();
    private String areaSign = ApplicationContext.get().getString(R.string.area_sign);
    private String perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);

    @Override
    public void setValues(List<Double> valuesList) {
        // Needs at least five entries in the order a, b, h, alpha, beta, and a zero marks an
        // unknown value.
        a = valuesList.get(0);
        b = valuesList.get(1);
        h = valuesList.get(2);
        alpha = valuesList.get(3);
        beta = valuesList.get(4);

        //a+h->b
        //b+h->a
        //b+beta->a
        //a+beta->b
        //h+beta->a, h+beta->b
        //a+alpha->b
        //b+alpha->a
        //h+alpha->a, h+alpha->b

        if (a != 0 && h != 0) {
            // Half the base and the height are the legs of a right triangle with hypotenuse b, so
            // a = 6, h = 4 gives b = √(9 + 16) = 5.
            b = Math.sqrt(a * a / 4 + h * h);
            bDesc = "$$b=\\sqrt{(\\frac{a}{2})^2 + h^2}$$" +
                    "$$b=\\sqrt{(\\frac{" + formatter.format(a) + "}{2})^2 + " + formatter.format(h) + "^2}$$" +
                    "$$b=" + formatter.format(b) + "$$";

        } else if (b != 0 && h != 0) {
            // Same right triangle solved for the base: b = 5, h = 4 gives a = 2·√9 = 6. An h
            // larger than b makes the root argument negative and a becomes NaN; inputValid warns
            // about that input.
            a = 2 * Math.sqrt(b * b - h * h);
            aDesc = "$$a=2\\cdot \\sqrt{b^2-h^2}$$" +
                    "$$a=2\\cdot \\sqrt{" + formatter.format(b) + "^2-" + formatter.format(h) + "^2}$$" +
                    "$$a=2\\cdot \\sqrt{" + formatter.format(b * b) + "-" + formatter.format(h * h) + "}$$" +
                    "$$a=2\\cdot \\sqrt{" + formatter.format(b * b - h * h) + "}$$" +
                    "$$a=2\\cdot" + formatter.format(Math.sqrt(b * b - h * h)) + "$$" +
                    "$$a=" + formatter.format(a) + "$$";

        } else if (a != 0 && beta != 0) {
            // beta is the base angle, so cos(beta) = (a/2)/b, and a = 6, beta ≈ 53.13° gives b =
            // 6/(2·0.6) = 5. Degrees become radians only for the Math calls.
            b = a / (2 * Math.cos(Math.toRadians(beta)));
            bDesc = "$$b=\\frac{a}{2\\cdot \\cos(\\beta)}$$" +
                    "$$b=\\frac{" + formatter.format(a) + "}{2\\cdot \\cos(" + formatter.format(beta) + ")}$$" +
                    "$$b=\\frac{" + formatter.format(a) + "}{2\\cdot" + formatter.format(Math.cos(Math.toRadians(beta))) + "}$$" +
                    "$$b=\\frac{" + formatter.format(a) + "}{" + formatter.format(2 * Math.cos(Math.toRadians(beta))) + "}$$" +
                    "$$b=" + formatter.format(b) + "$$";

        } else if (b != 0 && beta != 0) {
            // Reverse of the previous case: b = 5, beta ≈ 53.13° gives a = 2·5·0.6 = 6.
            a = 2 * b * Math.cos(Math.toRadians(beta));
            aDesc = "$$a=2 \\cdot b \\cdot \\cos(\\beta)$$" +
                    "$$a=2 \\cdot " + formatter.format(b) + "\\cdot \\cos(" + formatter.format(beta) + ")$$" +
                    "$$a=2 \\cdot " + formatter.format(b) + "\\cdot" + formatter.format(Math.cos(Math.toRadians(beta))) + "$$" +
                    "$$a=" + formatter.format(a) + "$$";

        } else if (h != 0 && beta != 0) {
            // Both sides come from the height, because tan(beta) = h/(a/2) and sin(beta) = h/b. So
            // h = 4, beta ≈ 53.13° gives a = 8/1.333 = 6 and b = 4/0.8 = 5.
            a = 2 * h / Math.tan(Math.toRadians(beta));
            aDesc = "$$a=\\frac{2 \\cdot h}{\\tan(\\beta)}$$" +
                    "$$a=\\frac{2 \\cdot" + formatter.format(h) + "}{\\tan(" + formatter.format(beta) + ")}" + "$$" +
                    "$$a=\\frac{" + formatter.format(2 * h) + "}{" + formatter.format((Math.tan(Math.toRadians(beta)))) + "}" + "$$" +
                    "$$a=" + formatter.format(a) + "$$";
            b = h / Math.sin(Math.toRadians(beta));
            bDesc = "$$b=\\frac{h}{\\sin(\\beta)}$$" +
                    "$$b=\\frac{" + formatter.format(h) + "}{\\sin(" + formatter.format(beta) + ")}$$" +
                    "$$b=\\frac{" + formatter.format(h) + "}{" + formatter.format(Math.sin(Math.toRadians(beta))) + "}$$" +
                    "$$b=" + formatter.format(b) + "$$";

        } else if (a != 0 && alpha != 0) {
            // Half the apex angle faces half the base, so a = 6, alpha ≈ 73.74° gives b = 6/(2·sin
            // 36.87°) = 6/1.2 = 5.
            b = a / (2 * Math.sin(Math.toRadians(alpha / 2)));
            bDesc = "$$b=\\frac{a}{2\\cdot \\sin(\\frac{\\alpha}{2})}$$" +
                    "$$b=\\frac{" + formatter.format(a) + "}{2\\cdot \\sin(\\frac{" + formatter.format(alpha) + "}{2})}$$" +
                    "$$b=\\frac{" + formatter.format(a) + "}{2\\cdot \\sin(" + formatter.format(alpha / 2) + ")}$$" +
                    "$$b=\\frac{" + formatter.format(a) + "}{" + formatter.format(2 * Math.sin(Math.toRadians(alpha / 2))) + "}$$" +
                    "$$b=" + formatter.format(b) + "$$";

        } else if (b != 0 && alpha != 0) {
            // b = 5, alpha ≈ 73.74° gives a = 10·0.6 = 6.
            a = 2 * b * Math.sin(Math.toRadians(alpha / 2));
            aDesc = "$$a=2\\cdot b\\cdot \\sin(\\frac{\\alpha}{2})$$" +
                    "$$a=2\\cdot " + formatter.format(b) + "\\cdot \\sin(\\frac{" + formatter.format(alpha) + "}{2})$$" +
                    "$$a=" + formatter.format(2 * b) + "\\cdot \\sin(" + formatter.format(alpha / 2) + ")$$" +
                    "$$a=" + formatter.format(2 * b) + "\\cdot" + formatter.format(Math.sin(Math.toRadians(alpha / 2))) + "$$" +
                    "$$a=" + formatter.format(a) + "$$";

        } else if (h != 0 && alpha != 0) {
            // tan(alpha/2) = (a/2)/h and cos(alpha/2) = h/b, so h = 4, alpha ≈ 73.74° gives a =
            // 8·0.75 = 6 and b = 4/0.8 = 5. When no pair matches, a and b keep their input values.
            a = 2 * h * Math.tan(Math.toRadians(alpha / 2));
            aDesc = "$$a=2\\cdot h\\cdot \\tan(\\frac{\\alpha}{2})$$" +
                    "$$a=2\\cdot" + formatter.format(h) + "\\cdot \\tan(\\frac{" + formatter.format(alpha) + "}{2})$$" +
                    "$$a=" + formatter.format(2 * h) + "\\cdot \\tan(" + formatter.format(alpha / 2) + ")$$" +
                    "$$a=" + formatter.format(2 * h) + "\\cdot" + formatter.format(Math.tan(Math.toRadians(alpha / 2))) + "$$" +
                    "$$a=" + formatter.format(a) + "$$";
            b = h / Math.cos(Math.toRadians(alpha / 2));
            bDesc = "$$b=\\frac{h}{\\cos(\\frac{\\alpha}{2})}$$" +
                    "$$b=\\frac{" + formatter.format(h) + "}{\\cos(\\frac{" + formatter.format(alpha) + "}{2})}$$" +
                    "$$b=\\frac{" + formatter.format(h) + "}{\\cos(" + formatter.format(alpha / 2) + ")}$$" +
                    "$$b=\\frac{" + formatter.format(h) + "}{" + formatter.format(Math.cos(Math.toRadians(alpha / 2))) + "}$$" +
                    "$$b=" + formatter.format(b) + "$$";
        }
        // a, b -> h
        if (h == 0) {
            // Relies on a and b already set by input or by a branch above; a = 6, b = 5 gives h =
            // 4. A given h is kept and gets no steps.
            h = Math.sqrt(b * b - a * a / 4);
            hDesc = "$$h=\\sqrt{b^2 - (\\frac{a}{2})^2}$$" +
                    "$$h=\\sqrt{" + formatter.format(b) + "^2-(\\frac{" + formatter.format(a) + "}{2})^2}$$" +
                    "$$h=" + formatter.format(h) + "$$";
        }

        // A given alpha takes precedence over a given beta, so alpha 73.74° gives beta = 106.26/2
        // ≈ 53.13°.
        if (alpha != 0) {
            beta = (180 - alpha) / 2;
            betaDesc = "$$\\beta=\\frac{180-\\alpha}{2}$$" +
                    "$$\\beta=\\frac{180-" + formatter.format(alpha) + "}{2}$$" +
                    "$$\\beta=\\frac{" + formatter.format(180 - alpha) + "}{2}$$" +
                    "$$\\beta=" + formatter.format(beta) + "$$";
        } else if (beta != 0) {
            // beta ≈ 53.13° gives alpha = 180 − 106.26 ≈ 73.74°.
            alpha = 180 - 2 * beta;
            alphaDesc = "$$\\alpha=180-2\\cdot \\beta$$" +
                    "$$\\alpha=180-2\\cdot" + formatter.format(beta) + "$$" +
                    "$$\\alpha=180-" + formatter.format(2 * beta) + "$$" +
                    "$$\\alpha=" + formatter.format(alpha) + "$$";
        } else {
            // With no angle given, both angles come from the ratio a/(2b): a = 6, b = 5 gives 0.6,
            // so alpha = 2·asin(0.6) ≈ 73.74° and beta = acos(0.6) ≈ 53.13°. A ratio above 1 makes
            // both NaN.
            alpha = Math.toDegrees(2 * Math.asin(a / (2 * b)));
            alphaDesc = "$$\\alpha=2\\cdot \\arcsin(\\frac{a}{2\\cdot b})$$" +
                    "$$\\alpha=2\\cdot \\arcsin(\\frac{" + formatter.format(a) + "}{2\\cdot" + formatter.format(b) + "})$$" +
                    "$$\\alpha=2\\cdot \\arcsin(\\frac{" + formatter.format(a) + "}{" + formatter.format(2 * b) + "})$$" +
                    "$$\\alpha=2\\cdot \\arcsin(" + formatter.format((a / (2 * b))) + ")$$" +
                    "$$\\alpha=2\\cdot " + formatter.format((Math.toDegrees(Math.asin(a / (2 * b))))) + "$$" +
                    "$$\\alpha=" + formatter.format(alpha) + "$$";

            beta = (Math.toDegrees(Math.acos(a / (2 * b))));
            betaDesc = "$$\\beta=\\arccos(\\frac{a}{2\\cdot b})$$" +
                    "$$\\beta=\\arccos(\\frac{" + formatter.format(a) + "}{2\\cdot" + formatter.format(b) + "})$$" +
                    "$$\\beta=\\arccos(\\frac{" + formatter.format(a) + "}{" + formatter.format(2 * b) + "})$$" +
                    "$$\\beta=\\arccos(" + formatter.format((a / (2 * b))) + ")$$" +
                    "$$\\beta=" + formatter.format(beta) + "$$";
        }
        // Always recomputed, since the inputs carry no area or perimeter: a = 6, b = 5, h = 4
        // gives area 12 and perimeter 16.
        area = (a * h) / 2;
        perimeter = a + 2 * b;
        areaDesc = "$$" + areaSign + "=\\frac{a \\cdot h}{2}$$" +
                "$$" + areaSign + "=\\frac{" + formatter.format(a) + "\\cdot" + formatter.format(h) + "}{2}$$" +
                "$$" + areaSign + "=\\frac{" + formatter.format(a * h) + "}{2}$$" +
                "$$" + areaSign + "=" + formatter.format(area) + "$$";
        perimeterDesc = "$$" + perimeterSign + "=a+2 \\cdot b$$" +
                "$$" + perimeterSign + "=" + formatter.format(a) + "+2 \\cdot" + formatter.format(b) + "$$" +
                "$$" + perimeterSign + "=" + formatter.format(a) + "+" + formatter.format(2 * b) + "$$" +
                "$$" + perimeterSign + "=" + formatter.format(perimeter) + "$$";

        // Appended on each call, so calling setValues again adds seven more entries to both lists.
        descList.addAll(Arrays.asList(aDesc, bDesc, hDesc, alphaDesc, betaDesc, areaDesc, perimeterDesc));
        vList.addAll(Arrays.asList(a, b, h, alpha, beta, area, perimeter));
    }

    @Override
    public String inputValid(List<Double> valuesList) {
        String warning;
        // Index 1 is b and index 2 is h, and a positive leg no longer than the height, such as b =
        // 4 with h = 4, cannot form the triangle. A b of 0 (unknown) skips this check.
        if (valuesList.get(1) <= valuesList.get(2) && valuesList.get(1) > 0) {
            warning = ApplicationContext.get().getString(R.string.isosceles_triangle_warning_1);
        } else if (valuesList.get(3) + valuesList.get(4) * 2 > 180) {
            warning = ApplicationContext.get().getString(R.string.angle_sum_warning);
        } else {
            // The empty string signals that no warning applies.
            warning = "";
        }
        return warning;
    }

    @Override
    public List<String> getDescList() {
        return descList;
    }

    @Override
    public List<Double> getVList() {
        return vList;
    }

}
