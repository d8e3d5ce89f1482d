/*
 * Shows the live camera preview and draws detected lines, angles and circles on top of it. Each
 * line and circle is also drawn into an off-screen bitmap that getBitmap returns. The surface
 * callbacks run the camera: surfaceCreated attaches the preview and creates the save canvas,
 * surfaceChanged restarts it, and surfaceDestroyed releases the camera. The setDrawing methods
 * store detection results and request a redraw. draw maps each result from preview coordinates to
 * the screen by scaling and offsetting it. surfaceCreated must run before a draw that has results,
 * because draw writes to the save canvas made there.
 */
package com.elberio.angler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
  // detected objects
  private Camera mCamera;
  private List<Line> lines = null;
  private List<Angle> angles = null;
  private List<Circle> circles = null;
  private Point startPoint = null;
  private DecimalFormat df = new DecimalFormat("#.##");
  /**
   * Shared by every drawing step, so each step sets its own color and style before use.
   */
  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * While this is false, each draw that reaches the bitmap step allocates a new bitmap of the
   * canvas size for the save canvas.
   */
  boolean canvasToSaveIsSet = false;
  private Point p;
  private SurfaceHolder mHolder;
  boolean shouldDraw;
  CameraActivity cameraActivity;
  private Line line;
  private Bitmap bitmap;
  private Canvas canvasToSave; // canvas used in "save image"
  private float ratioX, ratioY;
  private int screenHeight;
  private int screenWidth;

  public CameraView(Context context, Camera camera) {
    super(context);
    p = new Point(10, 10);
    shouldDraw = true;
    mCamera = camera;
    // Rotating the preview by 90 degrees is why draw divides the canvas width by the preview
    // height, and the canvas height by the preview width.
    mCamera.setDisplayOrientation(90);
    cameraActivity = (CameraActivity) context;

    paint.setTextSize(30);
    paint.setStrokeWidth(10);
    paint.setTextAlign(Paint.Align.CENTER);


    mHolder = getHolder();
    mHolder.addCallback(this);
    mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
  }

  public void surfaceCreated(SurfaceHolder holder) {
    try {
      // A SurfaceView skips its own draw by default; turning that off lets the overlay in draw
      // run.
      this.setWillNotDraw(false);
      mCamera.setPreviewDisplay(holder);
      mCamera.startPreview();
      // The save canvas has no bitmap yet; draw attaches one sized to the screen canvas.
      canvasToSave = new Canvas();

    } catch (IOException e) {
      Log.d("ERROR", "Camera error on surfaceCreated " + e.getMessage());
    }
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    // With no surface there is nothing to attach the preview to, so the camera is left as it is.
    if (mHolder.getSurface() == null) {
      // preview surface does not exist
      return;
    }

    // stop preview before making changes
    try {
      // The preview is stopped before it is attached again; an error here only means no preview
      // was running.
      mCamera.stopPreview();
    } catch (Exception e) {
      // ignore: tried to stop a non-existent preview
    }

    // start preview with new settings
    try {
      mCamera.setPreviewDisplay(mHolder);
      mCamera.startPreview();

    } catch (IOException e) {
      Log.d("ERROR", "Camera error on surfaceChanged " + e.getMessage());
    }
  }



  public void surfaceDestroyed(SurfaceHolder holder) {
    if (mCamera != null) {
      // The preview is stopped and its callback removed before the camera is released, and the
      // field is nulled so a repeated destroy does nothing.
      mCamera.stopPreview();
      mCamera.setPreviewCallback(null);
      mCamera.lock();
      mCamera.release();
      mCamera = null;
    }
  }

  public void setDrawing(List<Line> l, List<Angle> a, Point startPoint, int screenWidth, int screenHeight) {
    // After clear, shouldDraw is false and new lines and angles are ignored; the circle setter
    // below has no such check.
    if (shouldDraw) {
      this.lines = l;
      angles = a;
      this.startPoint = startPoint;
      this.screenWidth = screenWidth;
      this.screenHeight = screenHeight;
      invalidate();
    }

  }

  public void setDrawing(List<Circle> c) {
    circles = c;
    invalidate();
  }

  public void move(Point p) {
    this.p = p;

  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    Log.d("tag", "canvassize " + canvas.getWidth()+ " " + canvas.getHeight());

    // draw detected objects
    if (lines == null && angles == null)
    {
      return;
    }

    Point pt1 = new Point(), pt2 = new Point();

    // screen to bitmap ratio
    ratioX = ((float) canvas.getWidth()) / mCamera.getParameters().getPreviewSize().height;
    // ratioX above uses the preview height and ratioY uses the width, because the preview is
    // rotated; a 1280x720 preview on a 1080x1920 canvas gives 1080/720 = 1.5 and 1920/1280 = 1.5.
    ratioY = ((float) canvas.getHeight()) / mCamera.getParameters().getPreviewSize().width;

    Log.d("tag", "canvassize mcamera " + mCamera.getParameters().getPreviewSize().width + " " + mCamera.getParameters().getPreviewSize().height);
    Log.d("tag", "canvassize ratio " + ratioX + " " + ratioY);

    // The bitmap always matches the current canvas size, so getBitmap returns an image the same
    // size as the view.
    if (!canvasToSaveIsSet) {
      bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
      canvasToSave.setBitmap(bitmap);
    }

    if (circles != null) {
      drawCircles(canvas);
    }

    // A full line is drawn only when line detection is on, and a segment only when shape detection
    // is on.
    for (int i = 0; i < lines.size(); i++) {
      line = lines.get(i);
      if ((Detection.lineDetectionOn && !line.isSegment) || (Detection.shapeDetectionOn && line.isSegment)) {

        // Detection points are relative to startPoint and the result is shifted by the corner
        // view's left-top position; for p1 (100, 40), startPoint (20, 10), ratio 1.5 and corner
        // (50, 200), x = 120*1.5+50 = 230 and y = 50*1.5+200 = 275.
        pt1.x = (line.getP1().x + startPoint.x) * ratioX + CornersView.mLeftTopPosX;
        pt1.y = (line.getP1().y + startPoint.y) * ratioY + CornersView.mLeftTopPosY;
        pt2.x = (line.getP2().x + startPoint.x) * ratioX + CornersView.mLeftTopPosX;
        pt2.y = (line.getP2().y + startPoint.y) * ratioY + CornersView.mLeftTopPosY;
        Log.d("circles", " line x: " + pt1.x + " line y: " + pt1.y + " line x: " + pt2.x + " line y: " + pt2.y);

        paint.setColor(line.color);

        // draw line
        try {
          paint.setColor(line.color);
          // The line goes to both the screen and the save canvas, and so does its length label
          // below.
          canvas.drawLine((float) pt1.x, (float) pt1.y, (float) pt2.x, (float) pt2.y, paint);
          canvasToSave.drawLine((float) pt1.x, (float) pt1.y, (float) pt2.x, (float) pt2.y, paint);

          // display line length
          paint.setColor(Color.MAGENTA);
          // The label is drawn only for a set, non-zero length; a NaN length jumps to the next
          // line, which is harmless because the line itself is already drawn.
          if (line.isLengthSet && line.length != 0) {
            if (Double.isNaN(line.length)) {
              continue;
            }
            paint.setStyle(Paint.Style.FILL);
            // Because the constructor centers text alignment, the label is centered at the line's
            // midpoint and formatted to at most two decimals.
            canvas.drawText(df.format(line.length), (float) (pt1.x + pt2.x) / 2, (float) (pt1.y + pt2.y) / 2, paint);
            canvasToSave.drawText(df.format(line.length), (float) (pt1.x + pt2.x) / 2, (float) (pt1.y + pt2.y) / 2, paint);
          }
        } catch (Exception e) {
        }
      }
    }

    paint.setColor(Color.MAGENTA);
    // Angles are drawn only on the screen canvas, so they are absent from the saved bitmap.
    if (Detection.shapeDetectionOn) {
      // draw angles
      for (Angle angle : angles) {
        pt1.x = (angle.getPoint().x + startPoint.x) * ratioX + CornersView.mLeftTopPosX;
        pt1.y = (angle.getPoint().y + startPoint.y) * ratioY + CornersView.mLeftTopPosY;

        paint.setColor(Color.WHITE);
        canvas.drawCircle((float) pt1.x, (float) pt1.y, 10, paint);

        Rect bounds = new Rect();
        paint.getTextBounds(Integer.toString((int) Math.round(angle.mainAngle)) + "°", 0, (Integer.toString((int) Math.round(angle.mainAngle)) + "°").length(), bounds);
        paint.setColor(Color.parseColor("#a6ffffff"));
        // A translucent disc half the label's width plus 5 pixels in radius sits behind the
        // number; for a text 40 pixels wide the radius is 25.
        canvas.drawCircle((float) pt1.x, (float) pt1.y, bounds.width()/2+5, paint);
        paint.setColor(Color.parseColor("#8c007a"));

        // drawText uses y as the baseline, so adding half the text height centers the label
        // vertically on the vertex.
        canvas.drawText(Integer.toString((int) Math.round(angle.mainAngle)) + "°", (float) pt1.x, (float) pt1.y + bounds.height() / 2, paint);
      }
    }

  }

  /**
   * Circle centers are mapped like line points, but the radius rDrawing is used unscaled and
   * truncated to an int.
   */
  private void drawCircles(Canvas canvas) {
    paint.setStyle(Paint.Style.STROKE);
    Log.d("circles", " size: " + circles.size());
    for (int i = 0; i < circles.size(); i++) {
      Circle c = circles.get(i);
      paint.setColor(c.color);
      float x = (float) (c.s.x + startPoint.x) * ratioX + CornersView.mLeftTopPosX;
      float y = (float) (c.s.y + startPoint.y) * ratioY + CornersView.mLeftTopPosY;
      Log.d("circles", " novi x: " + x + " novi y: " + y + " color " + c.getColor());
      canvas.drawCircle(x, y, (int) c.rDrawing, paint);
      canvasToSave.drawCircle(x, y, (int) c.rDrawing, paint);

      paint.setStrokeWidth(6);
      // A radius line is drawn from the center to the right edge, and the integer radius is
      // labeled at its midpoint.
      canvas.drawLine(x, y, x + (float) c.rDrawing, y, paint);
      canvasToSave.drawLine(x, y, (float) c.rDrawing + x, y, paint);

      paint.setColor(Color.parseColor("#004D40"));
      if (c.isLengthSet) {
        paint.setStyle(Paint.Style.FILL);

        canvas.drawText(Integer.toString((int) c.radius), (float) c.rDrawing / 2 + x, y, paint);
        canvasToSave.drawText(Integer.toString((int) c.radius), (float) c.rDrawing / 2 + x, y, paint);
      }

      // The stroke width and style are reset on every pass so the next circle and the lines that
      // follow start from the line settings.
      paint.setStrokeWidth(10);
      paint.setStyle(Paint.Style.STROKE);
    }

  }

  /**
   * Returns null until a draw with results has allocated the bitmap.
   */
  @Nullable
  public Bitmap getBitmap() {
    Bitmap resultBitmap = null;
    if (bitmap != null) {
      try {
        //TODO crop screen Image
        int x = (int) CornersView.mLeftTopPosX - 10 > 0 ? (int) CornersView.mLeftTopPosX - 10 : 0;
        int y = (int) CornersView.mLeftTopPosY - 10 > 0 ? (int) CornersView.mLeftTopPosY - 10 : 0;
        int width = (int) CornersView.mRightTopPosX + 10 < bitmap.getWidth() ? (int) (CornersView.mRightTopPosX - CornersView.mLeftTopPosX + 10) : (int) (bitmap.getWidth() - CornersView.mLeftTopPosX);
        int height = (int) CornersView.mRightBottomPosY + 10 < bitmap.getHeight() ? (int) (CornersView.mRightBottomPosY - CornersView.mLeftTopPosY + 10) : (int) (bitmap.getHeight() - CornersView.mLeftTopPosY);

        resultBitmap = bitmap;
      } catch (Exception e) {
        Log.d("Angler", "Bitmap error " + e.toString());
      }
    }

    return resultBitmap;
  }

  /**
   * setDrawing stores the caller's lists themselves, so this empties those same list objects.
   * Afterwards draw still runs but has no lines or angles to draw, while circles stay visible.
   */
  public void clear() {
    shouldDraw = false;
    if (lines != null) lines.clear();
    if (angles != null) angles.clear();
  }

}
