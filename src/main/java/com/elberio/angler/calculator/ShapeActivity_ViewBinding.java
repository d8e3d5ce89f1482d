/*
 * Binds the four view fields of a ShapeActivity when the binding is constructed and clears them
 * again in unbind. Each binding can be unbound once, since unbind nulls its target and a second
 * call throws.
 */
package com.elberio.angler.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elberio.angler.R;

/**
 * Sets ShapeActivity's view fields from the given root view. All four views are required, so a
 * missing id or a wrong view type throws during binding.
 */
public class ShapeActivity_ViewBinding<T extends ShapeActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind reads it to tell that the bindings were
   * already cleared.
   */
  protected T target;

  @UiThread
  public ShapeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.calculate = Utils.findRequiredViewAsType(source, R.id.calculate, "field 'calculate'", ImageButton.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageButton.class);
    target.imageOfShape = Utils.findRequiredViewAsType(source, R.id.image_of_shape, "field 'imageOfShape'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.calculate = null;
    target.clear = null;
    target.imageOfShape = null;

    // Clearing the target makes any later unbind throw instead of touching the activity's fields
    // again.
    this.target = null;
  }
}
