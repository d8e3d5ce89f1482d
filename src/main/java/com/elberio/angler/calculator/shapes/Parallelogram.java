/*
 * Solves a parallelogram from sides a and b plus either the height, an angle or a diagonal,
 * computing the remaining height, angles, diagonals, area and perimeter along with a LaTeX
 * derivation for each. setValues reads seven positional inputs and runs the first branch whose
 * inputs are all non-zero, trying in order (a,b,h), (a,b,alpha), (a,b,beta), (a,b,d1), (a,b,d2)
 * and (a,h). Angles are kept in degrees and converted to radians for Math trigonometry. Results
 * are appended to two parallel lists in a fixed order, read through getDescList and getVList.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Parallelogram implements Shape {

    /**
     * Inputs and results share these fields: a branch overwrites what it derives, and every other
     * field keeps its input value.
     */
    private double a, b, d1, d2, h, alpha, beta, area,  perimeter;
    /**
     * Each description is a string of $$-delimited LaTeX, with steps joined by <br>; any the
     * chosen branch leaves unset stays null.
     */
    private String aDesc,bDesc,d1Desc,d2Desc,hDesc,alphaDesc,betaDesc,areaDesc,perimeterDesc;

    // Strings List for Descriptions
    private List<String> descList = new ArrayList<>();
    // Values List for results
    private List<Double> vList = new ArrayList<>();

    //Get number format
    private NumberFormat formatter = NumberDecimalFormat.getFormatter();

    //Get Area sign
    private String areaSign = ApplicationContext.get().getString(R.string.area_sign);
    /**
     * Localized labels are read once, at construction, from app resources, so ApplicationContext
     * must be available when the object is created.
     */
    private String perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);


    public Parallelogram() {
        //Constructor for Parallelogram
    }

    @Override
    public void setValues(List<Double> valuesList) {
        // Inputs are positional (a, b, d1, d2, h, alpha, beta); fewer than seven entries, or a
        // null entry, throws.
        a = valuesList.get(0);
        b = valuesList.get(1);
        d1 = valuesList.get(2);
        d2 = valuesList.get(3);
        h = valuesList.get(4);
        alpha = valuesList.get(5);
        beta = valuesList.get(6);



        /** Start Calculating **/
        if(a != 0 && b != 0 && h != 0){

            //A
            area = a * h;
            // With the height given, area = a·h; for a=5 and h=2 this is 10. This branch is tried
            // first, so any given angle or diagonal is recomputed.
            areaDesc = "$$A=a \\cdot h$$" +
                "$$A="+a+"\\cdot"+h+"$$" +
                "$$A="+formatter.format(area)+"$$";

            //P
            perimeter = (2*a) + (2*b);
            // Perimeter is 2a + 2b, for example 2·5 + 2·4 = 18.
            perimeterDesc = "$$"+perimeterSign+"= 2 \\cdot a + 2 \\cdot b$$ " +
                    "$$"+perimeterSign+"= 2 \\cdot "+a+" + 2 \\cdot "+b+"$$" +
                    "$$"+perimeterSign+"="+formatter.format(perimeter)+"$$";

            //ALPHA
            alpha = Math.toDegrees(Math.asin(h/b));
            // alpha = asin(h/b) in degrees, which lies in [0°, 90°]; h=2 and b=4 give asin(0.5) =
            // 30°. When h exceeds b, asin returns NaN, and it carries into beta and both
            // diagonals.
            alphaDesc = "$$sin(\\alpha)=\\frac{h}{b}$$" +
                    "$$sin(\\alpha)=\\frac{"+h+"}{"+b+"}$$" +
                    "$$\\alpha = asin(\\frac{"+h+"}{"+b+"})$$" +
                    "$$\\alpha = "+formatter.format(alpha)+"\\degree$$";

            //BETA
            beta = 180-alpha;
            // Consecutive angles are supplementary, so beta = 180 − 30 = 150°; the text repeats
            // the alpha derivation first.
            betaDesc = alphaDesc+"<br>" +
                    "$$\\beta = 180 \\degree - \\alpha$$" +
                    "$$\\beta = 180 \\degree - "+formatter.format(alpha)+"\\degree$$" +
                    "$$\\beta = "+formatter.format(beta)+"\\degree$$";

            //d1
            d1 = Math.sqrt(a*a + b*b - 2*a*b * Math.cos(Math.toRadians(beta)));
            // Law of cosines across beta: a=5, b=4 and beta=150° give d1 = √(41 − 40·cos150°) ≈
            // √75.64 ≈ 8.70.
            d1Desc = "$$d1 = \\sqrt{ a^2 + b^2 - 2ab \\cdot cos(\\beta) }$$" +
                    "$$d1 = \\sqrt{ "+a+"^2 + "+b+"^2 - 2 \\cdot "+a+" \\cdot "+b+" \\cdot cos("+formatter.format(beta)+") }$$" +
                    "$$d1="+formatter.format(d1)+"$$";

            //d2
            d2 = Math.sqrt(a*a + b*b - 2*a*b * Math.cos(Math.toRadians(alpha)));
            // The same law across alpha: cos30° gives d2 ≈ √(41 − 34.64) ≈ 2.52.
            d2Desc = "$$d2 = \\sqrt{ a^2 + b^2 - 2ab \\cdot cos(\\alpha) }$$" +
                    "$$d2 = \\sqrt{ "+a+"^2 + "+b+"^2 - 2 \\cdot "+a+" \\cdot "+b+" \\cdot cos("+formatter.format(alpha)+") }$$" +
                    "$$d2="+formatter.format(d2)+"$$";

        }else if(a != 0 && b != 0 && alpha != 0){

            //h
            h = b *  Math.sin(Math.toRadians(alpha));
            // Reached when h is zero; alpha is converted from degrees to radians, so a=5, b=4 and
            // alpha=30° give h = 4·0.5 = 2.
            hDesc = "$$h=b \\cdot sin(\\alpha) $$" +
                "$$h="+b+"\\cdot sin("+alpha+")$$" +
                "$$h="+formatter.format(h)+"$$";

            //A
            area = a * b * Math.sin(Math.toRadians(alpha));
            // Area comes from the angle instead of h: 5·4·sin30° = 10, which equals a·h.
            areaDesc = "$$" +areaSign+"=a \\cdot b \\cdot sin(\\alpha)$$" +
                "$$" +areaSign+"="+a+"\\cdot "+b+"\\cdot sin("+alpha+")$$" +
                "$$" +areaSign+"="+formatter.format(area)+"$$";

            //beta
            beta = 180-alpha;
            // Raw doubles are concatenated here rather than formatted, so beta prints in Java's
            // default double text.
            betaDesc = "$$\\beta = 180 \\degree - \\alpha$$" +
                    "$$\\beta = 180 \\degree - "+alpha+"\\degree$$" +
                    "$$\\beta = "+beta+"\\degree$$";


            //P
            perimeter = (2*a) + (2*b);
            perimeterDesc = "$$" +perimeterSign+"= 2 \\cdot a + 2 \\cdot b$$ " +
                    "$$" +perimeterSign+"= 2 \\cdot "+a+" + 2 \\cdot "+b+"$$" +
                    "$$" +perimeterSign+"="+formatter.format(perimeter)+"$$";

            //d1
            d1 = Math.sqrt(a*a + b*b - 2*a*b * Math.cos(Math.toRadians(beta)));
            // Both diagonals use the same cosine rule as the first branch, with the given alpha
            // and the derived beta.
            d1Desc = "$$d1 = \\sqrt{ a^2 + b^2 - 2ab \\cdot cos(\\beta) }$$" +
                    "$$d1 = \\sqrt{ "+a+"^2 + "+b+"^2 - 2 \\cdot "+a+" \\cdot "+b+" \\cdot cos("+formatter.format(beta)+") }$$" +
                    "$$d1="+formatter.format(d1)+"$$";

            //d2
            d2 = Math.sqrt(a*a + b*b - 2*a*b * Math.cos(Math.toRadians(alpha)));
            d2Desc = "$$d2 = \\sqrt{ a^2 + b^2 - 2ab \\cdot cos(\\alpha) }$$" +
                    "$$d2 = \\sqrt{ "+a+"^2 + "+b+"^2 - 2 \\cdot "+a+" \\cdot "+b+" \\cdot cos("+formatter.format(alpha)+") }$$" +
                    "$$d2="+formatter.format(d2)+"$$";

        }else if(a != 0 && b != 0 && beta != 0){

            //alpha
            alpha = 180 - beta;
            // Reached when h and alpha are zero; alpha is derived first because h, area and d2
            // below are computed from it.
            alphaDesc = "$$\\alpha = 180 \\degree - \\beta$$" +
                    "$$\\alpha = 180 \\degree - "+beta+"\\degree$$" +
                    "$$\\alpha = "+alpha+"\\degree$$";

            //h
            h = b *  Math.sin(Math.toRadians(alpha));
            // The height and area texts begin with alphaDesc so the 180° − beta step is shown.
            hDesc = alphaDesc+"<br>" +
                    "$$h=b \\cdot sin(\\alpha) $$" +
                    "$$h="+b+"\\cdot sin("+alpha+")$$" +
                    "$$h="+formatter.format(h)+"$$";

            //A
            area = a * b * Math.sin(Math.toRadians(alpha));
            areaDesc = alphaDesc+"<br>" +
                    "$$" +areaSign+"=a \\cdot b \\cdot sin(\\alpha)$$" +
                    "$$" +areaSign+"="+a+"\\cdot "+b+"\\cdot sin("+formatter.format(alpha)+")$$" +
                    "$$" +areaSign+"="+formatter.format(area)+"$$";

            //P
            perimeter = (2*a) + (2*b);
            perimeterDesc = "$$" +perimeterSign+"= 2 \\cdot a + 2 \\cdot b$$ " +
                    "$$" +perimeterSign+"= 2 \\cdot "+a+" + 2 \\cdot "+b+"$$" +
                    "$$" +perimeterSign+"="+formatter.format(perimeter)+"$$";


            //d1
            d1 = Math.sqrt(a*a + b*b - 2*a*b * Math.cos(Math.toRadians(beta)));
            // d1 uses the given beta directly.
            d1Desc = "$$d1 = \\sqrt{ a^2 + b^2 - 2ab \\cdot cos(\\beta) }$$" +
                    "$$d1 = \\sqrt{ "+a+"^2 + "+b+"^2 - 2 \\cdot "+a+" \\cdot "+b+" \\cdot cos("+formatter.format(beta)+") }$$" +
                    "$$d1="+formatter.format(d1)+"$$";

            //d2
            d2 = Math.sqrt(a*a + b*b - 2*a*b * Math.cos(Math.toRadians(alpha)));
            d2Desc = alphaDesc+"<br>" +
                    "$$d2 = \\sqrt{ a^2 + b^2 - 2ab \\cdot cos(\\alpha) }$$" +
                    "$$d2 = \\sqrt{ "+a+"^2 + "+b+"^2 - 2 \\cdot "+a+" \\cdot "+b+" \\cdot cos("+formatter.format(alpha)+") }$$" +
                    "$$d2="+formatter.format(d2)+"$$";
        }else if(a != 0 && b != 0 && d1 != 0){

            //beta
            beta = Math.toDegrees(Math.acos((a*a+b*b-d1*d1)/(2*a*b)));
            // The given diagonal d1 lies opposite beta: cos(beta) = (a²+b²−d1²)/(2ab). For a=5,
            // b=4 and d1≈8.70 the ratio is about −0.866, so beta ≈ 150°. A ratio outside [−1, 1]
            // makes acos return NaN.
            betaDesc = "$$cos(\\beta)=\\frac{a^2+b^2-d1^2}{2ab}$$" +
                    "$$cos(\\beta)=\\frac{"+a+"^2+"+b+"^2-"+d1+"^2}{2 \\cdot "+a+" \\cdot "+b+"}$$" +
                    "$$\\beta = acos(\\frac{"+(a*a+b*b-d1*d1)+"}{"+(2*a*b)+"})$$" +
                    "$$\\beta = "+formatter.format(beta)+"\\degree$$";

            //alpha
            alpha = 180 - beta;
            // alpha is supplementary to the derived beta, and its text repeats the beta
            // derivation.
            alphaDesc = betaDesc + "<br>" +
                    "$$\\alpha = 180 \\degree - \\beta$$" +
                    "$$\\alpha = 180 \\degree - "+formatter.format(beta)+"\\degree$$" +
                    "$$\\alpha = "+formatter.format(alpha)+"\\degree$$";

            //h
            h = b * Math.cos(Math.toRadians(beta-90));
            // b·cos(beta − 90°) equals b·sin(beta), which matches b·sin(alpha) because sin(180° −
            // x) = sin x; 4·cos60° = 2.
            hDesc = betaDesc + "<br>" +
                    "$$h=b \\cdot cos(\\beta - 90 \\degree) $$" +
                    "$$h="+b+"\\cdot cos("+formatter.format(beta)+" - 90) $$" +
                    "$$h="+formatter.format(h)+"$$";

            //A
            area = a * b * Math.sin(Math.toRadians(beta));
            // Area uses sin(beta), which equals sin(alpha).
            areaDesc = betaDesc+"<br>" +
                    "$$" +areaSign+"=a \\cdot b \\cdot sin(\\beta)$$" +
                    "$$" +areaSign+"="+a+"\\cdot"+b+"\\cdot sin("+formatter.format(beta)+")$$" +
                    "$$" +areaSign+"="+formatter.format(area)+"$$";

            //P
            perimeter = (2*a) + (2*b);
            perimeterDesc = "$$" +perimeterSign+"= 2 \\cdot a + 2 \\cdot b$$ " +
                    "$$" +perimeterSign+"= 2 \\cdot "+a+" + 2 \\cdot "+b+"$$" +
                    "$$" +perimeterSign+"="+formatter.format(perimeter)+"$$";

            //d2
            d2 = Math.sqrt(a*a + b*b - 2*a*b * Math.cos(Math.toRadians(alpha)));
            // d1 was given, so only d2 is derived here.
            d2Desc = "$$d2 = \\sqrt{ a^2 + b^2 - 2ab \\cdot cos(\\alpha) }$$" +
                    "$$d2 = \\sqrt{ "+a+"^2 + "+b+"^2 - 2 \\cdot "+a+" \\cdot "+b+" \\cdot cos("+formatter.format(alpha)+") }$$" +
                    "$$d2="+formatter.format(d2)+"$$";

        }else if(a != 0 && b != 0 && d2 != 0){//Used cosinus theorem to calculate alpha from d2

            //alpha
            alpha = Math.toDegrees(Math.acos((a*a+b*b-d2*d2)/(2*a*b)));
            // Mirrors the d1 case, with d2 lying opposite alpha; for d2≈2.52 the ratio is about
            // 0.866, so alpha ≈ 30°.
            alphaDesc = "$$cos(\\alpha)=\\frac{a^2+b^2-d2^2}{2ab}$$" +
                    "$$cos(\\alpha)=\\frac{"+a+"^2+"+b+"^2-"+d2+"^2}{2 \\cdot "+a+" \\cdot "+b+"}$$" +
                    "$$\\alpha = acos(\\frac{"+(a*a+b*b-d2*d2)+"}{"+(2*a*b)+"})$$" +
                    "$$\\alpha = "+formatter.format(alpha)+"\\degree$$";


            //beta
            beta = 180 - alpha;
            betaDesc = alphaDesc+"<br>" +
                    "$$\\beta = 180 \\degree - \\alpha$$" +
                    "$$\\beta = 180 \\degree - "+formatter.format(alpha)+"\\degree$$" +
                    "$$\\beta = "+formatter.format(beta)+"\\degree$$";

            //h
            h = b * Math.sin(Math.toRadians(alpha));
            // h is computed from the derived alpha, and its text repeats that derivation.
            hDesc = alphaDesc+"<br>" +
                    "$$h=b \\cdot sin(\\alpha) $$" +
                    "$$h="+b+"\\cdot sin("+formatter.format(alpha)+")$$" +
                    "$$h="+formatter.format(h)+"$$";

            //A
            area = a * b * Math.sin(Math.toRadians(alpha));
            // This text shows only the formula and the result.
            areaDesc = alphaDesc+"<br>" +
                    "$$A=a \\cdot b \\cdot sin(\\alpha)$$" +
                    "$$A="+formatter.format(area)+"$$";

            //P
            perimeter = (2*a) + (2*b);
            perimeterDesc = "$$" +perimeterSign+"= 2 \\cdot a + 2 \\cdot b$$ " +
                    "$$" +perimeterSign+"= 2 \\cdot "+a+" + 2 \\cdot "+b+"$$" +
                    "$$" +perimeterSign+"="+formatter.format(perimeter)+"$$";

            //d1
            d1 = Math.sqrt(a*a + b*b - 2*a*b * Math.cos(Math.toRadians(beta)));
            // d1 comes from the derived beta, while d2 keeps its given value.
            d1Desc = "$$d1 = \\sqrt{ a^2 + b^2 - 2ab \\cdot cos(\\beta) }$$" +
                    "$$d1 = \\sqrt{ "+a+"^2 + "+b+"^2 - 2 \\cdot "+a+" \\cdot "+b+" \\cdot cos("+formatter.format(beta)+") }$$" +
                    "$$d1="+formatter.format(d1)+"$$";



        }else if(a != 0 && h != 0){

            //A
            area = a * h;
            // Fallback with only a and h: just the area is computed; angles, diagonals and
            // perimeter keep their input values, and their descriptions stay null.
            areaDesc = "$$" +areaSign+"= a \\cdot h$$" +
                    "$$" +areaSign+"="+a+"\\cdot"+h+"$$" +
                    "$$" +areaSign+"="+formatter.format(area)+"$$";

        }


        // The order a, b, d1, d2, h, alpha, beta, area, perimeter matches vList index for index;
        // the lists are appended to, not cleared, across calls.
        descList.addAll(Arrays.asList(aDesc, bDesc, d1Desc, d2Desc, hDesc, alphaDesc, betaDesc, areaDesc,perimeterDesc));
        vList.addAll(Arrays.asList(a,b,d1,d2,h,alpha,beta,area,perimeter));
    }

    @Override
    public String inputValid(List<Double> valuesList) {
        // Accepts any input; valuesList is not read.
        return "";
    }

    @Override
    public List<String> getDescList() {
        // Returns the list filled by setValues; it is empty before the first call.
        return descList;
    }

    @Override
    public List<Double> getVList() {
        return vList;
    }
}
