/*
 * Works out an equilateral triangle's side, height, area and perimeter from one known value, with
 * the angle fixed at 60 degrees. It also builds display-math step strings for the values it
 * derives. setValues takes the first nonzero source among side, height, area and perimeter and
 * fills in side and height. It then always recomputes the area from them and fills in the
 * perimeter when it was zero. Results land in descList and vList in the order side, height, angle,
 * area, perimeter.
 */
package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.NumberDecimalFormat;
import com.elberio.angler.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EquilateralTriangle implements Shape {

    private double a;
    private double h;
    private double alpha;
    private double area;
    private double perimeter;
    private String aDesc;
    private String hDesc;
    private String alphaDesc;
    private String areaDesc;
    private String perimeterDesc;

    private List<String> descList = new ArrayList<>();
    private List<Double> vList = new ArrayList<>();

    private NumberFormat formatter = NumberDecimalFormat.getFormatter();
    /**
     * Symbols read from string resources when the instance is constructed and placed into the
     * formulas.
     */
    private String areaSign = ApplicationContext.get().getString(R.string.area_sign);
    private String perimeterSign = ApplicationContext.get().getString(R.string.perimeter_sign);

    @Override
    public void setValues(List<Double> valueList) {
        // Reads a and h from indexes 0 and 1, area from index 3 and perimeter from index 4, so the
        // list needs at least five entries. Index 2 is not read.
        a = valueList.get(0);
        h = valueList.get(1);
        area = valueList.get(3);
        perimeter = valueList.get(4);
        // The angle is never read from input, so the third entry appended to vList is 60 on every
        // call.
        alpha = 60;

        alphaDesc = "$$\\alpha=60\\degree$$";


        //a to h
        if (a != 0) {
            // h = √(a² − a²/4) = a·√3/2, so a = 2 gives √3 ≈ 1.732.
            h = Math.sqrt(a * a - (a * a / 4));
            hDesc = "$$h=\\sqrt{a^2 - (\\frac{a}{2})^2}$$" +
                    "$$h=\\sqrt{" + formatter.format(a) + "^2-(\\frac{" + formatter.format(a) + "}{2})^2}$$" +
                    "$$h=\\sqrt{" + formatter.format(a * a) + "-" + formatter.format((a / 2)) + "^2}$$" +
                    "$$h=\\sqrt{" + formatter.format(a * a) + "-" + formatter.format((a / 2) * (a / 2)) + "}$$" +
                    "$$h=\\sqrt{" + formatter.format(a * a - a / 2 * (a / 2)) + "}$$" +
                    "$$h=" + formatter.format(h) + "$$";
        } else if (h != 0) {
            // Inverse of the height formula, a = 2h/√3, so h = √3 gives a = 2. Only the side steps
            // are built in this branch.
            a = 2 * h / Math.sqrt(3);
            aDesc = "$$a=\\frac{2h}{\\sqrt{3}}$$" +
                    "$$a=\\frac{2\\cdot " + h + "}{\\sqrt{3}}$$" +
                    "$$a=\\frac{2\\cdot " + h + "}{" + formatter.format(Math.sqrt(3)) + "}$$" +
                    "$$a=" + formatter.format(a) + "$$";
        } else if (area != 0) {
            // Follows from area = a²·√3/4: area ≈ 1.732 gives a = √(4·1.732/1.732) = 2, then h ≈
            // 1.732. No height steps are built here.
            a = Math.sqrt((4 * area) / (Math.sqrt(3)));
            h = Math.sqrt(a * a - (a / 2) * (a / 2));
            aDesc = "$$a=\\sqrt{\\frac{4*" + areaSign + "}{\\sqrt{3}}}$$" +
                    "$$a=\\sqrt{\\frac{4*" + formatter.format(area) + "}{\\sqrt{3}}}$$" +
                    "$$a=\\sqrt{\\frac{" + formatter.format(4 * area) + "}{" + formatter.format(Math.sqrt(3)) + "}}$$" +
                    "$$a=\\sqrt{" + formatter.format((4 * area) / (Math.sqrt(3))) + "}$$" +
                    "$$a=" + formatter.format(a) + "$$";
        } else if (perimeter != 0) {
            // Perimeter 9 gives a = 3, then h = √(9 − 2.25) ≈ 2.598.
            a = perimeter / 3;
            aDesc = "$$a=\\frac{" + perimeterSign + "}{3}$$" +
                    "$$a=\\frac{" + formatter.format(perimeter) + "}{3}$$" +
                    "$$a=" + formatter.format(a) + "$$";

            h = Math.sqrt(a * a - (a * a / 4));
            hDesc = "$$h=\\sqrt{a^2 - (\\frac{a}{2})^2}$$" +
                    "$$h=\\sqrt{" + formatter.format(a) + "^2-(\\frac{" + formatter.format(a) + "}{2})^2}$$" +
                    "$$h=\\sqrt{" + formatter.format(a * a) + "-" + formatter.format((a / 2)) + "^2}$$" +
                    "$$h=\\sqrt{" + formatter.format(a * a) + "-" + formatter.format((a / 2) * (a / 2)) + "}$$" +
                    "$$h=\\sqrt{" + formatter.format(a * a - a / 2 * (a / 2)) + "}$$" +
                    "$$h=" + formatter.format(h) + "$$";

        }
        // Overwrites any area given as input with a·h/2 from the derived side and height; a = 3
        // and h ≈ 2.598 give about 3.897. If every input was zero, a and h stay 0 and so does the
        // area.
        area = (a * h) / 2;
        areaDesc = "$$" + areaSign + "=\\frac{a \\cdot h}{2}$$" +
                "$$" + areaSign + "=\\frac{" + formatter.format(a) + "\\cdot" + formatter.format(h) + "}{2}$$" +
                "$$" + areaSign + "=\\frac{" + formatter.format(a * h) + "}{2}$$" +
                "$$" + areaSign + "=" + formatter.format(area) + "$$";


        // A perimeter given as input is kept and gets no steps; otherwise it is 3a, for example 6
        // for a = 2.
        if (perimeter == 0) {
            perimeter = a * 3;
            perimeterDesc = "$$" + perimeterSign + "=3 \\cdot a$$" +
                    "$$" + perimeterSign + "=3 \\cdot" + formatter.format(a) + "$$" +
                    "$$" + perimeterSign + "=" + formatter.format(perimeter) + "$$";
        }

        // Appended on each call, so calling setValues again on the same instance adds five more
        // entries to each list.
        descList.addAll(Arrays.asList(aDesc, hDesc, alphaDesc, areaDesc, perimeterDesc));
        vList.addAll(Arrays.asList(a, h, alpha, area, perimeter));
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
