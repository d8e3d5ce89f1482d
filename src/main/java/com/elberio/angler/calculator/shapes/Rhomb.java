/*
 * Solves a rhombus from its side a plus one more measure, with zero marking an unknown, and builds
 * a LaTeX derivation for every value it derives. setValues tries the second measure in the order
 * h, alpha, beta, d1, d2 and takes the first one that is nonzero alongside a. Each branch settles
 * the angles and derives the height, area, perimeter and diagonals from them. Later descriptions
 * often repeat an earlier angle derivation joined by "<br>", so each reads as a full chain.
 * Results go into two parallel lists, and inputValid accepts every input.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.NumberDecimalFormat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Rhomb implements Shape {

    private double a;

    private double d1;

    private double d2;

    private double h;

    private double alpha;

    private double beta;

    private double area;

    private double perimeter;

    private String aDesc;
    private String alphaDesc;
    private String betaDesc;
    private String d1Desc;
    private String d2Desc;
    private String areaDesc;
    private String perimeterDesc;
    private String hDesc;

    /**
     * Both lists are appended to on every setValues call and never cleared. If a is zero, no
     * branch runs, and area and perimeter stay at 0 with null descriptions.
     */
    private List<String> descList = new ArrayList<>();
    private List<Double> vList = new ArrayList<>();

    NumberFormat formatter = NumberDecimalFormat.getFormatter();

    @Override
    public void setValues(List<Double> values) {
        a = values.get(0);
        d1 = values.get(1);
        d2 = values.get(2);
        h = values.get(3);
        alpha = values.get(4);
        beta = values.get(5);

        if(a != 0 && h != 0)
        {

            area = a * h;
            // Here a and h are concatenated as raw doubles, so they print as 5.0 and 4.0 rather
            // than through the formatter.
            areaDesc = "$$A=a \\cdot h$$" +
                    "$$A=" + a + "\\cdot" + h +"$$" +
                    "$$A=" + formatter.format(area) + "$$";

            perimeter = 4 * a;
            perimeterDesc = "$$P=4 \\cdot a $$ " +
                    "$$P=" + formatter.format(perimeter) + "$$";

            // Math.asin returns 0 to 90 degrees for 0 < h <= a, so alpha is the acute angle; a=5,
            // h=4 gives asin(0.8)=53.13 degrees and beta 126.87. An h above a makes the ratio
            // exceed 1, and asin returns NaN.
            alpha = Math.toDegrees( Math.asin( h / a ));
            alphaDesc = "$$sin(\\alpha)=\\frac{h}{a}$$" +
                    "$$sin(\\alpha)=\\frac{" + h + "}{" + a +"}$$" +
                    "$$\\alpha = asin(\\frac{"+ h + "}{"+ a + "})$$" +
                    "$$\\alpha = "+ formatter.format(alpha) +"\\degree$$";

            beta = 180 - alpha;
            betaDesc = alphaDesc + "<br>$$\\beta = 180 \\degree - \\alpha$$" +
                    "$$\\beta = 180 \\degree - " + formatter.format(alpha) + "\\degree$$" +
                    "$$\\beta = " + formatter.format(beta) + "\\degree$$";

            // d1 uses half of beta and d2 half of alpha, so d1 is the longer diagonal when beta is
            // obtuse. With a=5, h=4, d1=10*sin(63.43)=8.94 and d2=10*sin(26.57)=4.47, and
            // 8.94*4.47/2 matches the area of 20.
            d1 = 2* a*Math.sin(Math.toRadians(beta/2));
            d1Desc = "$$ \\frac{d1}{2} = a \\cdot sin(\\frac{\\beta}{2})$$" +
                    "$$d1 = 2 \\cdot a \\cdot sin(\\frac{\\beta}{2})$$" +
                    "$$d1 = 2 \\cdot" + a + "\\cdot sin(\\frac{" + formatter.format(beta) + "}{2})$$" +
                    "$$d1="+formatter.format(d1)+"$$";

            d2 = 2* a*Math.sin(Math.toRadians(alpha/2));
            d2Desc = "$$ \\frac{d2}{2} = a \\cdot sin(\\frac{\\alpha}{2})$$" +
                    "$$d2 = 2 \\cdot a \\cdot sin(\\frac{\\alpha}{2})$$" +
                    "$$d2 = 2 \\cdot" + a + "\\cdot sin(\\frac{" + formatter.format(alpha) + "}{2})$$" +
                    "$$d2="+formatter.format(d2)+"$$";



        }else if(a != 0 && alpha != 0)
        {

            // Reached only when h is zero. Alpha is taken as given, so alphaDesc stays null, and
            // beta, area and the diagonals all follow from it.
            h = a * Math.sin( Math.toRadians(alpha));
            hDesc = "$$h=a \\cdot sin(\\alpha) $$" +
                            "$$h=" + a + "\\cdot sin(" + alpha + ")$$" +
                            "$$h=" + formatter.format(h) + "$$";

            area = a * a * Math.sin( Math.toRadians(alpha));
            areaDesc = "$$A=a^2 \\cdot sin(\\alpha)$$" +
                    "$$A=" + formatter.format(area) + "$$";

            beta = 180 - alpha;
            betaDesc = "$$\\beta = 180 \\degree - \\alpha$$" +
                    "$$\\beta = 180 \\degree - " + alpha + " \\degree$$" +
                    "$$\\beta = " + beta + "\\degree$$";

            perimeter = 4 * a;
            perimeterDesc = "$$P=4 \\cdot a $$ " +
                    "$$P=" + formatter.format(perimeter) + "$$";


            // Law of cosines in the triangle of two sides enclosing beta: d1^2 = 2a^2 -
            // 2a^2*cos(beta), and d2 likewise with alpha.
            d1 = Math.sqrt(2*a*a - 2*a*a * Math.cos( Math.toRadians(beta)));
            d1Desc = "$$d1 = \\sqrt{ 2a^2 - 2a^2 \\cdot cos(\\beta) }$$" +
                    "$$d1=" + formatter.format(d1) +"$$";

            d2 = Math.sqrt(2*a*a - 2*a*a * Math.cos( Math.toRadians(alpha)));
            d2Desc = "$$d2 = \\sqrt{2a^2 - 2a^2 \\cdot cos(\\alpha) }$$" +
                    "$$d2=" + formatter.format(d2) +"$$";


        }else if(a != 0 && beta != 0)
        {

            // Beta is given here, so betaDesc stays null and alpha is derived first; hDesc and
            // areaDesc then start with that alpha step.
            alpha = 180 - beta;
            alphaDesc = "$$\\alpha = 180 \\degree - \\beta$$" +
                    "$$\\alpha = 180 \\degree - " + beta + "\\degree$$" +
                    "$$\\alpha = " + alpha + "\\degree$$";

            h = a * Math.sin( Math.toRadians(alpha));
            hDesc = alphaDesc + "<br>$$h=a \\cdot sin(\\alpha) $$" +
                                "$$h=" + a + "\\cdot sin(" + alpha + ")$$" +
                                "$$h=" + formatter.format(h) + "$$";

            area = a * a * Math.sin( Math.toRadians(alpha));
            areaDesc = alphaDesc + "<br>$$A=a^2 \\cdot sin(\\alpha)$$" +
                            "$$A=" + formatter.format(area) + "$$";

            perimeter = 4 * a;
            perimeterDesc = "$$P=4 \\cdot a $$ " +
                    "$$P=" + formatter.format(perimeter) + "$$";

            d1 = Math.sqrt(2*a*a - 2*a*a * Math.cos( Math.toRadians(beta)));
            d1Desc = "$$d1 = \\sqrt{2a^2 - 2a^2 \\cdot cos(\\beta) }$$" +
                            "$$d1=" + formatter.format(d1) +"$$";

            d2 = Math.sqrt(a*a + a*a - 2*a*a * Math.cos( Math.toRadians(alpha)));
            d2Desc = "$$d2 = \\sqrt{2a^2 - 2a^2 \\cdot cos(\\alpha) }$$" +
                    "$$d2=" + formatter.format(d2) +"$$";


        }else if(a != 0 && d1 != 0)
        {

            // Law of cosines solved for beta: a=5, d1=8 gives (50-64)/50 = -0.28 and beta 106.26
            // degrees. A d1 above 2a pushes the argument below -1, so acos yields NaN and every
            // value below inherits it.
            beta = Math.toDegrees(Math.acos( (a*a + a*a - d1*d1) / (2*a*a)));
            betaDesc = "$$cos(\\beta)=\\frac{2a^2 - d1^2}{2a^2}$$" +
                                "$$cos(\\beta)=\\frac{2 \\cdot" + a + "^2-" + d1 + "^2}{2 \\cdot " + a + " \\cdot " + a + "}$$" +
                                "$$\\beta = acos(\\frac{" + (a*a + a*a - d1*d1) + "}{" + (2*a*a) + "})$$" +
                                "$$\\beta = " + formatter.format(beta) + "\\degree$$";

            alpha = 180 - beta;
            alphaDesc = betaDesc + "<br>$$\\alpha = 180 \\degree - \\beta$$" +
                                "$$\\alpha = 180 \\degree - " + formatter.format(beta) + "\\degree$$" +
                                "$$\\alpha = " + formatter.format(alpha) + "\\degree$$";

            // cos(beta - 90) equals sin(beta), which equals sin(alpha); with a=5, d1=8 this is
            // 5*0.96=4.8, and the area is 25*0.96=24.
            h = a * Math.cos( Math.toRadians(beta - 90));
            hDesc = betaDesc + "<br>$$h=a \\cdot cos(\\beta - 90 \\degree) $$" +
                                "$$h=" + a + "\\cdot cos(" + formatter.format(beta) + " - 90) $$" +
                                "$$h=" + formatter.format(h) + "$$";


            area = a * a * Math.sin( Math.toRadians(beta));
            areaDesc = betaDesc + "<br>$$A=a^2 \\cdot sin(\\beta)$$" +
                     "$$A=" + formatter.format(area) + "$$";

            perimeter = 4 * a;
            perimeterDesc = "$$P=4 \\cdot a$$ " +
                     "$$P=" + formatter.format(perimeter) + "$$";

            // Only d2 needs computing, since d1 was given; continuing the example,
            // sqrt(50-50*0.28)=6, and 8*6/2 agrees with the area of 24.
            d2 = Math.sqrt(2*a*a - 2*a*a * Math.cos( Math.toRadians(alpha)));
            d2Desc = alphaDesc + "<br>$$d2 = \\sqrt{ 2a^2 - 2a^2 \\cdot cos(\\alpha) }$$" +
                    "$$d2=" + formatter.format(d2) +"$$";


        }else if(a != 0 && d2 != 0)
        {

            // Mirror of the d1 branch with d2 opposite alpha: a=5, d2=6 gives (50-36)/50=0.28 and
            // alpha 73.74 degrees. A d2 above 2a likewise gives NaN.
            alpha = Math.toDegrees(Math.acos( (a*a + a*a - d2*d2) / (2*a*a)));
            alphaDesc = "$$cos(\\alpha)=\\frac{2a^2-d2^2}{2a^2}$$" +
                    "$$cos(\\alpha)=\\frac{2 \\cdot " + a + "^2-" + d2 + "^2}{2 \\cdot " + a + " ^2 }$$" +
                    "$$\\alpha = acos(\\frac{" + (a*a + a*a - d2*d2) + "}{" + (2*a*a) + "})$$" +
                    "$$\\alpha = " + formatter.format(alpha) + "\\degree$$";

            beta = 180 - alpha;
            betaDesc = alphaDesc + "<br>$$\\beta = 180 \\degree - \\alpha$$" +
                    "$$\\beta = 180 \\degree - " + formatter.format(alpha) + "\\degree$$" +
                    "$$\\beta = " + formatter.format(beta) + "\\degree$$";

            h = a * Math.sin( Math.toRadians(alpha));
            hDesc = alphaDesc + "<br>$$h=a \\cdot sin(\\alpha) $$" +
                    "$$h=" + a + "\\cdot sin(" + formatter.format(alpha) + ")$$" +
                    "$$h=" + formatter.format(h) + "$$";

            d1 = Math.sqrt(a*a + a*a - 2*a*a * Math.cos( Math.toRadians(beta)));
            d1Desc = betaDesc + "<br>$$d1 = \\sqrt{ 2 \\cdot a^2 - 2a^2 \\cdot cos(\\beta) }$$" +
                                    "$$d1=" + formatter.format(d1) +"$$";

            area = a * a * Math.sin( Math.toRadians(alpha));
            areaDesc = alphaDesc + "<br>$$A=a^2 \\cdot sin(\\alpha)$$" +
                    "$$A=" + formatter.format(area) + "$$";

            perimeter = 4 * a;
            perimeterDesc = "$$P=4 \\cdot a$$ " +
                    "$$P=" + formatter.format(perimeter) + "$$";
        }

        // Entries follow the order a, d1, d2, h, alpha, beta, area, perimeter; any value entered
        // rather than derived, such as a, has a null description.
        descList.addAll(Arrays.asList(aDesc, d1Desc, d2Desc, hDesc, alphaDesc, betaDesc, areaDesc, perimeterDesc));
        vList.addAll(Arrays.asList(a, d1, d2, h, alpha, beta, area, perimeter));

    }

    @Override
    public String inputValid(List<Double> valuesList) {
        // No input combination is rejected here.
        return "";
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
