/*
 * Tests the checks that decide whether Calculate is usable in ShapeActivity. check builds one
 * CalculatorTimer for one card and runs it synchronously, then compares the card's error and the
 * button's enabled state with the expected message. The first test also types for real and waits
 * for the timers. The second shows a shape's inputValid warning as a toast that disables
 * Calculate. It also shows the data_not_correct toast when calculating yields results that are not
 * numbers.
 */
package com.elberio.angler.calculator;

import android.support.design.widget.TextInputLayout;
import android.text.SpannableStringBuilder;

import com.elberio.angler.R;
import com.elberio.angler.calculator.timers.CalculatorTimer;
import com.elberio.angler.calculator.timers.IsoscelesTriangleTimer;
import com.elberio.angler.calculator.timers.PlainTimer;
import com.elberio.angler.calculator.timers.ScalineTriangleTimer;
import com.elberio.angler.calculator.timers.TriangleTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elberio.angler.calculator.ShapeActivityTest.await;
import static com.elberio.angler.calculator.ShapeActivityTest.awaitChecks;
import static com.elberio.angler.calculator.ShapeActivityTest.open;
import static com.elberio.angler.calculator.ShapeActivityTest.type;
import static com.elberio.angler.calculator.ShapeActivityTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The checks behind the Calculate button: the delayed angle checks on each card, each shape's own
 * inputValid message, and the data error shown for results that are not numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class InputChecksTest {

    /**
     * The card is found by the parameter's index in adapter.parameters, so the name must be one of
     * the open shape's parameters.
     */
    private static TextInputLayout layout(ShapeActivity activity, String parameter) {
        ShapeAdapter adapter = activity.shapeAdapter;
        return adapter.modelsList.get(adapter.parameters.indexOf(parameter)).holder.parameterValue;
    }

    /** Runs one check as its timer runs it, on the main thread, then reads the card and the button. */
    private static void check(ShapeActivity activity, String timer, String parameter, String value,
                              Integer error) {
        ParametersModel.CalculatorParameter holder = activity.shapeAdapter.modelsList
                .get(activity.shapeAdapter.parameters.indexOf(parameter)).holder;
        ShapeAdapter listener = activity.shapeAdapter;
        // "right", "isosceles" and "scalene" pick their triangle timers; any other key gives
        // PlainTimer.
        CalculatorTimer task = timer.equals("right") ? new TriangleTimer(holder, listener, parameter, activity)
                : timer.equals("isosceles") ? new IsoscelesTriangleTimer(holder, listener, parameter, activity)
                : timer.equals("scalene") ? new ScalineTriangleTimer(holder, listener, parameter, activity)
                : new PlainTimer(holder, listener, parameter, activity);
        // setEditable supplies the text the timer checks, so the card's own field is left
        // unchanged.
        task.setEditable(new SpannableStringBuilder(value));
        // run is called on the test thread rather than scheduled, so its effects on the card and
        // the button can be read at once, with no waiting.
        task.run();
        String rule = timer + " " + parameter + "=" + value;
        if (timer.equals("plain")) {
            // PlainTimer only reports the card as good; it leaves the card's error alone
        } else if (error == null) {
            assertNull(rule, holder.parameterValue.getError());
        } else {
            assertEquals(rule, activity.getString(error), holder.parameterValue.getError());
        }
        // In every row, Calculate must be enabled exactly when no error is expected, plain rows
        // included.
        assertEquals(rule, error == null, activity.calculate.isEnabled());
    }

    @Test
    public void delayedChecksMarkBadAnglesAndToggleCalculate() throws Exception {
        ShapeActivity activity = open("triangle_right");
        // typed as a user types it: the check comes half a second later
        type(activity, 3, "95");
        // The real check fires about half a second after typing, so this polls until Calculate
        // turns off.
        await(() -> !activity.calculate.isEnabled());
        // Position 3 of the right triangle's cards (a b c α …) is α.
        assertEquals(activity.getString(R.string.angle_warning_90), layout(activity, "α").getError());
        type(activity, 3, "45");
        await(() -> activity.calculate.isEnabled());
        assertNull(layout(activity, "α").getError());

        // each rule, a bad value first, then a good one for the same card
        check(activity, "right", "β", "90", R.string.angle_warning_90);
        // The right-triangle rule rejects 90 but accepts 89.9. The next rows show that an empty
        // text and a lone point are rejected the same way.
        check(activity, "right", "β", "89.9", null);
        check(activity, "right", "β", "", R.string.angle_warning_90);
        check(activity, "right", "β", ".", R.string.angle_warning_90);
        check(activity, "right", "β", "0.5", null);
        check(activity, "right", "γ", "120", null);
        check(activity, "isosceles", "α", "180", R.string.isosceles_triangle_warning_3);
        check(activity, "isosceles", "α", "179", null);
        check(activity, "isosceles", "β", "90", R.string.isosceles_triangle_warning_4);
        // The isosceles timer reports no error for an empty β, a lone point or a lone minus sign,
        // unlike the right-triangle timer.
        check(activity, "isosceles", "β", "", null);
        check(activity, "isosceles", "β", ".", null);
        check(activity, "isosceles", "α", "-", null);
        // The scalene angle rule rejects 180, 0, an empty text and a lone point, and accepts
        // 179.9. A side of 0 gets no error from it.
        check(activity, "scalene", "γ", "180", R.string.angle_warning);
        check(activity, "scalene", "γ", "179.9", null);
        check(activity, "scalene", "a", "0", null);
        check(activity, "scalene", "γ", "0", R.string.angle_warning);
        check(activity, "scalene", "γ", "", R.string.angle_warning);
        check(activity, "scalene", "γ", ".", R.string.angle_warning);
        // PlainTimer only reports the card as good, so Calculate ends up enabled even for an empty
        // value.
        check(activity, "plain", "γ", "", null);
    }

    @Test
    public void shapeWarningsToastAndDisableCalculateAndNotNumbersShowTheDataError() throws Exception {
        ShapeActivity right = open("triangle_right");
        // Positions 0 and 2 are a and c. A leg of 5 with a hypotenuse of 3 triggers
        // right_triangle_warning_1.
        type(right, 0, "5");
        type(right, 2, "3");
        // Both a and c must have reported before the toast and the button are read.
        awaitChecks(right, "a", "c");
        assertEquals(right.getString(R.string.right_triangle_warning_1), ShadowToast.getTextOfLatestToast());
        assertFalse(right.calculate.isEnabled());
        // With c = 13 the legs fit, so the warning clears and Calculate comes back.
        type(right, 2, "13");
        await(() -> right.calculate.isEnabled());

        // sides 1, 2 and 10 make no triangle: the angles and the area are not numbers
        ShapeActivity scalene = open("triangle_scalene");
        type(scalene, 0, "1");
        type(scalene, 1, "2");
        type(scalene, 2, "10");
        awaitChecks(scalene, "a", "b", "c");
        assertTrue(scalene.calculate.isEnabled());
        scalene.calculate.performClick();
        // 1 + 2 < 10, so there is no triangle. Cards a b c h α β γ P O show h, the angles and the
        // area P as "-", while O = 1 + 2 + 10 = 13.00 still computes.
        assertEquals("1.00 2.00 10.00 - - - - - 13.00", values(scalene));
        assertEquals(scalene.getString(R.string.data_not_correct), ShadowToast.getTextOfLatestToast());
    }
}
