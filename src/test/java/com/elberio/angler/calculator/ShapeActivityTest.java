/*
 * Runs ShapeActivity end to end and supplies helpers that InputChecksTest shares. open starts the
 * activity with a shapeName extra. cards lays the grid out so every card has a holder, and type
 * focuses a card's field and sets its text. await and awaitChecks poll, draining the main looper,
 * until the delayed checks report. values reads all cards as one space-separated string. The tests
 * cover a right triangle with its steps dialog, Clear and the home arrow, an obtuse scalene case,
 * a leading point, a recycled card, and every shape key's title, picture, card names and results.
 */
package com.elberio.angler.calculator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.elberio.angler.MainActivity;
import com.elberio.angler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calculator as a user meets it: ShapeActivity opened with a shape key, values typed into the
 * cards, Calculate and Clear tapped, the cards read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {

    /**
     * The shape is chosen only by the shapeName extra; setup carries the activity through resume.
     */
    static ShapeActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShapeActivity.class)
                .putExtra("shapeName", key);
        return Robolectric.buildActivity(ShapeActivity.class, intent).setup().get();
    }

    /** Lays the grid out tall enough for every card and returns the cards in parameter order. */
    static List<View> cards(ShapeActivity activity) {
        // Idling first lets pending adapter updates land before the grid is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.recyclerView;
        // An exact 1000 × 10000 px size lays out every card at once, even the thirteen of the
        // trapezoid. findViewHolderForAdapterPosition finds holders only for laid-out positions.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 10000);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            cards.add(grid.findViewHolderForAdapterPosition(i).itemView);
        }
        return cards;
    }

    static EditText field(View card) {
        return ((TextInputLayout) card.findViewById(R.id.parameter_value)).getEditText();
    }

    static void type(ShapeActivity activity, int position, String text) {
        EditText field = field(cards(activity).get(position));
        // Focus is requested before the text changes, as a user's tap would do before typing.
        field.requestFocus();
        field.setText(text);
    }

    /** Waits for the delayed checks (a java.util.Timer, then the main looper) to bring about done. */
    static void await(Callable<Boolean> done) throws Exception {
        // Five-second deadline. Each 20 ms sleep lets the java.util.Timer thread fire, then idling
        // runs what it posted to the main looper. A final call decides pass or fail.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("delayed check did not run", done.call());
    }

    /** Waits until the delayed checks have reported on every named parameter. */
    static void awaitChecks(ShapeActivity activity, String... parameters) throws Exception {
        // inputsValidityMap gains a key for each parameter a check has reported on. containsAll
        // ignores reports on other parameters.
        await(() -> activity.shapeAdapter.inputsValidityMap.keySet()
                .containsAll(Arrays.asList(parameters)));
    }

    static String values(ShapeActivity activity) {
        StringBuilder values = new StringBuilder();
        for (View card : cards(activity)) {
            String value = field(card).getText().toString();
            // An empty field becomes "-" so positions stay aligned; "3", "" and "5" read "3 - 5".
            values.append(values.length() == 0 ? "" : " ").append(value.isEmpty() ? "-" : value);
        }
        return values.toString();
    }

    static int colour(View card) {
        // The default colour of the card's background ColorStateList.
        return ((CardView) card).getCardBackgroundColor().getDefaultColor();
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void calculatesTypedLegsShowsStepsClearsAndGoesHome() throws Exception {
        ShapeActivity activity = open("triangle_right");
        type(activity, 0, "3");
        type(activity, 1, "4");
        // Waiting for both reports ensures Calculate is enabled before it is clicked.
        awaitChecks(activity, "a", "b");
        assertTrue(activity.calculate.isEnabled());

        activity.calculate.performClick();
        // Legs 3 and 4 give c = 5, α = atan(3/4) = 36.87, β = 53.13, γ = 90, the area P = 3·4/2 =
        // 6 and the perimeter O = 12.
        assertEquals("3.00 4.00 5.00 36.87 53.13 90.00 6.00 12.00", values(activity));
        List<View> cards = cards(activity);
        int calculated = ContextCompat.getColor(activity, R.color.colorParameterCardCalculated);
        int empty = ContextCompat.getColor(activity, R.color.colorParameterCardEmpty);
        // a was typed, so it has no derivation; c was worked out
        assertEquals(empty, colour(cards.get(0)));
        // A typed value has no steps to show, so its show-more button is hidden.
        assertEquals(View.INVISIBLE, cards.get(0).findViewById(R.id.btn_show_more).getVisibility());
        assertEquals(calculated, colour(cards.get(2)));
        assertTrue(text(cards.get(2), R.id.description).contains("c=5.00"));
        View showMore = cards.get(2).findViewById(R.id.btn_show_more);
        assertEquals(View.VISIBLE, showMore.getVisibility());
        showMore.performClick();
        // The latest dialog is the one show-more just opened.
        Dialog steps = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) steps.findViewById(R.id.result_mathview)).getText().toString()
                .contains("c=\\sqrt{a^2+b^2}"));

        // Clear: empty cards around a fresh shape, which calculates anew
        ShapeAdapter old = activity.shapeAdapter;
        activity.clear.performClick();
        // old holds the adapter from before Clear, so its shape can be compared with the current
        // one whether Clear swaps the adapter or only the shape.
        assertNotSame(old.shape, activity.shapeAdapter.shape);
        assertEquals("- - - - - - - -", values(activity));
        for (View card : cards(activity)) {
            assertEquals(empty, colour(card));
        }
        type(activity, 0, "6");
        type(activity, 1, "8");
        awaitChecks(activity, "a", "b");
        activity.calculate.performClick();
        // The fresh shape solves again: legs 6 and 8 give c = 10.00.
        assertEquals("10.00", field(cards(activity).get(2)).getText().toString());

        // the back arrow goes up to the home screen
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // Home goes up to the parent intent, which points at MainActivity.
        assertEquals(MainActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void typedSidesAndTheAngleBetweenThemGiveAnObtuseAngle() throws Exception {
        ShapeActivity activity = open("triangle_scalene");
        type(activity, 0, "7");
        type(activity, 1, "3");
        type(activity, 6, "60");
        awaitChecks(activity, "a", "b", "γ");
        activity.calculate.performClick();
        // a = 7, b = 3, γ = 60 gives c² = 49 + 9 − 21 = 37, so c = 6.08. The area is ½·7·3·sin 60
        // = 9.09 and h = 2·9.09/6.08 = 2.99. Since 49 > 9 + 37, α is obtuse: 180 − 85.28 = 94.72.
        // Then β = 25.28 and O = 16.08.
        assertEquals("7.00 3.00 6.08 2.99 94.72 25.28 60.00 9.09 16.08", values(activity));
        // Card 4 is α; its steps show the arcsin value subtracted from 180.
        assertTrue(text(cards(activity).get(4), R.id.description).contains("\\alpha=180-85.28"));
    }

    @Test
    public void aLeadingPointIsNotYetANumber() throws Exception {
        ShapeActivity activity = open("circle");
        // A lone point is typed first and must not break the later value: r = 0.5 gives d = 1, P =
        // π·0.25 = 0.79 and O = π = 3.14.
        type(activity, 0, ".");
        type(activity, 0, ".5");
        activity.calculate.performClick();
        assertEquals("0.50 1.00 0.79 3.14", values(activity));
    }

    @Test
    public void aRecycledCardActsForItsNewParameterOnly() throws Exception {
        // α's card recycled for β, as the grid reuses a card that scrolled away, and bound again
        ShapeActivity activity = open("triangle_right");
        List<View> cards = cards(activity);
        // Position 3 is α on the right triangle.
        EpoxyViewHolder card = (EpoxyViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(3);
        // α's holder is recycled, then bound to β twice. A repeated bind must leave one listener,
        // and from now on the view at cards.get(3) edits β.
        activity.shapeAdapter.onViewRecycled(card);
        activity.shapeAdapter.bindViewHolder(card, 4);
        activity.shapeAdapter.bindViewHolder(card, 4);
        int toasts = ShadowToast.shownToastCount();
        field(cards.get(3)).requestFocus();
        field(cards.get(3)).setText("95");
        // The typed value reaches β only; α stays 0.
        assertEquals(95, activity.shapeAdapter.getInput("β"), 0);
        assertEquals(0, activity.shapeAdapter.getInput("α"), 0);
        awaitChecks(activity, "β");
        // The extra wait and idle give any second check time to fire before the toasts are
        // counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // one check, for β, marking the card typed into
        assertFalse(activity.shapeAdapter.inputsValidityMap.containsKey("α"));
        // Exactly one toast, from β's check.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        TextInputLayout typedInto = cards.get(3).findViewById(R.id.parameter_value);
        assertEquals(activity.getString(R.string.angle_warning_90), typedInto.getError());
        // The view that showed β before the rebind gets no error.
        assertNull(((TextInputLayout) cards.get(4).findViewById(R.id.parameter_value)).getError());
    }

    @Test
    public void everyShapeKeyShowsItsShapeAndCalculates() throws Exception {
        // key, title, picture, card names, typed "position=value", every card after Calculate
        String[][] rows = {
                {"triangle_scalene", "Scalene triangle", "scalene_triangle", "a b c h α β γ P O",
                        "0=3 1=4 2=5", "3.00 4.00 5.00 2.40 36.87 53.13 90.00 6.00 12.00"},
                {"triangle_isoscalene", "Isosceles triangle", "isoscalene_triangle", "a b h α β P O",
                        "0=6 2=4", "6.00 5.00 4.00 73.74 53.13 12.00 16.00"},
                {"triangle_equilateral", "Equilateral triangle", "equilateral_triangle", "a h α P O",
                        "3=6.9282", "4.00 3.46 60.00 6.93 12.00"},
                {"triangle_right", "Right triangle", "right_triangle", "a b c α β γ P O",
                        "2=2 4=60", "1.00 1.73 2.00 30.00 60.00 90.00 0.87 4.73"},
                {"default_rectangle", "Rectangle", "rectangle", "a b d1 α P O",
                        "0=3 2=5", "3.00 4.00 5.00 90.00 12.00 14.00"},
                {"square", "Square", "square", "a α P O", "0=2", "2.00 90.00 4.00 8.00"},
                {"default_parallelogram", "Parallelogram", "parallelogram", "a b d1 d2 h α β P O",
                        "0=5 1=4 4=2", "5.00 4.00 8.70 2.52 2.00 30.00 150.00 10.00 18.00"},
                {"rhomb", "Rhombus", "rhomb", "a d1 d2 h α β P O",
                        "0=2 3=1", "2.00 3.86 1.04 1.00 30.00 150.00 2.00 8.00"},
                {"trapezoid", "Trapezoid", "trapezoid", "a b c d d1 d2 h α β x y P O", "0=10 1=4 2=5 3=5",
                        "10.00 4.00 5.00 5.00 8.06 8.06 4.00 53.13 53.13 3.00 3.00 28.00 24.00"},
                {"regular_polygon", "Regular polygon", "polygon", "n a h R α β P O",
                        "0=6 1=2", "6.00 2.00 1.73 2.00 120.00 60.00 10.39 12.00"},
                {"circle", "Circle", "circle", "r d P O", "0=2", "2.00 4.00 12.57 12.57"},
        };
        // Each row opens its own activity, so no state carries over between shapes.
        for (String[] row : rows) {
            ShapeActivity activity = open(row[0]);
            assertEquals(row[1], activity.getTitle().toString());
            // row[0] is the failure message; the image must have been created from
            // "<picture>_with_marks".
            assertEquals(row[0], activity.getResources().getIdentifier(
                    row[2] + "_with_marks", "drawable", activity.getPackageName()),
                    shadowOf(activity.imageOfShape.getDrawable()).getCreatedFromResId());
            StringBuilder names = new StringBuilder();
            for (View card : cards(activity)) {
                names.append(names.length() == 0 ? "" : " ")
                        .append(text(card, R.id.parameter_name).replace(" =", ""));
            }
            // Names are compared with their " =" suffix removed.
            assertEquals(row[3], names.toString());

            List<String> typed = new ArrayList<>();
            for (String input : row[4].split(" ")) {
                // Each "position=value" indexes the cards; the card's parameter name is kept for
                // awaitChecks.
                int position = Integer.parseInt(input.split("=")[0]);
                type(activity, position, input.split("=")[1]);
                typed.add(activity.shapeAdapter.parameters.get(position));
            }
            // Only these keys wait for the delayed checks; for the others Calculate is clicked
            // right after typing.
            if (row[0].startsWith("triangle_") && !row[0].equals("triangle_equilateral")
                    || row[0].equals("default_rectangle")) {
                awaitChecks(activity, typed.toArray(new String[0]));
            }
            activity.calculate.performClick();
            // For example, regular_polygon with n = 6 and a = 2 gives R = 2/(2·sin 30) = 2, h =
            // 2·cos 30 = 1.73, α = 120, β = 60, P = 6·2·1.73/2 = 10.39 and O = 12.
            assertEquals(row[0], row[5], values(activity));
        }
    }
}
