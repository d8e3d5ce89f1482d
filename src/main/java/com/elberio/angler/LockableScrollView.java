package com.elberio.angler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off, so that drags on the card's shape drawing move
 * vertices instead of scrolling the card.
 */
public class LockableScrollView extends ScrollView {

  private boolean scrollingEnabled = true;

  public LockableScrollView(Context context) {
    super(context);
  }

  public LockableScrollView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LockableScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setScrollingEnabled(boolean enabled) {
    scrollingEnabled = enabled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // While locked the touch is not consumed, so it stays with the child.
    return scrollingEnabled && super.onTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While locked a drag is never taken from the child.
    return scrollingEnabled && super.onInterceptTouchEvent(ev);
  }
}
