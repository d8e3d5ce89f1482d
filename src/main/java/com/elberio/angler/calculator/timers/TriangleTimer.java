/*
 * When the timer fires, checks the typed value of α or β, sets or clears the warning on the
 * holder's field and reports the outcome to the listener, all on the UI thread.
 */
package com.elberio.angler.calculator.timers;

import android.app.Activity;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;
import com.elberio.angler.calculator.ModelChangedListener;
import com.elberio.angler.calculator.ParametersModel;

public class TriangleTimer extends CalculatorTimer {

    public TriangleTimer(ParametersModel.CalculatorParameter holder, ModelChangedListener listener, String parameter, Activity activity){
        super(holder, listener, parameter, activity);
    }

    @Override
    public void run() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only α and β are checked: strictly between 0 and 90, empty rejected; e.g. 90
                // fails and 45 passes. γ and others are always valid. A lone "." counts as empty.
                String typed = ParametersModel.typedNumber(editable);
                // isEmpty is tested first so parseDouble never sees empty text; -3 fails the first
                // comparison and 90 fails the second.
                if((parameter.equals("α")||parameter.equals("β"))&&(typed.isEmpty()||!(Double.parseDouble(typed)>0)||!(Double.parseDouble(typed)<90))){
                    holder.parameterValue.setError(ApplicationContext.get().getString(R.string.angle_warning_90));
                    modelChangedListener.inputValid(parameter, false);
                }else{
                    // Clearing the error removes a warning left from an earlier invalid value.
                    holder.parameterValue.setError(null);
                    modelChangedListener.inputValid(parameter, true);
                }
            }
        });
    }
}
