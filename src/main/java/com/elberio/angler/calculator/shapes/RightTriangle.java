/*
 * Solves a right triangle from a partial set of entered values and builds a LaTeX-style,
 * step-by-step explanation for each quantity. setValues reads eight numbers in fixed order (a, b,
 * c, alpha, beta, gamma, area, perimeter), where zero means not entered. It first fills a missing
 * acute angle from its complement, then uses the first matching pair of known values to derive the
 * remaining sides and angles. An entered area then overrides the legs, and area and perimeter are
 * computed only if still zero. Results land in two parallel lists read back through getDescList
 * and getVList; inputValid is a separate check that returns a warning text or an empty string.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RightTriangle implements Shape {

    /**
     * Each string starts null and is set only by a step that derives that quantity; the strings
     * chain formulas between $$ delimiters, joined in places by <br>.
     */
    private String  aDesc,bDesc,cDesc,alphaDesc,betaDesc,gammaDesc,areaDesc,perimeterDesc;
    /**
     * Angles are in degrees; inside setValues a zero in any of these means the value is unknown.
     */
    private double a,b,c,alpha,beta,gamma,area,perimeter;
    private String areaSign;
    private String perimeterSign;
    /**
     * Parallel to vList: the explanation at each index belongs to the value at the same index of
     * vList.
     */
    private List<String> descList = new ArrayList<>();
    private List<Double> vList = new ArrayList<>();
    /**
     * Used for every number placed in an explanation, so the displayed digits follow
     * NumberDecimalFormat's settings while the stored doubles keep full precision.
     */
    private NumberFormat formatter;

    /**
     * Reads the area and perimeter symbols from string resources through ApplicationContext, so
     * that context must be available before any instance is created.
     */
    public RightTriangle(){
        formatter = NumberDecimalFormat.getFormatter();
        areaSign = ApplicationContext.get().getString(R.string.area_sign);
        perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);
    }

    @Override
    public void setValues(List<Double> values) {
        // The list must hold at least eight entries; index 5 is never read because gamma is always
        // the right angle.
        a = values.get(0);
        b = values.get(1);
        c = values.get(2);
        alpha = values.get(3);
        beta = values.get(4);
        gamma = 90.0;
        area = values.get(6);
        perimeter = values.get(7);

        // A single entered acute angle fixes the other, e.g. alpha 30 gives beta 60. If both are
        // entered, alpha wins and the entered beta is overwritten.
        if(alpha != 0){
            beta = 90 - alpha;
            betaDesc = "$$\\beta=90-\\alpha$$" + "$$\\beta=90-"+formatter.format(alpha)+"$$" + "$$\\beta="+formatter.format(beta)+"$$";
        }
        else if(beta != 0){
            alpha = 90 - beta;
            alphaDesc = "$$\\alpha=90-\\beta$$" + "$$\\alpha=90-"+formatter.format(beta)+"$$" + "$$\\alpha="+formatter.format(alpha)+"$$";
        }

        // Two legs give everything. With a=3 and b=4, c=5, alpha=atan(3/4)≈36.87° and
        // beta=atan(4/3)≈53.13°. These angles replace any that were entered.
        if(a != 0 && b != 0){
            c = Math.sqrt((a*a)+(b*b));
            alpha = Math.toDegrees(Math.atan(a/b));
            beta = Math.toDegrees(Math.atan(b/a));

            cDesc = "$$c=\\sqrt{a^2+b^2}$$" + "$$c=\\sqrt{"+formatter.format(a)+"^2+"+formatter.format(b)+"^2}$$" +
                    "$$c=\\sqrt{"+formatter.format((a * a) + (b * b))+"}$$" + "$$c="+formatter.format(c)+"$$";

            alphaDesc = "$$\\alpha = \\arctan(\\frac{a}{b})$$" +
                    "$$\\alpha = \\arctan(\\frac{"+formatter.format(a)+"}{"+formatter.format(b)+"})$$" +
                    "$$\\alpha = \\arctan(" + formatter.format(a / b) + ")$$" + "$$\\alpha = "+formatter.format(alpha)+"^{\\circ}$$";

            betaDesc = "$$\\beta = \\arctan(\\frac{b}{a})$$" +
                    "$$\\beta = \\arctan(\\frac{"+formatter.format(b)+"}{"+formatter.format(a)+"})$$" +
                    "$$\\beta = \\arctan(" + formatter.format(b / a) + ")$$" + "$$\\beta = "+formatter.format(beta)+"^{\\circ}$$";
        }

        else if(a != 0 && c != 0){
            // Leg a and hypotenuse c: b comes from Pythagoras, alpha from asin(a/c) and beta from
            // acos(a/c); e.g. a=3, c=5 gives b=4, alpha≈36.87° and beta≈53.13°. a must be smaller
            // than c, or the square root and asin return NaN; inputValid warns about this case.
            b = Math.sqrt((c*c)-(a*a));
            alpha = Math.toDegrees(Math.asin(a/c));
            beta = Math.toDegrees(Math.acos(a/c));

            bDesc = "$$b=\\sqrt{c^2-a^2}$$" + "$$b=\\sqrt{"+formatter.format(c)+"^2-"+formatter.format(a)+"^2}$$" +
                    "$$b=\\sqrt{"+formatter.format((c * c) - (a * a))+"}$$" + "$$b="+formatter.format(b)+"$$";

            alphaDesc = "$$\\alpha = \\arcsin(\\frac{a}{c})$$" +
                    "$$\\alpha = \\arcsin(\\frac{"+formatter.format(a)+"}{"+formatter.format(c)+"})$$" +
                    "$$\\alpha = \\arcsin(" + formatter.format(a / c) + ")$$" + "$$\\alpha = "+formatter.format(alpha)+"^{\\circ}$$";

            betaDesc = "$$\\beta = \\arccos(\\frac{a}{c})$$" +
                    "$$\\beta = \\arccos(\\frac{"+formatter.format(a)+"}{"+formatter.format(c)+"})$$" +
                    "$$\\beta = \\arccos(" + formatter.format(a / c) + ")$$" + "$$\\beta = "+formatter.format(beta)+"^{\\circ}$$";
        }

        else if(b != 0 && c != 0){
            // Mirror of the previous case with leg b: a=√(c²−b²), alpha=acos(b/c), beta=asin(b/c);
            // e.g. b=4, c=5 gives a=3.
            a = Math.sqrt((c*c)-(b*b));
            alpha = Math.toDegrees(Math.acos(b/c));
            beta = Math.toDegrees(Math.asin(b/c));

            aDesc = "$$a=\\sqrt{c^2-b^2}$$" + "$$a=\\sqrt{"+formatter.format(c)+"^2-"+formatter.format(b)+"^2}$$" +
                    "$$a=\\sqrt{"+formatter.format((c * c) - (b * b))+"}$$" + "$$a="+formatter.format(a)+"$$";

            alphaDesc = "$$\\alpha = \\arccos(\\frac{b}{c})$$" +
                    "$$\\alpha = \\arccos(\\frac{"+formatter.format(b)+"}{"+formatter.format(c)+"})$$" +
                    "$$\\alpha = \\arccos(" + formatter.format(b / c) + ")$$" + "$$\\alpha = "+formatter.format(alpha)+"^{\\circ}$$";

            betaDesc = "$$\\beta = \\arcsin(\\frac{b}{c})$$" +
                    "$$\\beta = \\arcsin(\\frac{"+formatter.format(b)+"}{"+formatter.format(c)+"})$$" +
                    "$$\\beta = \\arcsin(" + formatter.format(b / c) + ")$$" + "$$\\beta = "+formatter.format(beta)+"^{\\circ}$$";
        }

        else if(a != 0 && alpha != 0){
            // One leg plus an angle keeps both angles from the complement step and computes only
            // the other leg and c; e.g. a=3 and alpha=30° give b=3/tan30°≈5.196 and c=3/sin30°=6.
            b = a / Math.tan(Math.toRadians(alpha));
            c = a / Math.sin(Math.toRadians(alpha));

            bDesc = "$$b=\\frac{a}{tan(\\alpha)}$$" + "$$b=\\frac{"+formatter.format(a)+"}{tan(" + formatter.format(alpha) + ")}$$" +
                    "$$b="+formatter.format(b)+"$$";

            cDesc = "$$c=\\frac{a}{sin(\\alpha)}$$" + "<br>$$c=\\frac{" + formatter.format((a)) +
                    "}{sin("+formatter.format((alpha))+")}$$" + "$$c="+formatter.format(c)+"$$";
        }

        else if(a != 0 && beta != 0){
            b = a * Math.tan(Math.toRadians(beta));
            c = a / Math.cos(Math.toRadians(beta));

            bDesc = "$$b=a·tan(\\beta)$$" + "$$b="+formatter.format(a)+"\\cdot tan(" + formatter.format(beta) + ")$$" +
                    "$$b="+formatter.format(b)+"$$";

            cDesc = "$$c=\\frac{a}{cos(\\beta)}$$" + "$$c=\\frac{" + formatter.format((a)) +
                    "}{tan("+formatter.format((beta))+")}$$" + "c="+formatter.format(c)+"$$";
        }

        else if(b != 0 && alpha != 0){
            // Here b is the leg adjacent to alpha; e.g. b=4 and alpha≈36.87° give a=4·tan(alpha)≈3
            // and c=4/cos(alpha)≈5.
            a = b * Math.tan(Math.toRadians(alpha));
            c = b / Math.cos(Math.toRadians(alpha));

            aDesc = "$$a=b·tan(\\alpha)$$" + "<br>$$a="+formatter.format(b)+"\\cdot tan(" + formatter.format(alpha) + ")$$" +
                    "$$a="+formatter.format(a)+"$$";

            cDesc = "$$c=\\frac{b}{cos(\\alpha)}$$" + "$$c=\\frac{" + formatter.format((b)) +
                    "}{cos("+formatter.format((alpha))+")}$$" + "$$c="+formatter.format(c)+"$$";
        }

        else if(b != 0 && beta != 0){
            a = b / Math.tan(Math.toRadians(beta));
            c = b / Math.sin(Math.toRadians(beta));

            aDesc = "$$a=\\frac{b}{tan(\\beta)}$$" + "$$a=\\frac{" + formatter.format(b) + "}{cos("+formatter.format((beta))+")}$$" +
                    "$$a="+formatter.format(a)+"$$";

            cDesc = "$$c=\\frac{b}{sin(\\beta)}$$" + "$$c=\\frac{" + formatter.format((b)) +
                    "}{sin("+formatter.format((beta))+")}$$" + "$$c="+formatter.format(c)+"$$";
        }

        else if(c != 0 && alpha != 0){
            // Hypotenuse with alpha: a is the leg opposite alpha (c·sin) and b the adjacent one
            // (c·cos); e.g. c=10 and alpha=30° give a=5 and b≈8.66.
            a = c * Math.sin(Math.toRadians(alpha));
            b = c * Math.cos(Math.toRadians(alpha));

            aDesc = "$$a=c·sin(\\alpha)$$" + "$$a=" + formatter.format(c) + "\\cdot sin(" + formatter.format(alpha) + ")$$" +
                    "$$a="+formatter.format(a)+"$$";

            bDesc = "$$b=c·cos(\\alpha)$$" + "$$b=" + formatter.format(c) + "\\cdot cos(" + formatter.format((alpha)) +
                    ")$$" +  "$$b="+formatter.format(b)+"$$";
        }

        else if(c != 0 && beta != 0){
            a = c * Math.cos(Math.toRadians(beta));
            b = c * Math.sin(Math.toRadians(beta));

            aDesc = "$$a=c·cos(\\beta)$$" + "$$a=" + formatter.format(c) + "\\cdot cos(" + formatter.format(beta) + ")$$" +
                    "$$a="+formatter.format(a)+"$$";

            bDesc = "$$b=c·sin(\\beta)$$" + "$$b=" + formatter.format(c) + "\\cdot sin(" + formatter.format((beta)) +
                    ")$$" +  "$$b="+formatter.format(b)+"$$";
        }

        // An entered area takes precedence. It recomputes b from a if a is known, otherwise a from
        // b, otherwise both legs from c, then rebuilds c and both angles. E.g. area 6 with a=3
        // gives b=4 and c=5, replacing any c from the branches above.
        if(area != 0){
            areaDesc = null;
            if(a != 0){
                b = (2 * area) / a;
                bDesc = "$$b=\\frac{2\\cdot " + areaSign + "}{a}$$" + "$$b=\\frac{2\\cdot " + formatter.format(area) + "}{"+formatter.format(a)+"}$$" +
                        "$$b=\\frac{" + formatter.format(area * 2) + "}{"+formatter.format(a)+"}$$" + "$$b="+formatter.format(b)+"$$";
            }
            else if (b != 0){
                a = (2 * area) / b;
                aDesc = "$$a=\\frac{2 \\cdot " + areaSign + "}{b}$$" + "$$a=\\frac{2 \\cdot " + formatter.format(area) + "}{"+formatter.format(b)+"}$$" +
                        "$$a=\\frac{" + formatter.format(area * 2) + "}{"+formatter.format(b)+"}$$" + "$$a="+formatter.format(a)+"$$";
            }
            else if (c != 0){
                // a·b = 2·P and a²+b² = c², so a+b = √(c²+4P) and b-a = √(c²-4P); a is taken as the
                // shorter leg. E.g. area 6 with c=5 gives a=(7-1)/2=3 and b=4.
                a = (Math.sqrt(c*c + 4*area) - Math.sqrt(c*c - 4*area)) / 2;
                // Once a is known, b follows from the area, e.g. 2·6/3=4. The formula above needs
                // 4·area ≤ c², otherwise the second square root is NaN.
                b = (2 * area) / a;
                aDesc = "$$a=\\frac{\\sqrt{c^2+4\\cdot " + areaSign + "}-\\sqrt{c^2-4\\cdot " + areaSign + "}}{2}$$" +
                        "$$a=\\frac{\\sqrt{" + formatter.format(c * c) + "+" + formatter.format(4 * area) + "}-\\sqrt{" + formatter.format(c * c) + "-" + formatter.format(4 * area) + "}}{2}$$" +
                        "$$a=\\frac{" + formatter.format(Math.sqrt(c*c + 4*area)) + "-" + formatter.format(Math.sqrt(c*c - 4*area)) + "}{2}$$" + "$$a="+formatter.format(a)+"$$";
                bDesc = "$$b=\\frac{2\\cdot " + areaSign + "}{a}$$" + "$$b=\\frac{2\\cdot " + formatter.format(area) + "}{"+formatter.format(a)+"}$$" +
                        "$$b=\\frac{" + formatter.format(area * 2) + "}{"+formatter.format(a)+"}$$" + "$$b="+formatter.format(b)+"$$";
            }
            // With an area entered, c and both angles are always rebuilt from the final legs. If
            // the area came with no side at all, a and b stay zero, c becomes 0 and both angles
            // NaN from 0/0.
            c = Math.sqrt((a*a)+(b*b));
            alpha = Math.toDegrees(Math.atan(a/b));
            beta = Math.toDegrees(Math.atan(b/a));

            // The leg steps are spliced into the hypotenuse and angle explanations so the display
            // shows where a and b came from; a leg that was typed has no steps to splice.
            String legsDesc = (aDesc == null ? "" : aDesc + "<br>") + (bDesc == null ? "" : bDesc + "<br>");
            cDesc = "$$c=\\sqrt{a^2 + b^2}$$" + legsDesc +
                    "$$c=\\sqrt{"+formatter.format(a)+"^2+"+formatter.format(b)+"^2}$$" +
                    "$$c=\\sqrt{"+formatter.format((a * a) + (b * b))+"}$$" +"$$c="+formatter.format(c)+"$$";

            alphaDesc = "$$\\alpha = \\arctan(\\frac{a}{b})$$"  + legsDesc +
                    "$$\\alpha = \\arctan(\\frac{"+formatter.format(a)+"}{"+formatter.format(b)+"})$$" +
                    "$$\\alpha = \\arctan(" + formatter.format(a / b) + ")$$" + "$$\\alpha = "+formatter.format(alpha)+"^{\\circ}$$";

            betaDesc = "$$\\beta = \\arctan(\\frac{b}{a})$$"  + legsDesc +
                    "$$\\beta = \\arctan(\\frac{"+formatter.format(b)+"}{"+formatter.format(a)+"})$$" +
                    "$$\\beta = \\arctan(" + formatter.format(b / a) + ")$$" + "$$\\beta = "+formatter.format(beta)+"^{\\circ}$$";
        }

        // Gamma is the right angle, so its explanation never depends on the inputs.
        gammaDesc = "$$\\gamma=90\\degree$$";

        // An entered area is kept as typed; only a zero area is computed from the legs, e.g. legs
        // 3 and 4 give 6.
        if(area ==0)
            area = (a * b)/2;
        areaDesc = "$$"+areaSign+"=\\frac{a\\times b}{2}$$" + "$$"+areaSign+"=\\frac{"+formatter.format(a)+"\\times"+formatter.format(b)+"}{2}$$" +
                "$$"+areaSign+"="+formatter.format(area)+"$$";

        // Same rule for the perimeter: a typed value is kept, otherwise a+b+c, e.g. 3+4+5=12.
        if(perimeter ==0)
            perimeter = a + b + c;
        perimeterDesc = "$$"+perimeterSign+"= a+b+c$$" + "$$"+perimeterSign+"= "+formatter.format(a)+"+"+formatter.format(b)+"+"+formatter.format(c)+"$$" +
                "$$"+perimeterSign+"= "+formatter.format(perimeter)+"$$";

        // The lists are appended to, not cleared, so a second call on the same instance adds eight
        // more entries after the first eight. A slot holds null where no step derived that
        // quantity.
        descList.addAll(Arrays.asList(aDesc,bDesc,cDesc,alphaDesc,betaDesc,gammaDesc,areaDesc,perimeterDesc));
        vList.addAll(Arrays.asList(a,b,c,alpha,beta,gamma,area,perimeter));
    }

    /**
     * Returns the first warning that applies, or an empty string when none does. The side checks
     * run only when c is positive: a leg not shorter than the hypotenuse gives warning 1 for a or
     * 2 for b. Warning 3 needs no sides and fires when alpha+beta exceed 90, e.g. 50 and 45.
     */
    @Override
    public String inputValid(List<Double> valuesList) {
        String warningMsg;
        if (valuesList.get(0) >= valuesList.get(2) &&
                valuesList.get(2) > 0) {
            warningMsg =  ApplicationContext.get().getString(R.string.right_triangle_warning_1);
        }
        else if (valuesList.get(1) >= valuesList.get(2) &&
                valuesList.get(2) > 0) {
            warningMsg =  ApplicationContext.get().getString(R.string.right_triangle_warning_2);
        }
        else if(valuesList.get(3)+valuesList.get(4)>90){
            warningMsg =  ApplicationContext.get().getString(R.string.right_triangle_warning_3);
        }
        else
            warningMsg = "";

        return warningMsg;
    }

    /**
     * Returns the internal list itself, so a caller sees and can change the same list this object
     * fills.
     */
    @Override
    public List<String> getDescList() {
        return descList;
    }

    @Override
    public List<Double> getVList() {
        return vList;
    }
}
