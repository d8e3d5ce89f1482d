/*
 * Accepts any input: when it fires it only reports its parameter as valid to the listener, without
 * reading the text.
 */
package com.elberio.angler.calculator.timers;

import android.app.Activity;

import com.elberio.angler.calculator.ModelChangedListener;
import com.elberio.angler.calculator.ParametersModel;

public class PlainTimer extends CalculatorTimer {

    public PlainTimer(ParametersModel.CalculatorParameter holder, ModelChangedListener listener, String parameter, Activity activity){
        super(holder, listener, parameter, activity);
    }

    @Override
    public void run() {

           // A TimerTask runs on the timer's background thread, so the report is posted to the UI
           // thread.
           activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   modelChangedListener.inputValid(parameter, true);
               }
           });
        }
    }
