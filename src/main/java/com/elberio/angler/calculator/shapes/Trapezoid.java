/*
 * Computes the unknown measurements of a trapezoid from a partial set of inputs and builds a
 * step-by-step formula text for each result. setValues reads eleven values by position and treats
 * zero as unknown. It takes the first branch whose inputs are all non-zero: all four sides, then
 * base a with height and both angles, then both bases with height and alpha, then both bases with
 * height and beta, then both bases with height alone. Most branches first find x and y, the
 * horizontal runs of legs c and d, so that a = b + x + y, and derive the rest from them. Results
 * are appended to two parallel lists that the getters return.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Trapezoid implements Shape {
    /**
     * a and b are the parallel sides, with a the one split into x + b + y; c is the leg at angle
     * alpha and d the leg at angle beta.
     */
    private double a;
    private double b;
    private double c;
    private double d;

    private double d1;
    private double d2;
    private double h;
    private double alpha;
    private double beta;
    private double x;
    private double y;
    private double area;
    private double perimeter;

    /**
     * Each description is a chain of $$-delimited steps, sometimes led by an earlier description
     * and <br> when the result depends on it. A branch that does not build a description leaves
     * that field unchanged.
     */
    private String aDesc;
    private String bDesc;
    private String cDesc;
    private String dDesc;
    private String d1Desc;
    private String d2Desc;
    private String hDesc;
    private String alphaDesc;
    private String betaDesc;
    private String xDesc;
    private String yDesc;
    private String areaDesc;
    private String perimeterDesc;

    /**
     * Parallel lists: index i of descList explains index i of vList, in the order a, b, c, d, d1,
     * d2, h, alpha, beta, x, y, area, perimeter.
     */
    private List<String> descList;
    private List<Double> vList;
    private NumberFormat formatter;
    private String areaSign;
    private String perimeterSign;

    /**
     * Needs ApplicationContext to be ready, since the formatter and both localized signs are read
     * here once.
     */
    public Trapezoid() {
        descList = new ArrayList<>();
        vList = new ArrayList<>();
        formatter = NumberDecimalFormat.getFormatter();
        areaSign = ApplicationContext.get().getString(R.string.area_sign);
        perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);
    }

    @Override
    public void setValues(List<Double> values) {
        // Expects at least eleven entries in this fixed order; angles are in degrees because every
        // branch passes them through Math.toRadians.
        a = values.get(0);
        b = values.get(1);
        c = values.get(2);
        d = values.get(3);
        d1 = values.get(4);
        d2 = values.get(5);
        h = values.get(6);
        alpha = values.get(7);
        beta = values.get(8);
        x = values.get(9);
        y = values.get(10);

        // Four sides known. Example a=10, b=4, c=5, d=5 gives x=3, h=4, area 28, perimeter 24,
        // alpha and beta about 53.13°, y=3, and both diagonals about 8.06. When a equals b the
        // divisor 2(a-b) is zero, so x is infinite or NaN and so is every later value.
        if (a != 0 && b != 0 && c != 0 && d != 0) {
            //x = ((a-b)^2 + c^2 - d^2) / 2(a-b)
            x = ((a - b) * (a - b) + (c * c) - (d * d)) / (2 * (a - b));
            xDesc = "$$x = \\frac{(a-b)^2 + c^2 - d^2}{2(a-b)}$$$$x = \\frac{(" + a + "-" + b + ")^2 + " + c + "^2 - " + d + "^2}{2(" + a + "-" + b + ")}"
                    + "$$$$x = " + formatter.format(x) + "$$";

            // Pythagoras in the right triangle formed by leg c, its run x and the height; if x
            // exceeds c the root is NaN.
            h = Math.sqrt((c * c) - (x * x));
            hDesc = xDesc + "<br>$$h= \\sqrt{c^2-x^2}$$$$h= \\sqrt{" + c + "^2-" + x + "^2}$$$$" +
                    "h=" + formatter.format(h) + "$$";

            area = ((a + b) * h) / 2;
            areaDesc = "$$A= \\frac{a+b}{2} \\cdot h$$$$A= \\frac{" + a + "+" + b + "}{2} \\cdot " + formatter.format(h) + "$$$$" +
                    "A= \\frac{" + formatter.format((a + b) * h) + "}{2}$$$$" +
                    "A=" + formatter.format(area) + "$$";

            perimeter = a + b + c + d;
            perimeterDesc = "$$" + perimeterSign + "=a+b+c+d$$$$" + perimeterSign + "=" + a + "+" + b + "+" + c + "+" + d + "$$$$" +
                    perimeterSign + "=" + formatter.format(perimeter) + "$$";

            // The cosine of alpha is run over leg, so this needs |x| <= c to be a real angle.
            alpha = Math.toDegrees(Math.acos(x / c));
            alphaDesc = "$$cos(\\alpha)=\\frac{x}{c}$$$$\\alpha = acos(\\frac{x}{c})"
                    + "$$$$\\alpha = acos(\\frac{" + x + "}{" + c + "})"
                    + "$$$$\\alpha = " + formatter.format(alpha) + "\\degree$$";

            // y is whatever of a is left after b and x.
            y = a - b - x;
            yDesc = "$$y=a-b-x$$$$y=" + a + "-" + b + "-" + formatter.format(x) + "$$$$" +
                    "y=" + formatter.format(y) + "$$";

            beta = Math.toDegrees(Math.acos(y / d));
            betaDesc = "$$cos(\\beta)=\\frac{y}{d}$$$$\\beta = acos(\\frac{y}{d})"
                    + "$$$$\\beta = acos(\\frac{" + formatter.format(y) + "}{" + d + "})"
                    + "$$$$\\beta = " + formatter.format(beta) + "\\degree$$";

            // d1 spans height h and horizontal distance a - y, from the end of a at leg c to the
            // top of leg d.
            d1 = Math.sqrt((h * h) + ((a - y) * (a - y)));
            d1Desc = "$$d1 = \\sqrt{ h^2 + (a-y)^2}$$$$d1 = " +
                    "\\sqrt{ " + formatter.format(h) + "^2 + (" + a + "-" + formatter.format(y) + ")^2}$$$$d1=" + formatter.format(d1) + "$$";

            // Law of cosines in the triangle made of a, c and the angle alpha between them.
            d2 = Math.sqrt(a*a + c*c - 2 * a * c * Math.cos(Math.toRadians(alpha)));
            d2Desc = alphaDesc + "<br>$$d2 = \\sqrt{ a^2 + c^2 - 2ac \\cdot cos(\\alpha) }$$$$d2 = \\sqrt{"
                    + a + "^2 +" + c + "^2 - " + 2*a*c +"\\cdot cos("+ formatter.format(alpha)+") }$$$$d2="+formatter.format(d2)+"$$";
        }

        else if (a != 0 && h != 0 && alpha != 0 && beta != 0) {
            // b, c and d are not known here: the height and the two base angles give them.
            //x = h / tg(alpha), y = h / tg(beta)
            x = h / Math.tan(Math.toRadians(alpha));
            // In this branch x and y come only from the height and the base angles. Example a=10,
            // h=4, alpha=beta=45: x=4, y=4.
            xDesc = "$$x = \\frac{h}{tg(\\alpha)}$$$$x = " + formatter.format(x) + "$$";
            y = h / Math.tan(Math.toRadians(beta));
            yDesc = "$$y=\\frac{h}{tg(\\beta)}$$$$y=" + formatter.format(y) + "$$";

            // With the example, b = 10 - 4 - 4 = 2; if the runs exceed a, b turns negative and no
            // check stops it.
            b = a - x - y;
            bDesc = xDesc + "<br>" + yDesc + "<br>$$b=a-x-y$$$$b=" + formatter.format(b) + "$$";
            // Each leg is the hypotenuse over the height. For 45° this gives c = d ≈ 5.657, and
            // the area is (10+2)·4/2 = 24.
            c = h / Math.sin(Math.toRadians(alpha));
            cDesc = "$$c = \\frac{h}{sin(\\alpha)}$$$$c = " + formatter.format(c) + "$$";
            d = h / Math.sin(Math.toRadians(beta));
            dDesc = "$$d = \\frac{h}{sin(\\beta)}$$$$d = " + formatter.format(d) + "$$";

            area = ((a + b) * h) / 2;
            areaDesc = "$$" + areaSign + "= \\frac{a+b}{2} \\cdot h$$$$" + areaSign + "= \\frac{" + a + "+" + b + "}{2} \\cdot " + h + "$$$$" +
                    areaSign + "= \\frac{" + ((a + b) * h) + "}{2}$$$$" +
                    areaSign + "=" + formatter.format(area) + "$$";

            perimeter = a + b + c + d;
            perimeterDesc = "$$" + perimeterSign + "=a+b+c+d$$$$" + perimeterSign + "=" + a + "+" + b + "+" + c + "+" + d + "$$$$" +
                    perimeterSign + "=" + formatter.format(perimeter) + "$$";

            d1 = Math.sqrt((h * h) + ((a - y) * (a - y)));
            d1Desc = "$$d1 = \\sqrt{ h^2 + (a-y)^2}$$$$d1 = " +
                    "\\sqrt{ " + formatter.format(h) + "^2 + (" + a + "-" + formatter.format(y) + ")^2}$$$$d1=" + formatter.format(d1) + "$$";

            d2 = Math.sqrt(a*a + c*c - 2 * a * c * Math.cos(Math.toRadians(alpha)));
            d2Desc = "$$d2 = \\sqrt{ a^2 + c^2 - 2ac \\cdot cos(\\alpha) }$$$$d2 = \\sqrt{"
                    + a + "^2 + " + c + "^2 - " + formatter.format(2*a*c) +"\\cdot cos("+ alpha+") }$$$$d2="+formatter.format(d2)+"$$";
        }

        else if (a != 0 && b != 0 && h != 0 && alpha != 0) {
            // Both bases, height and alpha known. Example a=10, b=4, h=4, alpha=45: c ≈ 5.657 and
            // x = 4.
            c = h / Math.sin(Math.toRadians(alpha));
            cDesc = "$$c = \\frac{h}{sin(\\alpha)}$$$$c = " + formatter.format(c) + "$$";

            //x = h / tg(alpha)
            x = h / Math.tan(Math.toRadians(alpha));
            xDesc = "$$x = \\frac{h}{tg(\\alpha)}$$$$x = \\frac{" + h + "}{tg(" + alpha + ")}"
                    + "$$$$x = " + formatter.format(x) + "$$";

            // c² - x² equals h², so this gives back the input height up to rounding. It lets hDesc
            // show the step.
            h = Math.sqrt((c * c) - (x * x));
            hDesc = xDesc + "<br>$$h= \\sqrt{c^2-x^2}$$$$h= \\sqrt{" + formatter.format(c) + "^2-" + x + "^2}$$$$" +
                    "h=" + formatter.format(h) + "$$";

            // With the example, y = 10 - 4 - 4 = 2.
            y = a - b - x;
            yDesc = xDesc + "<br>$$y=a-b-x$$$$y=" + a + "-" + b + "-" + formatter.format(x) + "$$$$" +
                    "y=" + formatter.format(y) + "$$";

            // Leg d is the hypotenuse over height and run y. In the example d = √20 ≈ 4.472, beta
            // ≈ 63.43°, and the area is 28.
            d = Math.sqrt((h * h) + (y * y));
            dDesc = yDesc + "<br>$$d= \\sqrt{h^2+y^2}$$$$d= \\sqrt{" + formatter.format(h) + "^2+" + formatter.format(y) + "^2}$$$$" +
                    "d=" + formatter.format(d) + "$$";

            area = ((a + b) * h) / 2;
            areaDesc = "$$" + areaSign + "= \\frac{a+b}{2} \\cdot h$$$$" + areaSign + "= \\frac{" + a + "+" + b + "}{2} \\cdot " + h + "$$$$" +
                    areaSign + "= \\frac{" + ((a + b) * h) + "}{2}$$$$" +
                    areaSign + "=" + formatter.format(area) + "$$";

            perimeter = a + b + c + d;
            perimeterDesc = "$$" + perimeterSign + "=a+b+c+d$$$$" + perimeterSign + "=" + a + "+" + b + "+" + c + "+" + d + "$$$$" +
                    perimeterSign + "=" + formatter.format(perimeter) + "$$";

            // atan2 keeps the side of y: a negative y (the leg d leaning out) gives an obtuse beta,
            // and y == 0 gives 90°.
            beta = Math.toDegrees(Math.atan2(h, y));
            betaDesc = yDesc + "<br>$$tg(\\beta)=\\frac{h}{y}$$$$" +
                    "\\beta = atg(\\frac{h}{y})"
                    + "$$$$\\beta = atg(\\frac{" + h + "}{" + formatter.format(y) + "})"
                    + "$$$$\\beta = " + formatter.format(beta) + "\\degree$$";

            d1 = Math.sqrt((h * h) + ((a - y) * (a - y)));
            d1Desc = yDesc + "<br>$$d1 = \\sqrt{ h^2 + (a-y)^2}$$$$d1 = " +
                    "\\sqrt{ " + formatter.format(h) + "^2 + (" + a + "-" + formatter.format(y) + ")^2}$$$$d1=" + formatter.format(d1) + "$$";

            // Same law-of-cosines diagonal as the other branches; its description shows only the
            // general formula and the result.
            d2 = Math.sqrt(a*a + c*c - 2 * a * c * Math.cos(Math.toRadians(alpha)));
            d2Desc = cDesc + "<br>$$d2 = \\sqrt{ a^2 + c^2 - 2ac \\cdot cos(\\alpha) }$$$$d2=" + formatter.format(d2) + "$$";
        }

        else if (a != 0 && b != 0 && h != 0 && beta != 0) {
            //y= h / tg(beta)
            y = h / Math.tan(Math.toRadians(beta));
            // Both bases, height and beta known. Example a=10, b=4, h=4, beta=45: y = 4.
            yDesc = "$$y=\\frac{h}{tg(\\beta)}$$" +
                    "$$y=\\frac{" + h + "}{tg(" + beta + ")}$$" +
                    "$$y=" + formatter.format(y) + "$$";

            //x = a - b - y
            x = a - b - y;
            // With the example, x = 10 - 4 - 4 = 2; a negative x means leg c leans outward.
            xDesc = "$$x = a-b-y$$$$x = " + a + "-" + b + "-" + formatter.format(y) + "$$$$x = " + formatter.format(x) + "$$";

            // alpha is not known yet: the leg c spans the height h and x
            c = Math.sqrt((h * h) + (x * x));
            // In the example c = √(16+4) ≈ 4.472.
            cDesc = "$$c= \\sqrt{h^2+x^2}$$$$c= \\sqrt{" + formatter.format(h) + "^2+" + formatter.format(x) + "^2}$$$$" +
                    "c = " + formatter.format(c) + "$$";

            // As in the branch above, this gives back h up to rounding so that hDesc can show the
            // step.
            h = Math.sqrt((c * c) - (x * x));
            hDesc = xDesc + "<br>$$h= \\sqrt{c^2-x^2}$$$$h= \\sqrt{" + formatter.format(c) + "^2-" + formatter.format(x) + "^2}$$$$" +
                    "h=" + formatter.format(h) + "$$";

            // In the example d = √32 ≈ 5.657.
            d = Math.sqrt((h * h) + (y * y));
            dDesc = "$$d= \\sqrt{h^2+y^2}$$$$d= \\sqrt{" + formatter.format(h) + "^2+" + formatter.format(y) + "^2}$$$$" +
                    "d=" + formatter.format(d) + "$$";

            area = ((a + b) * h) / 2;
            areaDesc = "$$" + areaSign + "= \\frac{a+b}{2} \\cdot h$$$$" + areaSign + "= \\frac{" + a + "+" + b + "}{2} \\cdot " + h + "$$$$" +
                    areaSign + "= \\frac{" + ((a + b) * h) + "}{2}$$$$" +
                    areaSign + "=" + formatter.format(area) + "$$";

            perimeter = a + b + c + d;
            perimeterDesc = "$$" + perimeterSign + "=a+b+c+d$$$$" + perimeterSign + "=" + a + "+" + b + "+" + c + "+" + d + "$$$$" +
                    perimeterSign + "=" + formatter.format(perimeter) + "$$";

            // In the example alpha = acos(2/4.472) ≈ 63.43°; c is never zero here because h is
            // non-zero.
            alpha = Math.toDegrees(Math.acos(x / c));
            alphaDesc = "$$cos(\\alpha)=\\frac{x}{c}$$$$\\alpha = acos(\\frac{x}{c})"
                    + "$$$$\\alpha = acos(\\frac{" + x + "}{" + c + "})"
                    + "$$$$\\alpha = " + formatter.format(alpha) + "\\degree$$";

            d1 = Math.sqrt((h * h) + ((a - y) * (a - y)));
            d1Desc = "$$d1 = \\sqrt{ h^2 + (a-y)^2}$$$$d1 = " +
                    "\\sqrt{ " + formatter.format(h) + "^2 + (" + a + "-" + formatter.format(y) + ")^2}$$$$d1=" + formatter.format(d1) + "$$";

            d2 = Math.sqrt(a*a + c*c - 2 * a * c * Math.cos(Math.toRadians(alpha)));
            d2Desc = alphaDesc + "<br>$$d2 = \\sqrt{ a^2 + c^2 - 2ac \\cdot cos(\\alpha) }$$$$d2 = \\sqrt{ "
                    + a + "^2 + " + c + "^2 -" + formatter.format(2*a*c) + "\\cdot cos(" + alpha + ")}"
                    + "$$$$d2=" + formatter.format(d2) + "$$";
        }
        else if (a != 0 && b != 0 && h != 0) {
            // Only the bases and height are known, so only the area is computed. Every other value
            // keeps its input and every other description keeps its earlier content.
            area = ((a + b) * h) / 2;
            areaDesc = "$$" + areaSign + "= \\frac{a+b}{2} \\cdot h$$$$" + areaSign + "= \\frac{" + a + "+" + b + "}{2} \\cdot " + h + "$$$$" +
                    areaSign + "= \\frac{" + ((a + b) * h) + "}{2}$$$$" +
                    areaSign + "=" + formatter.format(area) + "$$";
        }

        // The lists are created once in the constructor, so each call appends thirteen more
        // entries after those from earlier calls.
        descList.addAll(Arrays.asList(aDesc, bDesc, cDesc, dDesc, d1Desc, d2Desc, hDesc,alphaDesc, betaDesc, xDesc, yDesc, areaDesc, perimeterDesc));
        // Values not computed by the chosen branch are the inputs as given, zero included.
        vList.addAll(Arrays.asList(a, b, c, d, d1, d2, h, alpha, beta, x, y, area, perimeter));
    }

    @Override
    public String inputValid(List<Double> valuesList) {
        // Returns the same empty string whatever the list holds.
        return "";
    }

    @Override
    public List<String> getDescList() {
        // Returns the field itself, so the caller sees later appends and any change it makes
        // reaches this object.
        return descList;
    }

    @Override
    public List<Double> getVList() {
        // Also the live field. Entry i pairs with entry i of getDescList.
        return vList;
    }
}
