/*
 * Derives a circle's radius, diameter, area and perimeter from whichever of them is nonzero. For
 * each derived value it also builds a string of display-math steps with the numbers filled in.
 * setValues reads the inputs and picks one source value in a fixed priority. It then fills in the
 * rest and appends the results to descList and vList, which the getters return. Inputs and results
 * share one index layout: radius, diameter, area, perimeter.
 */
package com.elberio.angler.calculator.shapes;

import android.os.Build;
import android.util.Log;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Circle implements Shape {

    private double r;
    private double d;
    private double area;
    private double perimeter;
    private String rDesc;
    private String dDesc;
    private String areaDesc;
    private String perimeterDesc;

    /**
     * Index-aligned with vList: entry i holds the steps for value i, or null where no steps were
     * built for that value.
     */
    private List<String> descList = new ArrayList<>();
    private List<Double> vList = new ArrayList<>();

    NumberFormat formatter = NumberDecimalFormat.getFormatter();
    /**
     * Looked up through the application-wide context when the instance is constructed, then placed
     * into the formula strings.
     */
    String areaSign = ApplicationContext.get().getString(R.string.area_sign);
    String perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);


    @Override
    public void setValues(List<Double> valuesList) {
        // Expects at least four entries, and a zero at an index means that value is unknown.
        r = valuesList.get(0);
        d = valuesList.get(1);
        area = valuesList.get(2);
        perimeter = valuesList.get(3);

        Log.d("tag", "name=" + Build.MODEL);

        // Only the first nonzero source in the order r, d, perimeter, area decides r and d; for
        // example, r = 3 gives d = 6. A nonzero area or perimeter is kept as given even when r or
        // d wins.
        if (r != 0) {
            d = 2 * r;
            dDesc = "$$d=2\\cdot r$$" +
                    "$$d=2\\cdot " + formatter.format(r) + "$$" +
                    "$$d=" + formatter.format(d) + "$$";
        } else if (d != 0) {
            r = d / 2;
            rDesc = "$$r=\\frac{d}{2}$$" +
                    "$$r=\\frac{ " + formatter.format(d) + "}{2}$$" +
                    "$$r=" + formatter.format(r) + "$$";
        } else if (perimeter != 0) {
            r = perimeter / (2 * Math.PI);
            rDesc = "$$r=\\frac{" + perimeterSign + "}{2\\cdot \\pi}$$" +
                    "$$r=\\frac{" + formatter.format(perimeter) + "}{2\\cdot" + formatter.format(Math.PI) + "}$$" +
                    "$$r=\\frac{" + formatter.format(perimeter) + "}{" + formatter.format(2 * Math.PI) + "}$$" +
                    "$$r=" + formatter.format(r) + "$$";
            d = r * 2;
            dDesc = "$$d=\\frac{" + perimeterSign + "}{\\pi}$$" +
                    "$$d=\\frac{" + formatter.format(perimeter) + "}{" + formatter.format(Math.PI) + "}$$" +
                    "$$d=" + formatter.format(d) + "$$";
        } else if (area != 0) {
            // Example: area 12.566 (4π) gives r = √4 = 2 and d = 4.
            r = Math.sqrt(area / Math.PI);
            rDesc = "$$r=\\sqrt{\\frac{" + areaSign + "}{\\pi}}$$" +
                    "$$r=\\sqrt{\\frac{" + formatter.format(area) + "}{" + formatter.format(Math.PI) + "}}$$" +
                    "$$r=\\sqrt{" + formatter.format(area / Math.PI) + "}$$" +
                    "$$r=" + formatter.format(r) + "$$";
            d = Math.sqrt(area / Math.PI) * 2;
            dDesc = "$$d=2\\cdot \\sqrt{\\frac{" + areaSign + "}{\\pi}}$$" +
                    "$$d=2\\cdot \\sqrt{\\frac{" + formatter.format(area) + "}{" + formatter.format(Math.PI) + "}}$$" +
                    "$$d=2\\cdot \\sqrt{" + formatter.format(area / Math.PI) + "}$$" +
                    "$$d=2\\cdot" + formatter.format(Math.sqrt(area / Math.PI)) + "$$" +
                    "$$d=" + formatter.format(d) + "$$";
        }
        // Computed from r whenever the perimeter was zero, which covers every source except the
        // perimeter itself; r = 3 gives 6π ≈ 18.85.
        if (perimeter == 0) {

            perimeter = 2 * r * Math.PI;

            perimeterDesc = "$$" + ApplicationContext.get().getString(R.string.perimeter_sign) + " = 2 \\cdot r \\cdot \\pi$$" +
                    "$$" + ApplicationContext.get().getString(R.string.perimeter_sign) + "= 2 \\cdot " + formatter.format(r) + "\\cdot \\pi$$" +
                    "$$" + ApplicationContext.get().getString(R.string.perimeter_sign) + "= " + formatter.format(perimeter) + "$$";

        }
        // Same rule for the area: r = 3 gives 9π ≈ 28.27. With every input zero, r stays 0 and
        // both results are 0.
        if (area == 0) {

            area = Math.pow(r, 2) * Math.PI;
            areaDesc = "$$" + ApplicationContext.get().getString(R.string.area_sign) + "=r^2 \\cdot \\pi$$" +
                    "$$" + ApplicationContext.get().getString(R.string.area_sign) + "=" + formatter.format(r) + " ^2 \\cdot \\pi$$" +
                    "$$" + ApplicationContext.get().getString(R.string.area_sign) + "=" + formatter.format(area) + "$$";

        }
        // Appends rather than replaces, so each call to setValues adds four more entries to both
        // lists.
        descList.addAll(Arrays.asList(rDesc, dDesc, areaDesc, perimeterDesc));
        vList.addAll(Arrays.asList(r, d, area, perimeter));
    }

    @Override
    public String inputValid(List<Double> valuesList) {
        // Accepts every list, since the empty string is the no-warning result.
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
