package com.elberio.angler.calculator.timers;

import android.app.Activity;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
import com.elberio.angler.calculator.ModelChangedListener;
import com.elberio.angler.calculator.ParametersModel;

public class IsoscelesTriangleTimer extends CalculatorTimer {

    public IsoscelesTriangleTimer(ParametersModel.CalculatorParameter holder, ModelChangedListener listener, String parameter, Activity activity){
        super(holder, listener, parameter, activity);
    }

    @Override
    public void run(){
        // setError and the listener touch views, so the check runs on the UI thread instead of the
        // timer thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // α of 180 or more and β of 90 or more are rejected. Empty text, zero and negative
                // values fall through to valid, as does every other parameter. Text must parse as
                // a double.
                if(parameter.equals("α") && !editable.toString().isEmpty() && Double.parseDouble(editable.toString())>0 && Double.parseDouble(editable.toString())>=180){
                    holder.parameterValue.setError(ApplicationContext.get().getString(R.string.isosceles_triangle_warning_3));
                    modelChangedListener.inputValid(parameter, false);
                }else if(parameter.equals("β") && !editable.toString().isEmpty() && Double.parseDouble(editable.toString())>0 && Double.parseDouble(editable.toString())>=90){
                    holder.parameterValue.setError(ApplicationContext.get().getString(R.string.isosceles_triangle_warning_4));
                    modelChangedListener.inputValid(parameter, false);
                }else{
                    holder.parameterValue.setError(null);
                    modelChangedListener.inputValid(parameter, true);
                }
            }
        });
    }
}
