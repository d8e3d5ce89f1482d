/*
 * Drives the camera screen's result card on frames fed through CameraFrames: recognising a shape,
 * capturing it, reading the card and results list, editing vertices, sides and radii by touch and
 * dialog, and closing the card. The results being checked are the static
 * CameraActivity.lastEngineResults, the same object the card edits, so changes made through the
 * card show up there. A test first calls recognise or CameraFrames.start, then usually capture,
 * which presses the button, draws the card so it gets its scale, and lets the delayed angle
 * rounding run. touch maps object coordinates onto the card using that scale, and answer fills and
 * confirms the edit dialog that a tap opens.
 */
package com.elberio.angler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elberio.angler.engine.RecognitionMethods;
import com.elberio.angler.engine.VisionEngineResults;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;
import com.elberio.angler.heuristics.ShapeHeuristic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result card: capture, reading, editing on the card and going back, on frames recognised by
 * CameraActivity (CameraFrames).
 */
@RunWith(RobolectricTestRunner.class)
public class ResultCardTest {

    /**
     * Set in each test by recognise or CameraFrames.start. JUnit makes a new instance for every
     * test, so nothing carries over between tests.
     */
    private CameraFrames cam;
    private CameraActivity activity;
    /**
     * Event time for synthetic touches. It rises by 100 ms per event, so the first event is at
     * 1100, after the fixed down time of 1000.
     */
    private long time = 1000;

    /** Starts the camera screen and feeds the frame until its shape is named. */
    private void recognise(byte[] frame) {
        cam = CameraFrames.start(false);
        activity = cam.activity;
        cam.feedUntilNamed(frame);
    }

    private CardShapeView card() {
        // card() looks the view up on each call, so it always returns the currently inflated card.
        return activity.findViewById(R.id.card_shape_image);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static VisionEngineResults results() {
        return CameraActivity.lastEngineResults;
    }

    /** Draws the card as the screen does; Robolectric draws nothing by itself. */
    private void drawCard() {
        View view = card();
        // The bitmap matches the view's laid-out size. Drawing is what sets the card's ratio,
        // which touch and the fit check use.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Presses the capture button; the card is drawn, then its angles are rounded after 500 ms. */
    private void capture() {
        activity.findViewById(R.id.fab).performClick();
        drawCard();
        // idleFor advances the main looper's clock by 500 ms, running the rounding posted when the
        // card opened.
        idle(500);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sends a touch at the object point p, drawn at p * ratio + 50 on the card. */
    private boolean touch(int action, Point p) {
        // The ratio is only set once the card has been drawn. The +50 is half of the 100 px margin
        // in the fit check. With ratio 2, object point (10, 20) is sent to (70, 90).
        double ratio = card().getRatio();
        time += 100;
        return card().dispatchTouchEvent(MotionEvent.obtain(1000, time, action,
                (float) (p.x * ratio + 50), (float) (p.y * ratio + 50), 0));
    }

    private void tap(Point p) {
        touch(MotionEvent.ACTION_DOWN, p);
        touch(MotionEvent.ACTION_UP, p);
    }

    private static Point middle(Line line) {
        // A tap at the midpoint is away from both vertices, so it selects the side.
        return new Point((line.getP1().x + line.getP2().x) / 2, (line.getP1().y + line.getP2().y) / 2);
    }

    private static Dialog dialog() {
        // This is null when no dialog has been shown yet.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Types the value (and the unit, unless null) into the open dialog and presses OK. */
    private void answer(String value, String unit) {
        ((EditText) dialog().findViewById(R.id.editText)).setText(value);
        if (unit != null) {
            ((EditText) dialog().findViewById(R.id.editText2)).setText(unit);
        }
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short idle lets updates posted after OK reach the card and the list.
        idle(10);
    }

    /** The texts of the results list: description, values, perimeter, area. */
    private List<String> list() {
        // Idling first makes the list bind its rows. The text of each row is its first child.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.results_recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private void assertCardShowsResults() {
        // The card shows the shape's toString as rendered HTML, so the expected text is converted
        // the same way before comparing.
        String shape = ShapeHeuristic.getShape(results()).toString();
        assertEquals(Html.fromHtml(shape).toString(), text(R.id.card_shape_info));
    }

    @Test
    public void captureOpensTheCardOfTheLastRecognisedShape() {
        recognise(CameraFrames.triangle());
        // The card opens on the click itself, before any drawing or idling.
        activity.findViewById(R.id.fab).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.results_card).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fab).getVisibility());
        assertEquals("Scalene triangle", text(R.id.card_title));
        assertCardShowsResults();
        // the white sides and dots are drawn on a background of the drawing's own, not the card's white
        assertNotEquals(Color.WHITE, ((ColorDrawable) card().getBackground()).getColor());
        drawCard();
        // The card fits the image inside a 50 px margin on each side. A 600 by 500 card and a 480
        // by 640 image give min(500/480, 400/640) = 0.625.
        double fit = Math.min((card().getWidth() - 100.0) / results().getWidth(),
                (card().getHeight() - 100.0) / results().getHeight());
        assertEquals(fit, card().getRatio(), 1e-6);

        // the angles as recognised (about 49, 61 and 70), then rounded to tens after 500 ms; each
        // vertex moved in turn shifts the others a little
        for (Angle angle : results().getAngles()) {
            // Before the idle, every angle is more than 0.01 away from a multiple of ten.
            assertTrue(Math.abs(angle.mainAngle - Math.round(angle.mainAngle / 10) * 10) > 0.01);
        }
        idle(500);
        double sum = 0;
        for (Angle angle : results().getAngles()) {
            // Math.round(a / 10) * 10 gives the nearest ten: 49.3 becomes round(4.93) * 10 = 50.
            assertEquals(Math.round(angle.mainAngle / 10) * 10, angle.mainAngle, 0.1);
            sum += angle.mainAngle;
        }
        // Even after rounding, the three angles still sum to exactly 180.
        assertEquals(180, sum, 1e-6);
        List<String> list = list();
        assertEquals(4, list.size());
        assertTrue(list.get(0), list.get(0).startsWith("A triangle is a polygon"));
        // The regex expects three unset sides, then three angle lines, each a single letter and a
        // whole number of tens, e.g. "α = 50.0°".
        assertTrue(list.get(1), list.get(1).matches("a = not set\nb = not set\nc = not set\n(. = \\d0\\.0°\n){3}"));
        assertTrue(list.get(2), list.get(2).startsWith("The perimeter is the sum of the sides"));
        assertTrue(list.get(3), list.get(3).startsWith("Area by Heron's formula"));
    }

    @Test
    public void captureOfARectangleKeepsItsRightAngles() {
        recognise(CameraFrames.rectangle());
        List<Point> corners = new ArrayList<>();
        // Vertices are recorded before capture so that rounding can be shown not to move them.
        for (Angle angle : results().getAngles()) {
            corners.add(angle.getPoint());
        }
        capture();

        assertEquals("Rectangle", text(R.id.card_title));
        assertTrue(list().get(0), list().get(0).endsWith("equal.\nIt has a right angle."));
        for (Angle angle : results().getAngles()) {
            assertEquals(90, angle.mainAngle, 0.01);
            double nearest = Double.MAX_VALUE;
            for (Point corner : corners) {
                // Each vertex is compared with its nearest recorded corner, so the check does not
                // depend on the order of the angles list.
                nearest = Math.min(nearest, RecognitionMethods.distance(corner, angle.getPoint()));
            }
            assertTrue(angle.getPoint() + " moved", nearest < 0.01);
        }
    }

    @Test
    public void captureWithNoShapeShowsToast() {
        cam = CameraFrames.start(false);
        activity = cam.activity;
        activity.findViewById(R.id.fab).performClick();
        assertEquals("No shape detected.", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Results with no lines, circles or angles on a 480 by 640 frame count as no shape, just
        // like having no results at all.
        CameraActivity.lastEngineResults = new VisionEngineResults(new ArrayList<Line>(), new ArrayList<Circle>(),
                new HashMap<Angle, List<Line>>(), new HashMap<Line, List<Angle>>(), new Point(0, 0), 480, 640);
        activity.findViewById(R.id.fab).performClick();
        assertEquals("No shape detected.", ShadowToast.getTextOfLatestToast());
        // results with no shape leave the description as it is
        activity.updateDescription();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.results_card).getVisibility());
    }

    private void assertDetectionIsBack(VisionEngineResults captured) {
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.results_card).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        // The button must be usable again after the card closes, not only visible.
        assertTrue(activity.findViewById(R.id.fab).isClickable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawer_menu).getVisibility());
        // Two frames are fed to show that processing has resumed: the corners overlay returns and
        // the results are replaced by a new object.
        cam.feed(CameraFrames.triangle());
        cam.feed(CameraFrames.triangle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.corners).getVisibility());
        assertNotSame(captured, results());
    }

    @Test
    public void backButtonAndBackKeyCloseTheCardAndTheDrawer() {
        recognise(CameraFrames.triangle());
        capture();
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_menu).getVisibility());
        // frames are not processed while the card is open
        VisionEngineResults captured = results();
        cam.feed(CameraFrames.triangle());
        cam.feed(CameraFrames.triangle());
        assertSame(captured, results());
        assertEquals(View.GONE, activity.findViewById(R.id.corners).getVisibility());

        activity.findViewById(R.id.button_back).performClick();
        assertDetectionIsBack(captured);

        capture();
        captured = results();
        // A full down and up press of the back key.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertDetectionIsBack(captured);

        DrawerLayout drawer = activity.findViewById(R.id.camera_activity_drawer_layout);
        activity.findViewById(R.id.drawer_menu).performClick();
        // drawFrames lets the drawer's opening slide finish before it is checked.
        drawFrames();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        drawFrames();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // Back only closes the drawer here and leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    /** A second of screen frames, which the drawer's slide needs. */
    private void drawFrames() {
        View root = activity.getWindow().getDecorView();
        // 60 frames of 16 ms, about 0.96 s in all. Each idle is followed by drawing the whole
        // window so the animation advances.
        for (int i = 0; i < 60; i++) {
            idle(16);
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void tappingAVertexSetsItsAngle() {
        recognise(CameraFrames.triangle());
        capture();
        // The largest angle is chosen.
        Angle angle = results().getAngles().get(0);
        for (Angle a : results().getAngles()) {
            if (a.mainAngle > angle.mainAngle) {
                angle = a;
            }
        }
        tap(angle.getPoint());
        assertEquals("Size of the angle", dialogText(R.id.textMessage));
        assertEquals("°", dialogText(R.id.editText2));

        // The card is drawn before answering, so isDirty afterwards shows that the edit asked for
        // a redraw.
        drawCard();
        answer("60", null);
        // The 2° tolerance allows for the angle being reached by moving points rather than being
        // stored exactly.
        assertEquals(60, angle.mainAngle, 2);
        assertTrue(card().isDirty());
        assertEquals(ShapeHeuristic.getShape(results()).getName(), text(R.id.card_title));
        assertCardShowsResults();
        assertTrue(list().get(1), list().get(1).contains(" = 60.0°\n"));
    }

    @Test
    public void angleOutsideZeroTo180OrNotANumberWarnsAndChangesNothing() {
        recognise(CameraFrames.triangle());
        capture();
        Angle angle = results().getAngles().get(1);
        Point vertex = angle.getPoint();
        double size = angle.mainAngle;
        // Both 0 and 180 are rejected, so the accepted range is open at both ends, and text that
        // is not a number gets the same warning.
        for (String value : new String[] {"0", "180", "200", "abc"}) {
            ShadowToast.reset();
            tap(vertex);
            answer(value, null);
            assertEquals(value, "The angle must be between 0° and 180°.", ShadowToast.getTextOfLatestToast());
            assertEquals(vertex, angle.getPoint());
            // A delta of 0 demands that the size is unchanged exactly, not just approximately.
            assertEquals(size, angle.mainAngle, 0);
        }
    }

    @Test
    public void tappingASideSetsItsLengthAndUnitAndScalesTheOthers() {
        recognise(CameraFrames.triangle());
        capture();
        List<Line> sides = results().getLineSegments();
        Line side = sides.get(1);
        tap(middle(side));
        assertEquals("Length of the side", dialogText(R.id.textMessage));
        // Before any length has been set, the suggested unit is cm.
        assertEquals("cm", dialogText(R.id.editText2));

        answer("5", "mm");
        // The ratio is in pixels per unit. A 200 px side set to 5 gives 40 px per mm, so a 120 px
        // side becomes 3 mm.
        double ratio = side.getPixelLength() / 5;
        for (Line line : sides) {
            assertTrue(line.isLengthSet);
            assertEquals(line.getPixelLength() / ratio, line.length, 1e-9);
        }
        String values = list().get(1);
        // Side index 1 is the one labelled b in the values list.
        assertTrue(values, values.startsWith("a = ") && values.contains("b = 5.00 mm\n"));
        assertTrue(list().get(2), list().get(2).endsWith("mm$$"));
        // Perimeter and area lines end in $$-delimited formulas carrying the unit, with the area
        // unit squared.
        assertTrue(list().get(3), list().get(3).trim().endsWith("mm^2$$"));
        assertCardShowsResults();

        tap(middle(sides.get(0)));
        // The unit typed for the first side is offered for the next side.
        assertEquals("mm", dialogText(R.id.editText2));
    }

    @Test
    public void tappingACircleSetsItsRadius() {
        recognise(CameraFrames.circle());
        capture();
        assertEquals("Circle", text(R.id.card_title));
        Circle circle = results().getCircles().get(0);
        // This is the circle's rightmost drawn point: the drawing radius is divided by the ratio
        // to get object units, which touch then multiplies back.
        tap(new Point(circle.s.x + circle.rDrawing / card().getRatio(), circle.s.y));
        assertEquals("Length of the radius", dialogText(R.id.textMessage));

        answer("2.5", "mm");
        assertEquals(2.5, circle.radius, 1e-9);
        assertTrue(text(R.id.card_shape_info), text(R.id.card_shape_info).contains("r=2.50\n"));
        // A radius of 2.5 gives a circumference of 2π·2.5 = 15.707…, shown as 15.71, and an area
        // of π·6.25 = 19.634…, shown as 19.63.
        assertTrue(list().get(2), list().get(2).endsWith("$$O=15.71mm$$"));
        assertTrue(list().get(3), list().get(3).endsWith("$$P=19.63mm^2$$"));
    }

    @Test
    public void draggingAVertexMovesItsSidesAndAngles() {
        recognise(CameraFrames.triangle());
        capture();
        Angle angle = results().getAngles().get(2);
        Point from = angle.getPoint();
        touch(MotionEvent.ACTION_DOWN, from);
        Point to = from;
        for (int i = 1; i <= 5; i++) {
            // Steps of (+6, −4) are taken five times, ending at (+30, −20) from the start point.
            to = new Point(from.x + 6 * i, from.y - 4 * i);
            drawCard();
            // A true return means the card took the move.
            assertTrue(touch(MotionEvent.ACTION_MOVE, to));
            assertTrue(card().isDirty());
        }
        // a move far from every vertex is not taken and changes nothing
        assertFalse(touch(MotionEvent.ACTION_MOVE, new Point(results().getWidth(), 0)));
        touch(MotionEvent.ACTION_UP, to);

        assertEquals(to.x, angle.getPoint().x, 2);
        assertEquals(to.y, angle.getPoint().y, 2);
        for (Angle a : results().getAngles()) {
            List<Line> lines = results().getInterLine().get(a);
            // For each vertex, the far endpoints of its two meeting lines are the points the angle
            // is measured between.
            Point p1 = lines.get(0).getP1().equals(a.getPoint()) ? lines.get(0).getP2() : lines.get(0).getP1();
            Point p2 = lines.get(1).getP1().equals(a.getPoint()) ? lines.get(1).getP2() : lines.get(1).getP1();
            // Every angle, not only the dragged one, must match the angle recomputed from the
            // current endpoints.
            assertEquals(RecognitionMethods.calculateAngle(a.getPoint(), p1, p2), a.mainAngle, 1e-6);
        }
        int ends = 0;
        for (Line line : results().getLineSegments()) {
            ends += (line.getP1().equals(angle.getPoint()) ? 1 : 0) + (line.getP2().equals(angle.getPoint()) ? 1 : 0);
        }
        // The moved vertex is an endpoint of exactly two sides, so both of its sides moved with
        // it.
        assertEquals(2, ends);
        assertCardShowsResults();
        // A drag must not open the edit dialog that a tap would open.
        assertFalse(dialog() != null && dialog().isShowing());
    }
}
