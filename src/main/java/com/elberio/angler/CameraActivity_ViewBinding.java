/*
 * Binds the views of a CameraActivity layout to the activity's fields and later clears them. The
 * constructor looks up each view by id under the given root view with ButterKnife's Utils and
 * stores it in the matching field of the target. If a view is missing, or has a type other than
 * the one asked for, the lookup fails with a message that names the field. unbind sets every one
 * of those fields back to null and drops the target, so it must come after the constructor and can
 * succeed only once.
 */
package com.elberio.angler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.kexanie.library.MathView;

/**
 * T may be CameraActivity or any subclass of it, because only the fields declared on
 * CameraActivity are written.
 */
public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards means the bindings are already
   * cleared.
   */
  protected T target;

  @UiThread
  public CameraActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a text such as "field 'preview'" that names the field, so that a missing
    // or mistyped view can be traced to it.
    target.preview = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'preview'", FrameLayout.class);
    target.cardShapeImage = Utils.findRequiredViewAsType(source, R.id.card_shape_image, "field 'cardShapeImage'", CardShapeView.class);
    target.lockableScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'lockableScrollView'", LockableScrollView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.camera_activity_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.fabCapture = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fabCapture'", FloatingActionButton.class);
    target.shapeName = Utils.findRequiredViewAsType(source, R.id.shape_name, "field 'shapeName'", TextView.class);
    // cardBottom is found without a type check, so any View under results_card is accepted.
    target.cardBottom = Utils.findRequiredView(source, R.id.results_card, "field 'cardBottom'");
    // tvShape is bound as a MathView from an external library, so the results_card layout must
    // declare that view class under card_shape_info.
    target.tvShape = Utils.findRequiredViewAsType(source, R.id.card_shape_info, "field 'tvShape'", MathView.class);
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'tvCardTitle'", TextView.class);
    target.buttonBack = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'buttonBack'", Button.class);
    target.imgFlash = Utils.findRequiredViewAsType(source, R.id.imgFlash, "field 'imgFlash'", ImageButton.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.drawer_menu, "field 'imgMenu'", ImageButton.class);
    target.cornersView = Utils.findRequiredViewAsType(source, R.id.corners, "field 'cornersView'", CornersView.class);
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", FrameLayout.class);
    target.resultsRecycler = Utils.findRequiredViewAsType(source, R.id.results_recycler, "field 'resultsRecycler'", RecyclerView.class);
    target.checkBoxShapes = Utils.findRequiredViewAsType(source, R.id.checkBoxShapes, "field 'checkBoxShapes'", CheckBox.class);
    target.checkBoxLines = Utils.findRequiredViewAsType(source, R.id.checkBoxLines, "field 'checkBoxLines'", CheckBox.class);
    target.checkBoxCircles = Utils.findRequiredViewAsType(source, R.id.checkBoxCircles, "field 'checkBoxCircles'", CheckBox.class);
    target.automaticallySwitch = Utils.findRequiredViewAsType(source, R.id.automatically_show_toggle, "field 'automaticallySwitch'", SwitchCompat.class);
    target.backToCalculator = Utils.findRequiredViewAsType(source, R.id.back_to_calculator, "field 'backToCalculator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches here with target already null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so a view added to one list must also be
    // added to the other.
    target.preview = null;
    target.cardShapeImage = null;
    target.lockableScrollView = null;
    target.drawerLayout = null;
    target.fabCapture = null;
    target.shapeName = null;
    target.cardBottom = null;
    target.tvShape = null;
    target.tvCardTitle = null;
    target.buttonBack = null;
    target.imgFlash = null;
    target.imgMenu = null;
    target.cornersView = null;
    target.shadow = null;
    target.resultsRecycler = null;
    target.checkBoxShapes = null;
    target.checkBoxLines = null;
    target.checkBoxCircles = null;
    target.automaticallySwitch = null;
    target.backToCalculator = null;

    // Clearing the reference is what turns any further unbind call into the exception above.
    this.target = null;
  }
}
