package com.elberio.angler.calculator.timers;

import android.app.Activity;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
import com.elberio.angler.calculator.ModelChangedListener;
import com.elberio.angler.calculator.ParametersModel;

public class ScalineTriangleTimer extends CalculatorTimer {

    public ScalineTriangleTimer(ParametersModel.CalculatorParameter holder, ModelChangedListener listener, String parameter, Activity activity){
        super(holder, listener, parameter, activity);
    }

    @Override
    public void run(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // α, β and γ must lie strictly between 0 and 180, and empty text is rejected; e.g.
                // 180 fails and 179.9 passes. Other parameters are always valid. A lone "." counts
                // as empty.
                String typed = ParametersModel.typedNumber(editable);
                if((parameter.equals("α")||parameter.equals("β")||parameter.equals("γ"))&&(typed.isEmpty()||!(Double.parseDouble(typed)>0)||!(Double.parseDouble(typed)<180))){
                    holder.parameterValue.setError(ApplicationContext.get().getString(R.string.angle_warning));
                    modelChangedListener.inputValid(parameter, false);
                }else{
                    holder.parameterValue.setError(null);
                    modelChangedListener.inputValid(parameter, true);
                }
            }
        });
    }
}
