/*
 * Solves a rectangle from a partial set of inputs, where zero marks an unknown, and records each
 * derived value with a LaTeX derivation string. setValues first recovers a missing side from one
 * of six pairings of side, diagonal, area and perimeter. It then fills in the diagonal, area and
 * perimeter from the two sides. The results land in two parallel lists read back through
 * getDescList and getVList, while inputValid separately returns a warning for side, diagonal and
 * perimeter combinations the formulas cannot satisfy.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Rectangle implements Shape {

    private double a;
    private double b;
    private double d1;
    private double alpha;
    private double area;
    private double perimeter;

    private String aDesc;
    private String bDesc;
    private String d1Desc;
    private String alphaDesc;
    private String areaDesc;
    private String perimeterDesc;


    /**
     * Parallel lists in the order a, b, d1, alpha, area, perimeter; setValues appends to them and
     * never clears them, so a second call adds six more entries after the first six.
     */
    private List<String> descList = new ArrayList<>();
    private List<Double> vList = new ArrayList<>();

    private NumberFormat formatter = NumberDecimalFormat.getFormatter();
    private String areaSign = ApplicationContext.get().getString(R.string.area_sign);
    private String perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);

    @Override
    public void setValues(List<Double> values) {
        a = values.get(0);
        b = values.get(1);
        d1 = values.get(2);
        // Index 3 of the input is never read: the angle is fixed at 90 degrees and gets a constant
        // description.
        alpha = 90; alphaDesc = "$$\\alpha=90\\degree$$";
        area = values.get(4);
        perimeter = values.get(5);


        // Only the first matching pair is used, so with a and d1 both given, b is recomputed from
        // them even if b was also entered. Example: a=3, d1=5 gives b=sqrt(25-9)=4. If no pair
        // matches, a and b are kept as entered.
        if(a != 0 && d1 != 0){

            b = Math.sqrt(d1*d1 - a*a);
            bDesc = "$$b=\\sqrt{d1^2-a^2}$$" +
                    "$$b=\\sqrt{" + formatter.format(d1)+"^2-"+formatter.format(a)+"^2}$$" +
                    "$$b="+formatter.format(b)+"$$";

        }else if(b != 0 && d1 != 0){

            a = Math.sqrt(d1*d1 - b*b);
            aDesc = "$$a=\\sqrt{d1^2-b^2}$$" +
                    "$$a=\\sqrt{" + formatter.format(d1)+"^2-"+formatter.format(b)+"^2}$$" +
                    "$$a="+formatter.format(a)+"$$";

        }else if(area != 0 && a != 0){

            b = area/a;
            bDesc = "$$b=\\frac{"+areaSign+"}{a}$$" +
                    "$$b=\\frac{"+formatter.format(area)+"}{"+formatter.format(a)+"}$$" +
                    "$$b="+formatter.format(b)+"$$";

        }else if(area != 0 && b != 0){

            a = area/b;
            aDesc = "$$a=\\frac{"+areaSign+"}{b}$$" +
                    "$$a=\\frac{"+formatter.format(area)+"}{"+formatter.format(b)+"}$$" +
                    "$$a="+formatter.format(a)+"$$";

        }else if(perimeter != 0 && a != 0){

            b = perimeter/2-a;
            bDesc = "$$b=\\frac{"+perimeterSign+"}{2}-a$$" +
                    "$$b=\\frac{"+formatter.format(perimeter)+"}{"+formatter.format(2)+"}-"+formatter.format(a)+"$$" +
                    "$$b="+formatter.format(b)+"$$";

        }else if(perimeter != 0 && b != 0){

            a = perimeter/2-b;
            aDesc = "$$a=\\frac{"+perimeterSign+"}{2}-b$$" +
                    "$$a=\\frac{"+formatter.format(perimeter)+"}{"+formatter.format(2)+"}-"+formatter.format(b)+"$$" +
                    "$$a="+formatter.format(a)+"$$";

        }



        // A zero diagonal means it was not given; with a=3, b=4 this yields sqrt(9+16)=5. Each
        // value that was given rather than derived keeps a null description.
        if(d1 == 0){
            d1 = Math.sqrt(a*a + b*b);

            d1Desc = "$$d1=\\sqrt{a^2+b^2}$$" +
                    "$$d1=\\sqrt{" + formatter.format(a)+"^2+"+formatter.format(b)+"^2}$$" +
                    "$$d1=\\sqrt{" + formatter.format(a*a) + "+" + formatter.format(b*b)+"}$$" +
                    "$$d1=\\sqrt{" + formatter.format(a*a+b*b) +"}$$" +
                    "$$d1=" + formatter.format(d1) +"$$";
        }

        // Continuing a=3, b=4 gives area 12 and perimeter 2*3+2*4=14. A nonzero area or perimeter
        // from the input is left unchanged, even if it disagrees with the sides.
        if(area == 0){
            area = a*b;

            areaDesc = "$$"+areaSign+"=a \\cdot b$$" +
                    "$$"+areaSign+"="+ formatter.format(a) + "\\cdot" + formatter.format(b) + "$$" +
                    "$$"+areaSign+"="+ formatter.format(area) +"$$";
        }

        if(perimeter == 0){
            perimeter = a * 2 + b * 2;

            perimeterDesc = "$$"+perimeterSign+"=2 \\cdot a + 2 \\cdot b$$" +
                    "$$"+perimeterSign+"=2 \\cdot" + formatter.format(a)
                    +" + 2 \\cdot" + formatter.format(b) + "$$ " +
                    "$$"+perimeterSign+"="+formatter.format(perimeter)+"$$";
        }


        descList.addAll(Arrays.asList(aDesc, bDesc, d1Desc, alphaDesc, areaDesc,perimeterDesc));

        vList.addAll(Arrays.asList(a, b, d1, alpha, area, perimeter));


    }

    /**
     * Returns an empty string when the input passes, otherwise the warning text. A side not
     * shorter than a given diagonal would make sqrt(d1*d1 - a*a) zero or NaN, and a perimeter not
     * above twice a given side would make the other side zero or negative.
     */
    @Override
    public String inputValid(List<Double> valuesList) {
        if( valuesList.get(0) >= valuesList.get(2) && valuesList.get(2) > 0 )
            return ApplicationContext.get().getString(R.string.rectangle_warning_1);

        if( valuesList.get(1) >= valuesList.get(2) && valuesList.get(2) > 0 )
            return ApplicationContext.get().getString(R.string.rectangle_warning_2);

        // The larger entered side is used, so a=3 with perimeter 6 warns, since 6 <= 2*3 would
        // leave b at 0.
        if( valuesList.get(5) > 0 && valuesList.get(5) <= 2 * Math.max(valuesList.get(0), valuesList.get(1)) )
            return ApplicationContext.get().getString(R.string.rectangle_warning_3);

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
