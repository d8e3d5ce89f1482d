/*
 * Checks the result card's editing rules under Robolectric, with no camera or image involved. The
 * first test sends a typed value through refreshObjects and checks that every side or circle is
 * rescaled by one shared pixels-per-unit ratio. The second draws a CardShapeView onto a bitmap and
 * confirms its ratio is 1 before touching it. That lets the touch points passed to getTouchedAngle
 * and getTouchedObjectNew be written in object pixels. Both tests build their sides with side().
 */
package com.elberio.angler.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;

import com.elberio.angler.CardShapeView;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the result card's editing rests on: which object a touch hits, and how a typed length
 * or radius rescales the shape.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    /** A side of a shape as RecognitionMethods makes it: a segment between two corners. */
    public static Line side(double x1, double y1, double x2, double y2) {
        Line line = new Line(new Point(x1, y1), new Point(x2, y2));
        // The flag is set after construction, so every side built here is a segment whatever
        // Line's default is.
        line.isSegment = true;
        return line;
    }

    @Test
    public void typedLengthScalesEverySideAndTypedRadiusEveryCircle() {
        // The sides form a right triangle with legs of 200 and 120 px and a hypotenuse of
        // hypot(200, 120), about 233.2 px.
        List<Line> sides = Arrays.asList(side(0, 0, 200, 0), side(0, 0, 0, 120), side(200, 0, 0, 120));
        // With empty text, no side is marked as set, and the touched side is only coloured white.
        RecognitionMethods.refreshObjects(sides, null, sides.get(0), "");
        assertFalse(sides.get(1).isLengthSet);
        assertEquals(Color.WHITE, sides.get(0).color);

        // Typing 50 on the 200 px side gives a ratio of 200 / 50 = 4, so 120 px becomes 30 and
        // about 233.2 px becomes about 58.3. All three sides are marked set, and the touched one
        // turns cyan.
        RecognitionMethods.refreshObjects(sides, null, sides.get(0), "50");
        assertEquals(50, sides.get(0).length, 1e-9);
        assertEquals(30, sides.get(1).length, 1e-9);
        assertEquals(Math.hypot(200, 120) / 4, sides.get(2).length, 1e-9);
        for (Line line : sides) {
            assertTrue(line.isLengthSet);
            assertEquals(4, line.pixelLengthRatio, 1e-9);
        }
        assertEquals(Color.CYAN, sides.get(0).color);

        List<Circle> circles = Arrays.asList(new Circle(new Point(100, 100), 40), new Circle(new Point(300, 100), 80));
        // The 40 px circle typed as 2.5 gives a ratio of 16, so the 80 px circle becomes 80 / 16 =
        // 5. An empty side list is passed because there are no lines.
        RecognitionMethods.refreshObjects(new ArrayList<Line>(), circles, circles.get(0), "2.5");
        assertEquals(2.5, circles.get(0).radius, 1e-9);
        assertEquals(5, circles.get(1).radius, 1e-9);
        assertTrue(circles.get(1).isLengthSet);
    }

    @Test
    public void touchHitsTheNearVertexElseTheNearestSideOrCircleRim() {
        // a 400x400 object drawn on a 500x500 card: ratio 1, so touches are in object pixels
        CardShapeView card = new CardShapeView(RuntimeEnvironment.getApplication());
        // The 500x500 card holds a 400x400 object, and the test checks that this gives a ratio of
        // 1.
        card.setLayoutParams(new ViewGroup.LayoutParams(500, 500));
        // The triangle has corners (0,300), (300,300) and (150,100), so its sides are 300, 250 and
        // 250 px.
        List<Line> sides = Arrays.asList(side(0, 300, 300, 300), side(0, 300, 150, 100), side(150, 100, 300, 300));
        List<Angle> angles = Arrays.asList(new Angle(new Point(0, 300), 53), new Angle(new Point(300, 300), 53),
                new Angle(new Point(150, 100), 74));
        card.setDrawing(sides, angles, new Point(0, 0), 400, 400);
        card.draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
        assertEquals(1, card.getRatio(), 1e-9);

        // a fifth of the shortest side (250) is 50
        assertSame(angles.get(2), RecognitionMethods.getTouchedAngle(160, 140, angles, sides, card));
        // (160, 140) lies about 41 px from the apex (150, 100), inside the 50 px limit. (150, 160)
        // lies 60 px away, so it hits no corner.
        assertNull(RecognitionMethods.getTouchedAngle(150, 160, angles, sides, card));
        // With circles null, a touch 10 px below the base at y = 300 picks the base.
        assertSame(sides.get(0), RecognitionMethods.getTouchedObjectNew(150, 310, null, sides, card));

        List<Circle> circles = Arrays.asList(new Circle(new Point(150, 250), 30));
        // The rim's top is at y = 220, so y = 218 is 2 px from it and 82 px from the base. The
        // nearer object wins.
        assertSame(circles.get(0), RecognitionMethods.getTouchedObjectNew(150, 218, circles, sides, card));
        // At y = 296 the touch is 4 px from the base but 16 px from the rim's bottom at y = 280,
        // so the base wins.
        assertSame(sides.get(0), RecognitionMethods.getTouchedObjectNew(150, 296, circles, sides, card));
        // a circle alone: no sides, so no vertex is hit and the rim is
        assertNull(RecognitionMethods.getTouchedAngle(180, 250, new ArrayList<Angle>(), new ArrayList<Line>(), card));
        // (180, 250) lies exactly 30 px from the centre, on the rim.
        assertSame(circles.get(0), RecognitionMethods.getTouchedObjectNew(180, 250, circles, new ArrayList<Line>(), card));
    }
}
