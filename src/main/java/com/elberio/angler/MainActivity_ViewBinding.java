/*
 * Fills and clears the view fields of a MainActivity. The constructor looks up each view by id in
 * the source view and assigns it to the matching field, and unbind sets them back to null. The
 * descriptive strings name the field in the error raised when a required view is absent or has the
 * wrong type.
 */
package com.elberio.angler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Held only between construction and unbind.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fabCamera = Utils.findRequiredViewAsType(source, R.id.fabCamera, "field 'fabCamera'", FloatingActionButton.class);
    target.triangleSca = Utils.findRequiredViewAsType(source, R.id.triangle_scalene, "field 'triangleSca'", LinearLayout.class);
    target.triangleIso = Utils.findRequiredViewAsType(source, R.id.triangle_isoscalene, "field 'triangleIso'", LinearLayout.class);
    target.triangleEqu = Utils.findRequiredViewAsType(source, R.id.triangle_equilateral, "field 'triangleEqu'", LinearLayout.class);
    target.triangleRight = Utils.findRequiredViewAsType(source, R.id.triangle_right, "field 'triangleRight'", LinearLayout.class);
    target.rectangleDefault = Utils.findRequiredViewAsType(source, R.id.default_rectangle, "field 'rectangleDefault'", LinearLayout.class);
    target.square = Utils.findRequiredViewAsType(source, R.id.square, "field 'square'", LinearLayout.class);
    target.parallelogramDefault = Utils.findRequiredViewAsType(source, R.id.default_parallelogram, "field 'parallelogramDefault'", LinearLayout.class);
    target.rhomb = Utils.findRequiredViewAsType(source, R.id.rhomb, "field 'rhomb'", LinearLayout.class);
    target.trapezoid = Utils.findRequiredViewAsType(source, R.id.trapezoid, "field 'trapezoid'", LinearLayout.class);
    target.regularPolygon = Utils.findRequiredViewAsType(source, R.id.regular_polygon, "field 'regularPolygon'", LinearLayout.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", LinearLayout.class);
    // The field is a plain View, so it is looked up without a type check.
    target.dim = Utils.findRequiredView(source, R.id.dim, "field 'dim'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fabCamera = null;
    target.triangleSca = null;
    target.triangleIso = null;
    target.triangleEqu = null;
    target.triangleRight = null;
    target.rectangleDefault = null;
    target.square = null;
    target.parallelogramDefault = null;
    target.rhomb = null;
    target.trapezoid = null;
    target.regularPolygon = null;
    target.circle = null;
    target.dim = null;

    // Clearing the reference marks the binding as spent, which the check above relies on.
    this.target = null;
  }
}
