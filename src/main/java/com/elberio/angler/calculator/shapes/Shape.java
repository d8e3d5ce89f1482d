/*
 * Contract each shape calculator follows: validate inputs, compute values, expose explanations.
 */
package com.elberio.angler.calculator.shapes;

import java.util.List;

public interface Shape {

    void setValues(List<Double> values);

    String inputValid(List<Double> values);

    List<String> getDescList();

    List<Double> getVList();
}
