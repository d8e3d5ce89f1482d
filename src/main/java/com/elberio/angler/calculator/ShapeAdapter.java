/*
 * Keeps one ParametersModel per parameter label, plus a list of doubles at the same index. Models
 * push typed values through setInput and report validity through inputValid, which merges the
 * per-label results with the Shape's own check and forwards the outcome to the activity. calculate
 * hands the values to the Shape, reads back descriptions and values by position, logs them and
 * rebinds every row.
 */
package com.elberio.angler.calculator;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.elberio.angler.Firebase;
import com.elberio.angler.calculator.shapes.Shape;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShapeAdapter extends EpoxyAdapter implements ModelChangedListener{

    Shape shape;
    /**
     * Built in step with parameters and modelsList, so index i refers to the same label in all
     * three.
     */
    List<Double> valuesList = new ArrayList<>();
    List<String> parameters;
    Context context;
    /**
     * Gives two fixed decimals for the log line; for example, 3.14159 becomes "3.14" and 0.5
     * becomes "0.50".
     */
    NumberFormat formatter = new DecimalFormat("#0.00");
    List<ParametersModel> modelsList = new ArrayList<>();
    Map<String, Boolean> inputsValidityMap = new HashMap<>();
    InputValidListener inputValidListener;

    public ShapeAdapter(ShapeActivity context,
                        List<String> parameters, Shape shape) {

        this.context = context;
        this.parameters = parameters;
        // The activity serves both as the Context and as the listener, which is why the
        // constructor takes ShapeActivity rather than any Context.
        this.inputValidListener = context;

        this.shape = shape;

        // create a model for each parameter
        // and fill valuesList with a 0.0 value per parameter
        for (int i=0; i<parameters.size(); i++) {

            String currentParameter = parameters.get(i);
            ParametersModel parametersModel =
                    new ParametersModel(this.context, currentParameter, this, shape, context);
            modelsList.add(parametersModel);
            addModel(parametersModel);
            notifyItemInserted(i);

            valuesList.add(0.0);
        }
    }

    public void calculate() {

        int i = 0;
        for (ParametersModel model : modelsList) {

            try {
                if (!Double.toString(getInput(model.getParameter())).isEmpty()) {
                    valuesList.set(i, getInput(model.getParameter()));

                } else if (valuesList.get(i) != null) {
                    valuesList.set(i, 0.0);
                }
            }
            catch (NullPointerException e) {
                Toast.makeText(context, "Scroll to the bottom.", Toast.LENGTH_LONG).show();
                return;
            }

            i++;
        }

        // The Shape receives the values in label order. The loop below reads its results by the
        // same positions, so the Shape's lists must be at least as long as parameters.
        shape.setValues(valuesList);

        for (int position=0; position<parameters.size(); position++) {

            modelsList.get(position).setDescription(shape.getDescList().get(position));
            // Overwriting the inputs with the computed values lets later getInput calls return the
            // results.
            valuesList.set(position, shape.getVList().get(position));
        }

        // log the calculated values to Firebase, each as parameter=value separated by |
        String s = "";
        // With parameters "r" and "d" and values 1.0 and 2.0, the string becomes "r=1.00|d=2.00|",
        // trailing separator included.
        for (int k = 0; k < parameters.size(); k++) {
            s += parameters.get(k) + "=" +
                    formatter.format(shape.getVList().get(k)) + "|";
        }
        Firebase.logCalculatorShapeCalculate(s);
        Log.d("tag", " firebase shape = " + s);


        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EpoxyViewHolder holder, int position){
        super.onBindViewHolder(holder,position);

        // Each bound holder is kept from reuse, which matches the zero-size recycled pool set by
        // the activity.
        holder.setIsRecyclable(false);
    }


    @Override
    public void inputValid(String parameter, boolean valid) {
        // Keeps the latest state per parameter. The button stays enabled only if every parameter
        // reported so far is valid; parameters never reported do not block it.
        inputsValidityMap.put(parameter, valid);

        boolean enabled = true;
        for (String key : inputsValidityMap.keySet()) {
            if (!inputsValidityMap.get(key)) {
                enabled = false;
                break;
            }
        }

        // Re-reads each row's text. Text that fails to parse, such as "" or "-", leaves that
        // slot's previous value in place.
        int i = 0;
        for (ParametersModel p: modelsList) {

            try {
                valuesList.set(i, Double.parseDouble(p.getValue()));
            } catch (Exception ex) {
            }
            i++;
        }

        String toast = shape.inputValid(valuesList);

        // A non-empty message from the Shape disables the button even when every row is valid.
        if (!toast.isEmpty()) {
            enabled = false;
        }

        inputValidListener.inputValid(enabled, toast);
    }

    /**
     * Updates the first slot whose label matches; an unknown label changes nothing.
     */
    @Override
    public void setInput(String parameter, double value) {

        int i = 0;
        for (String param : parameters) {

            if (param.equals(parameter)) {
                valuesList.set(i, value);
                break;
            }

            i++;
        }
    }

    /**
     * An unknown label yields 0.0, which callers cannot tell apart from a stored zero.
     */
    @Override
    public Double getInput(String parameter) {

        int i = 0;
        for (String param: parameters) {
            if (param.equals(parameter)) {
                return valuesList.get(i);
            }
            i++;
        }
        return 0.0;
    }
}
