/*
 * Redraws detected lines, angles and circles in a view of its own, scaled so the measured object
 * fits with a 50-pixel margin on each side. Line lengths are labeled with a unit read from shared
 * preferences when the view is built. The setDrawing methods store results and invalidate. draw
 * then computes the scale factor, resizes the view's height to fit, and paints the results. Each
 * draw also makes a new bitmap that holds the lines; getBitmap returns it. drawRectAngle lists the
 * angles of a given angle object near its vertex.
 */
package com.elberio.angler;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;

import java.text.DecimalFormat;
import java.util.List;

public class CardShapeView extends ImageView {
  Point dot = new Point(200, 200);
  // detected objects
  private List<Line> lines = null;
  private List<Angle> angles = null;
  private List<Circle> circles = null;
  /**
   * The geometry Point type is named in full because android.graphics.Point is imported for dot.
   */
  private com.elberio.angler.geometryobjects.Point startPoint = null;
  private Bitmap canvasBitmap;

  private DecimalFormat df = new DecimalFormat("#.##");
  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Line line;
  private Context activityContext;
  private int objectHeight;
  private int objectWidth;

  private Angle rectAngle;
  /**
   * Scale from object coordinates to view pixels, recomputed on every draw and returned by
   * getRatio.
   */
  private double ratio;

  private Context context;
  private SharedPreferences prefs;
  public String unit;

  public CardShapeView(Context context) {
    super(context);
  }

  public CardShapeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CardShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CardShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  {
    // This initializer runs for every constructor and takes its context from
    // ApplicationContext.get(), not from the constructor's argument. The unit is read once, falls
    // back to "cm" when unset, and changes only if the public field is reassigned.
    context = ApplicationContext.get();
    prefs = context.getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
    unit = prefs.getString("com.elberio.angler.UNIT", "cm");
  }


  /**
   * objectWidth and objectHeight become divisors in draw; with float division a zero gives an
   * infinite ratio rather than an exception.
   */
  public void setDrawing(List<Line> l, List<Angle> a, com.elberio.angler.geometryobjects.Point startPoint, int objectWidth, int objectHeight) {
    this.lines = l;
    angles = a;
    this.startPoint = startPoint;
    this.objectWidth = objectWidth;
    this.objectHeight = objectHeight;
    invalidate();
  }

  public void setRectAngle(Angle angle) {
    this.rectAngle = angle;
  }

  public void setDrawing(List<Circle> c) {
    circles = c;
    invalidate();
  }

  public double getRatio() {
    return ratio;
  }

  public void move(Point p) {
    dot = p;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    Log.d("tag", "crtam na canvasu tralala " + canvas.getWidth() + " " + canvas.getHeight());

    // draw detected objects
    if (lines == null && angles == null) return;

    // Text size is set on each draw because drawCircles and drawRectAngle share this paint.
    paint.setTextSize(40);

    org.opencv.core.Point pt1 = new org.opencv.core.Point(), pt2 = new org.opencv.core.Point();

    // screen to bitmap ratio
    ratio = ((float) canvas.getWidth()-100) / objectWidth;

    // The object is first fitted to the width; if that makes it too tall, it is fitted to the
    // height instead. Otherwise the view's height is set to the scaled height plus the margins.
    // For a 1000x800 canvas and a 300x200 object the ratio is 900/300 = 3, and 600 is not over
    // 700, so the height becomes 700. A 300x300 object gives 700/300 ≈ 2.33.
    if (ratio*objectHeight > canvas.getHeight()-100){
      ratio = ((float) canvas.getHeight()-100) / objectHeight;
    }else {
      this.getLayoutParams().height = (int) (ratio*objectHeight) + 100;
    }

    // A new bitmap is made on every draw, so getBitmap returns what the most recent draw produced.
    canvasBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvasToSave = new Canvas(canvasBitmap);

    if (circles != null) {
      drawCircles(canvas);
    }

    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(8);
    for (int i = 0; i < lines.size(); i++) {
      line = lines.get(i);
      if ((Detection.lineDetectionOn && !line.isSegment) || (Detection.shapeDetectionOn && line.isSegment)) {

        // Points are scaled by ratio and shifted 50 pixels, half of the 100-pixel margin taken off
        // in the ratio calculation.
        pt1.x = line.getP1().x * ratio + 50;
        pt1.y = line.getP1().y * ratio + 50;
        pt2.x = line.getP2().x * ratio + 50;
        pt2.y = line.getP2().y * ratio + 50;
        Log.d("circles", " line x: " + pt1.x + " line y: " + pt1.y + " line x: " + pt2.x + " line y: " + pt2.y);

        paint.setColor(line.color);

        // draw line
        try {
          paint.setColor(line.color);
          canvas.drawLine((float) pt1.x, (float) pt1.y, (float) pt2.x, (float) pt2.y, paint);
          canvasToSave.drawLine((float) pt1.x, (float) pt1.y, (float) pt2.x, (float) pt2.y, paint);

          // display line length
          paint.setColor(Color.parseColor("#8c007a"));
          if (line.isLengthSet && line.length != 0) {
            // A NaN length skips only the label, since the line is already drawn.
            if (Double.isNaN(line.length)) {
              continue;
            }
            paint.setStyle(Paint.Style.FILL);
            // The length label with its unit goes only on the screen canvas, 10 pixels right of
            // the midpoint.
            canvas.drawText(df.format(line.length)+ " "+unit, (float) (pt1.x + pt2.x) / 2+10, (float) (pt1.y + pt2.y) / 2, paint);
          }
        } catch (Exception e) {
        }
      }
    }

    // As with lines, angles appear only when shape detection is on, and only on the screen canvas.
    if (Detection.shapeDetectionOn) {
      // draw angles
      for (Angle angle : angles) {
        pt1.x = angle.getPoint().x * ratio + 50;
        pt1.y = angle.getPoint().y * ratio + 50;

        paint.setColor(Color.WHITE);
        canvas.drawCircle((float) pt1.x, (float) pt1.y, 10, paint);

        Rect bounds = new Rect();
        paint.getTextBounds(Integer.toString((int) Math.round(angle.mainAngle)) + "°", 0, (Integer.toString((int) Math.round(angle.mainAngle)) + "°").length(), bounds);
        paint.setColor(Color.parseColor("#a6ffffff"));
        canvas.drawCircle((float) pt1.x, (float) pt1.y, bounds.width() / 2 + 5, paint);
        paint.setColor(Color.parseColor("#8c007a"));

        // This paint keeps the default left alignment, so the text is moved left by half its width
        // to center it on the vertex.
        canvas.drawText(Integer.toString((int) Math.round(angle.mainAngle)) + "°", (float) pt1.x - bounds.width() / 2, (float) pt1.y + bounds.height() / 2, paint);
      }
    }

  }

  private void drawCircles(Canvas canvas) {
    paint.setStyle(Paint.Style.STROKE);
    Log.d("circles", " size: " + circles.size());
    for (int i = 0; i < circles.size(); i++) {
      Circle c = circles.get(i);
      paint.setColor(c.color);
      // Centers are scaled by ratio with the 50-pixel margin, but the radius rDrawing is not
      // scaled.
      double x = (float) c.s.x * ratio + 50;
      double y = (float) c.s.y * ratio + 50;
      Log.d("circles", " novi x: " + x + " novi y: " + y + " color " + c.getColor());
      canvas.drawCircle((float) x, (float) y, (int) c.rDrawing, paint);

      paint.setStrokeWidth(6);
      canvas.drawLine((float) x, (float) y, (float) c.rDrawing + (float) x, (float) y, paint);


      paint.setColor(Color.parseColor("#004D40"));
      if (c.isLengthSet) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(Integer.toString((int) c.radius), (float) c.rDrawing / 2 + (float) x, (float) y, paint);
      }
      paint.setStrokeWidth(10);
      paint.setStyle(Paint.Style.STROKE);
    }

  }

  /**
   * Places the text list toward the canvas center from the vertex: 100 pixels inward on each axis,
   * then 50 more, with each angle 50 pixels below the last. A vertex at x*ratio = 600 on a
   * 1000-pixel-wide canvas gives newX = 500 and text at 550.
   */
  public void drawRectAngle(Canvas canvas, Angle rectAngle) {
    paint.setColor(Color.WHITE);
    // managing rectAngle
    Log.d("tag", "pozicijamuvanja " + rectAngle.getPoint());

    double newX, newY;
    if (rectAngle.getPoint().x * ratio > canvas.getWidth() / 2) {
      newX = rectAngle.getPoint().x * ratio - 100;
    } else {
      newX = rectAngle.getPoint().x * ratio + 100;
    }
    if (rectAngle.getPoint().y * ratio > canvas.getHeight() / 2) {
      newY = rectAngle.getPoint().y * ratio - 100;
    } else {
      newY = rectAngle.getPoint().y * ratio + 100;
    }
    int num = 0;
    for (Double angle : rectAngle.angles) {
      canvas.drawText(df.format(angle), (float) newX + 50, (float) newY + 50 + num, paint);
      num += 50;
    }

  }

  /**
   * Null until a draw with results has run.
   */
  public Bitmap getBitmap() {
    return canvasBitmap;
  }

  public void setActivityContext(Context activityContext) {
    this.activityContext = activityContext;
  }

}
