/*
 * Connects VideoIntroActivity's three view fields to the views with matching ids under the given
 * root, and clears them again on unbind. Each lookup throws when its view is missing or of another
 * type, with the quoted field name in the message. unbind may run only once: after the first call
 * target is null, so a second call throws.
 */
package com.elberio.angler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoIntroActivity_ViewBinding<T extends VideoIntroActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoIntroActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.stepTitle = Utils.findRequiredViewAsType(source, R.id.step_title, "field 'stepTitle'", TextView.class);
    target.stepDescription = Utils.findRequiredViewAsType(source, R.id.step_description, "field 'stepDescription'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoBackground, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stepTitle = null;
    target.stepDescription = null;
    target.videoView = null;

    this.target = null;
  }
}
