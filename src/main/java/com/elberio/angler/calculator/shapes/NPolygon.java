/*
 * Computes a regular polygon's circumradius R, height h = R·cos(π/n), side a, area, perimeter and
 * angles from n plus one of a, h or R, and builds a step-by-step LaTeX derivation string for each
 * value. setValues reads six positional inputs and takes the first branch whose inputs are
 * non-zero, trying a, then h, then R. Whenever n is non-zero it also fills the interior and
 * central angles. All results are appended to two parallel lists in a fixed order, which
 * getDescList and getVList return.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NPolygon implements Shape {

    /**
     * Inputs and results share these fields: setValues overwrites the fields its branch derives,
     * and every other field keeps its input value.
     */
    private double n, a, h, R, alpha, beta;
    /**
     * Each derivation is held as $$-delimited LaTeX; any description the chosen branch does not
     * build stays null.
     */
    private String nDesc,aDesc,hDesc,RDesc, alphaDesc, betaDesc;
    private double area;
    private String areaDesc;
    private double perimeter;
    private String perimeterDesc;

    // Strings List for Descriptions
    private List<String> descList = new ArrayList<>();
    // Values List for results
    private List<Double> vList = new ArrayList<>();

    //Get number format
    private NumberFormat formatter = NumberDecimalFormat.getFormatter();
    /**
     * Rounds to whole numbers so that n and n-2 print without decimals in the angle derivations.
     */
    private NumberFormat formatterInteger = new DecimalFormat("#0");

    //Get Area sign
    private String areaSign = ApplicationContext.get().getString(com.elberio.angler.R.string.area_sign);
    /**
     * Localized labels are read from app resources once, at construction, so ApplicationContext
     * must be ready before a polygon is created.
     */
    private String perimeterSign = ApplicationContext.get().getString(com.elberio.angler.R.string.perimeter_sign);

    public NPolygon() {
        //Constructor for N polygon
    }

    @Override
    public void setValues(List<Double> valuesList) {
        // Inputs are positional (n, a, h, R, alpha, beta), so the list needs at least six non-null
        // entries or get or unboxing throws.
        n = valuesList.get(0);
        a = valuesList.get(1);
        h = valuesList.get(2);
        R = valuesList.get(3);
        alpha = valuesList.get(4);
        beta = valuesList.get(5);


        /** Start Calculating **/
        if(n != 0 && a != 0){
            // Given the side, R = a / (2·sin(π/n)); for n=6 and a=2, sin(π/6)=0.5, so R=2. This
            // branch runs whenever a is non-zero, so any given h or R is recomputed.
            R = a / (2 * Math.sin(Math.PI/n));
            RDesc = "$$R=\\frac{a}{2 \\cdot sin(\\frac{\\pi}{n})}$$" +
                    "$$R=\\frac{"+a+"}{2 \\cdot sin(\\frac{"+formatter.format(Math.PI)+"}{"+n+"})}$$" +
                    "$$R=\\frac{"+a+"}{2 \\cdot sin("+formatter.format(Math.PI/n)+")}$$" +
                    "$$R=\\frac{"+a+"}{2 \\cdot"+formatter.format(Math.sin(Math.PI/n))+"}$$" +
                    "$$R=\\frac{"+a+"}{"+formatter.format(Math.sin(Math.PI/n)*2)+"}$$" +
                    "$$R="+formatter.format(R)+"$$";
            // From that R, n=6 and R=2 give h = 2·cos(π/6) ≈ 1.732; then area = 6·2·1.732/2 ≈
            // 10.392 and perimeter = 12.
            h = R * Math.cos(Math.PI/n);
            hDesc = "$$h=R \\cdot cos(\\frac{\\pi}{n})$$" +
                    "$$h="+formatter.format(R)+"\\cdot cos(\\frac{\\pi}{"+n+"})$$" +
                    "$$h="+formatter.format(R)+"\\cdot cos(\\frac{"+formatter.format(Math.PI)+"}{"+n+"})$$" +
                    "$$h="+formatter.format(R)+"\\cdot cos("+formatter.format(Math.PI/n)+")$$" +
                    "$$h="+formatter.format(R)+"\\cdot"+formatter.format(Math.cos(Math.PI/n))+"$$" +
                    "$$h="+formatter.format(h)+"$$";
            area = (n * a * h) / 2;
            // The area text starts with the h derivation so the reader sees where h came from.
            areaDesc = hDesc + "<br>" +
                    "$$" +areaSign+"=\\frac{n \\cdot a \\cdot h}{2}$$" +
                    "$$" +areaSign+"=\\frac{"+n+"\\cdot"+formatter.format(a)+"\\cdot"+formatter.format(h)+"}{2}$$" +
                    "$$" +areaSign+"="+formatter.format(area)+"$$";

            //Perimeter
            perimeter = n * a;
            perimeterDesc = "$$" +perimeterSign+"=n \\cdot a$$" +
                    "$$" +perimeterSign+"="+n+"\\cdot"+formatter.format(a)+"$$" +
                    "$$" +perimeterSign+"="+formatter.format(perimeter)+"$$";

        }else if(n != 0 && h != 0){
            // Reached only when a is zero: R is recovered from h, then a from R, so area and
            // perimeter use the derived side.
            R = h / Math.cos(Math.PI/n);
            RDesc = "$$R=\\frac{h}{cos(\\frac{\\pi}{n})}$$" +
                    "$$R=\\frac{"+h+"}{cos(\\frac{\\pi}{"+n+"})}$$" +
                    "$$R="+formatter.format(R)+"$$";
            a = R * (2 * Math.sin(Math.PI/n));
            // aDesc embeds RDesc, and the area and perimeter texts embed aDesc, so the chain from
            // R to a appears before each formula.
            aDesc = RDesc + "<br>" +
                    "$$a = R \\cdot 2sin(\\frac{\\pi}{n})$$" +
                    "$$a = "+formatter.format(a)+"$$";
            area = (n * a * h) / 2;
            areaDesc = aDesc + "<br>" +
                    "$$" +areaSign+"=\\frac{n \\cdot a \\cdot h}{2}$$" +
                    "$$" +areaSign+"=\\frac{"+n+"\\cdot"+a+"\\cdot"+formatter.format(h)+"}{2}$$" +
                    "$$" +areaSign+"="+formatter.format(area)+"$$";

            //Perimeter
            perimeter = n * a;
            perimeterDesc = aDesc + "<br>" +
                    "$$" +perimeterSign+"=n \\cdot a$$" +
                    "$$" +perimeterSign+"="+n+"\\cdot"+a+"$$" +
                    "$$" +perimeterSign+"="+formatter.format(perimeter)+"$$";
        }else if(n != 0 && R != 0){
            // Reached only when a and h are both zero; both values are taken directly from R.
            h = R * Math.cos(Math.PI/n);
            hDesc = "$$h=R \\cdot cos(\\frac{\\pi}{n})$$" +
                    "$$h="+formatter.format(h)+"$$";
            a = R * (2 * Math.sin(Math.PI/n));
            aDesc = "$$a = R \\cdot 2sin(\\frac{\\pi}{n})$$" +
                    "$$a = "+formatter.format(a)+"$$";
            area = (n * a * h) / 2;
            areaDesc = aDesc + "<br>" +
                    "$$" +areaSign+"=\\frac{n \\cdot a \\cdot h}{2}$$" +
                    "$$" +areaSign+"=\\frac{"+n+"\\cdot"+a+"\\cdot"+formatter.format(h)+"}{2}$$" +
                    "$$" +areaSign+"="+formatter.format(area)+"$$";

            //Perimeter
            perimeter = n * a;
            perimeterDesc = aDesc + "<br>" +
                    "$$" +perimeterSign+"=n \\cdot a$$" +
                    "$$" +perimeterSign+"="+n+"\\cdot"+a+"$$" +
                    "$$" +perimeterSign+"="+formatter.format(perimeter)+"$$";
        }

        // The angles depend only on n, so they are filled whichever branch ran; with n=0 no branch
        // runs and alpha and beta keep their input values.
        if(n != 0){

            // Alpha for Polygon has the same angles
            alpha = (n-2) * 180 / n;
            // For n=6: (6-2)·180/6 = 120°.
            alphaDesc = "$$\\alpha = (n-2) \\cdot \\frac{180 \\degree}{n}$$" +
                    "$$\\alpha = ("+formatterInteger.format(n)+"-2) \\cdot \\frac{180 \\degree}{"+formatterInteger.format(n)+"}$$" +
                    "$$\\alpha = \\frac{"+formatterInteger.format(n-2)+"\\cdot 180 \\degree}{"+formatterInteger.format(n)+"}$$" +
                    "$$\\alpha = "+formatter.format(alpha)+"\\degree$$";

            // Central angle; n=6 gives 360/6 = 60°.
            beta = 360 / n;
            betaDesc = "$$\\beta = \\frac{360 \\degree}{n}$$" +
                    "$$\\beta = \\frac{360 \\degree}{"+formatterInteger.format(n)+"}$$" +
                    "$$\\beta = "+formatter.format(beta)+"\\degree$$";
        }


        // Entries are appended in the fixed order n, a, h, R, alpha, beta, area, perimeter,
        // matching vList index for index; the lists are not cleared, so repeated calls keep
        // earlier results ahead of new ones.
        descList.addAll(Arrays.asList(nDesc, aDesc, hDesc,RDesc, alphaDesc, betaDesc, areaDesc,perimeterDesc));
        vList.addAll(Arrays.asList(n,a,h,R,alpha,beta,area,perimeter));
    }

    @Override
    public String inputValid(List<Double> valuesList) {
        // Returns an empty string for every input without reading valuesList.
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
