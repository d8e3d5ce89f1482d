/*
 * Connects the five view fields of a parameter card holder to the views with matching ids in the
 * card's layout, and clears them again on unbind.
 */
package com.elberio.angler.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elberio.angler.R;

import katex.hourglass.in.mathlib.MathView;

public class ParametersModel$CalculatorParameter_ViewBinding<T extends ParametersModel.CalculatorParameter> implements Unbinder {
  protected T target;

  @UiThread
  public ParametersModel$CalculatorParameter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found under source or the view is not of the given
    // class; the quoted name is used only in that error's message.
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.parameter_card_container, "field 'cardContainer'", CardView.class);
    target.parameterName = Utils.findRequiredViewAsType(source, R.id.parameter_name, "field 'parameterName'", TextView.class);
    target.parameterValue = Utils.findRequiredViewAsType(source, R.id.parameter_value, "field 'parameterValue'", TextInputLayout.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionText'", MathView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.btn_show_more, "field 'showMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null by the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardContainer = null;
    target.parameterName = null;
    target.parameterValue = null;
    target.descriptionText = null;
    target.showMore = null;

    this.target = null;
  }
}
