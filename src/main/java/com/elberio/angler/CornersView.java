package com.elberio.angler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Crop frame over the camera preview, marked by an L-shaped line at each of its four corners.
 * Only the part of the frame inside it is processed, and the shadow layer dims everything around
 * it. The frame lies a tenth of the view's width in from every edge.
 */
public class CornersView extends View {

  // Frame corners in screen pixels, set from the view's size in onSizeChanged. The preview, the
  // shadow and this view cover the same area, so the same values hold for all of them.
  public static float mLeftTopPosX;
  public static float mLeftTopPosY;
  public static float mRightTopPosX;
  public static float mRightBottomPosX;
  public static float mRightBottomPosY;

  private Paint topLeftPaint;
  private Paint topRightPaint;
  private Paint bottomLeftPaint;
  private Paint bottomRightPaint;
  private float markLength;

  private FrameLayout shadow;

  public CornersView(Context context) {
    super(context);
  }

  public CornersView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CornersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  {
    // Runs before every constructor body; all corners start white.
    float strokeWidth = 4 * getResources().getDisplayMetrics().density;
    topLeftPaint = cornerPaint(strokeWidth);
    topRightPaint = cornerPaint(strokeWidth);
    bottomLeftPaint = cornerPaint(strokeWidth);
    bottomRightPaint = cornerPaint(strokeWidth);
  }

  private Paint cornerPaint(float strokeWidth) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeCap(Paint.Cap.SQUARE);
    return paint;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // e.g. a 1080x1920 view gets the frame (108, 108) to (972, 1812)
    float margin = w / 10f;
    mLeftTopPosX = margin;
    mLeftTopPosY = margin;
    mRightTopPosX = w - margin;
    mRightBottomPosX = w - margin;
    mRightBottomPosY = h - margin;
    markLength = w / 10f;

    if (shadow != null) {
      shadow.invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Each mark runs from the corner along both frame edges, towards the inside.
    drawCorner(canvas, mLeftTopPosX, mLeftTopPosY, markLength, markLength, topLeftPaint);
    drawCorner(canvas, mRightTopPosX, mLeftTopPosY, -markLength, markLength, topRightPaint);
    drawCorner(canvas, mLeftTopPosX, mRightBottomPosY, markLength, -markLength, bottomLeftPaint);
    drawCorner(canvas, mRightBottomPosX, mRightBottomPosY, -markLength, -markLength, bottomRightPaint);
  }

  private void drawCorner(Canvas canvas, float x, float y, float dx, float dy, Paint paint) {
    canvas.drawLine(x, y, x + dx, y, paint);
    canvas.drawLine(x, y, x, y + dy, paint);
  }

  /**
   * Colours all four corners, e.g. "#FFFFFF".
   */
  public void setCornersColor(String colour) {
    int color = Color.parseColor(colour);
    topLeftPaint.setColor(color);
    topRightPaint.setColor(color);
    bottomLeftPaint.setColor(color);
    bottomRightPaint.setColor(color);
  }

  /**
   * Colours one corner: "TOPLEFT", "TOPRIGHT", "BOTTOMLEFT" or "BOTTOMRIGHT". Other names change
   * nothing.
   */
  public void setSingleCornerColor(String corner, String colour) {
    int color = Color.parseColor(colour);
    switch (corner) {
      case "TOPLEFT":
        topLeftPaint.setColor(color);
        break;
      case "TOPRIGHT":
        topRightPaint.setColor(color);
        break;
      case "BOTTOMLEFT":
        bottomLeftPaint.setColor(color);
        break;
      case "BOTTOMRIGHT":
        bottomRightPaint.setColor(color);
        break;
    }
  }

  /**
   * Redraws the corners after colour changes.
   */
  public void setInvalidate() {
    invalidate();
  }

  /**
   * Makes the given layer the dim shadow around the frame: its background dims everything
   * outside the frame and leaves the frame clear.
   */
  public void setShadow(FrameLayout shadow) {
    this.shadow = shadow;
    shadow.setBackground(new ShadowDrawable());
  }

  private static class ShadowDrawable extends Drawable {
    private final Paint paint = new Paint();

    ShadowDrawable() {
      paint.setColor(Color.parseColor("#80000000"));
      paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
      Rect bounds = getBounds();
      // above and below the frame, then left and right of it
      canvas.drawRect(bounds.left, bounds.top, bounds.right, mLeftTopPosY, paint);
      canvas.drawRect(bounds.left, mRightBottomPosY, bounds.right, bounds.bottom, paint);
      canvas.drawRect(bounds.left, mLeftTopPosY, mLeftTopPosX, mRightBottomPosY, paint);
      canvas.drawRect(mRightBottomPosX, mLeftTopPosY, bounds.right, mRightBottomPosY, paint);
    }

    @Override
    public void setAlpha(int alpha) {
      paint.setAlpha(alpha);
      invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
      paint.setColorFilter(colorFilter);
      invalidateSelf();
    }

    @Override
    public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
    }
  }
}
