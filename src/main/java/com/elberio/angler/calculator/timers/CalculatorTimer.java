/*
 * Base TimerTask for checking one calculator parameter: it keeps the parameter's holder, the
 * change listener, the parameter name and the activity, and its own run does nothing. Subclasses
 * override run and read the text given through setEditable when the timer fires.
 */
package com.elberio.angler.calculator.timers;

import android.app.Activity;
import android.text.Editable;

import com.elberio.angler.calculator.ModelChangedListener;
import com.elberio.angler.calculator.ParametersModel;

import java.util.TimerTask;

public class CalculatorTimer extends TimerTask {
    ParametersModel.CalculatorParameter holder;
    ModelChangedListener modelChangedListener;
    Editable editable;
    String parameter;
    Activity activity;

    public CalculatorTimer(ParametersModel.CalculatorParameter holder, ModelChangedListener listener, String parameter, Activity activity){
        this.holder = holder;
        this.modelChangedListener = listener;
        this.parameter=parameter;
        this.activity = activity;

    }

    public void setEditable(Editable editable){
        this.editable=editable;
    }

    @Override
    public void run() {

    }
}
