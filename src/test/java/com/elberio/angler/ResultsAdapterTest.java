/*
 * Drives ResultsAdapter inside a real Robolectric activity. setUp attaches a fresh adapter to a
 * RecyclerView and stores "mm" as the unit preference. show pushes one shape through
 * displayResults, drains the main looper, then binds every item into a newly created holder and
 * reads its first child's text. The single test feeds a right triangle, a rectangle and a circle
 * in turn and checks the four texts (description, values, perimeter, area), including the unit and
 * the rounding of lengths and angles.
 */
package com.elberio.angler;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.elberio.angler.engine.RecognitionMethods;
import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;
import com.elberio.angler.heuristics.shapes.Shape;
import com.elberio.angler.heuristics.shapes.circle.DefaultCircle;
import com.elberio.angler.heuristics.shapes.polygon.Rectangle;
import com.elberio.angler.heuristics.shapes.triangle.RightTriangle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elberio.angler.engine.CardRulesTest.side;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result card's list: the four models' texts as ResultsAdapter shows them for shapes built the
 * way ShapeHeuristic builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsAdapterTest {

    private RecyclerView list;
    private ResultsAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ResultsAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // commit writes synchronously, so the unit is stored before any test calls show; every
        // expected perimeter and area text ends in mm.
        activity.getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE).edit()
                .putString("com.elberio.angler.UNIT", "mm").commit();
    }

    /** The texts of the description, values, perimeter and area items, each bound as shown. */
    private List<String> show(Shape shape) {
        adapter.displayResults(shape);
        // Idling the main looper runs anything displayResults posted, so the item count and the
        // items bound below belong to the new shape and not the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound by hand rather than laid out, so every item is read
            // whatever the list's size. Each item view must be a ViewGroup whose first child is
            // the TextView.
            EpoxyViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) ((ViewGroup) holder.itemView).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsDescriptionNoticeValuesPerimeterAndAreaInTheUnit() {
        // a 300/400/500 px right triangle whose first side was set to 3
        List<Line> sides = Arrays.asList(side(0, 0, 300, 0), side(0, 0, 0, 400), side(300, 0, 0, 400));
        // The first side is passed as the edited line with the value "3". The values text below
        // expects a = 3.00, b = 4.00, c = 5.00, which is 300:400:500 px scaled by 3/300.
        RecognitionMethods.refreshObjects(sides, null, sides.get(0), "3");
        List<Angle> angles = Arrays.asList(new Angle(new Point(0, 0), 90),
                new Angle(new Point(300, 0), 53.13), new Angle(new Point(0, 400), 36.87));
        List<String> texts = show(new RightTriangle(3, 4, 5, sides, angles));

        assertEquals(4, texts.size());
        assertTrue(texts.get(0), texts.get(0).startsWith("A triangle is a polygon"));
        assertTrue(texts.get(0), texts.get(0).endsWith("\nIt has a right angle."));
        // Lengths print with two decimals and the unit, angles with one: 53.13 becomes 53.1 and
        // 36.87 becomes 36.9.
        assertEquals("a = 3.00 mm\nb = 4.00 mm\nc = 5.00 mm\nα = 90.0°\nβ = 53.1°\nγ = 36.9°",
                texts.get(1).trim());
        // The perimeter is summed from the shown sides: 3.00 + 4.00 + 5.00 = 12.00 mm.
        assertTrue(texts.get(2), texts.get(2).endsWith("$$O=3.00+4.00+5.00$$ $$O=12.00mm$$"));
        // The area appears twice: first 3·4/2 = 6.00, then after the Heron text, where s = 6 and
        // √(6·3·2·1) = 6.00.
        assertTrue(texts.get(3), texts.get(3).contains("$$P=6.00mm^2$$\nArea by Heron"));
        assertTrue(texts.get(3), texts.get(3).trim().endsWith("$$P=6.00mm^2$$"));

        // a rectangle with nothing set, then a circle: no notice, no sides, no angles
        List<Line> rect = Arrays.asList(side(0, 0, 300, 0), side(300, 0, 300, 200),
                side(0, 200, 300, 200), side(0, 0, 0, 200));
        // An empty angle list and sides with no set value. The rectangle still gets the
        // right-angle sentence, and each of its four sides reads "not set".
        texts = show(new Rectangle(rect, new ArrayList<Angle>()));
        assertTrue(texts.get(0), texts.get(0).endsWith("\nIt has a right angle."));
        assertEquals("a = not set\nb = not set\nc = not set\nd = not set", texts.get(1).trim());

        // Both expected texts hold 12.57, the value that 2πr and πr² share when r = 2.
        texts = show(new DefaultCircle(10, 10, 2));
        assertEquals("Every point of a circle is at the same distance r from its centre.", texts.get(0));
        assertEquals("A circle has no sides.", texts.get(1));
        assertTrue(texts.get(2), texts.get(2).endsWith("$$O=12.57mm$$"));
        assertTrue(texts.get(3), texts.get(3).endsWith("$$P=12.57mm^2$$"));
    }
}
