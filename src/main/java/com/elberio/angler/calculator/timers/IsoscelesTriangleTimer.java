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
                // values fall through to valid, as does every other parameter. Text that is not yet
                // a number, such as a lone ".", counts as empty.
                String typed = ParametersModel.typedNumber(editable);
                if(parameter.equals("α") && !typed.isEmpty() && Double.parseDouble(typed)>0 && Double.parseDouble(typed)>=180){
                    holder.parameterValue.setError(ApplicationContext.get().getString(R.string.isosceles_triangle_warning_3));
                    modelChangedListener.inputValid(parameter, false);
                }else if(parameter.equals("β") && !typed.isEmpty() && Double.parseDouble(typed)>0 && Double.parseDouble(typed)>=90){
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
