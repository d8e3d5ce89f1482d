/*
 * Computes a square's area and perimeter from its side and returns them, together with LaTeX
 * explanation strings, in two parallel lists ordered side, angle, area, perimeter.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Square implements Shape {

    private String  aDesc,alphaDesc,areaDesc,perimeterDesc;
    private double a,alpha,area,perimeter;
    private String areaSign;
    private String perimeterSign;
    private List<String> descList = new ArrayList<>();
    private List<Double> vList = new ArrayList<>();
    private NumberFormat formatter;

    public Square(){
        formatter = NumberDecimalFormat.getFormatter();
        areaSign = ApplicationContext.get().getString(R.string.area_sign);
        perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);
    }

    @Override
    public void setValues(List<Double> values) {
        // Only the first entry is read; e.g. side 3 gives area 9 and perimeter 12. No explanation
        // is built for the side, so its descList slot holds null.
        a = values.get(0);
        alpha = 90;
        alphaDesc = "$$\\alpha=90\\degree$$";
        area = a * a;
        perimeter = 4 * a;

        areaDesc = "$$"+areaSign+"=a \\cdot a$$" + " $$"+areaSign+"="+formatter.format(area)+"$$";
        perimeterDesc = "$$"+perimeterSign+"=4 \\cdot a$$" + " $$"+perimeterSign+"="+formatter.format(perimeter)+"$$";

        // Appended, not replaced, so each further call adds four more entries to both lists.
        descList.addAll(Arrays.asList(aDesc,alphaDesc,areaDesc,perimeterDesc));
        vList.addAll(Arrays.asList(a,alpha,area,perimeter));
    }

    /**
     * Accepts any input, including a zero or negative side.
     */
    @Override
    public String inputValid(List<Double> valuesList) {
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
