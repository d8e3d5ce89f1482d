package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Each shape driven as ShapeAdapter drives it: setValues with the cards' values in card order (0
 * for an empty card), then the values read back in the same order. Every row takes another branch
 * of its shape; the expected values are worked out by hand from the geometry.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapesTest {

    private static void check(Shape shape, double[] in, double... expected) {
        List<Double> values = new ArrayList<>();
        for (double v : in) values.add(v);
        shape.setValues(values);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(shape.getClass().getSimpleName() + " value " + i,
                    expected[i], shape.getVList().get(i), 0.01);
        }
    }

    private static double[] in(double... values) {
        return values;
    }

    @Test
    public void trianglesMatchHandComputedGeometry() {
        // right triangle: a, b, c, α, β, γ, P, O; α lies opposite a
        check(new RightTriangle(), in(3, 4, 0, 0, 0, 0, 0, 0), 3, 4, 5, 36.87, 53.13, 90, 6, 12);
        check(new RightTriangle(), in(1, 0, 0, 30, 0, 0, 0, 0), 1, 1.732, 2, 30, 60, 90, 0.866, 4.732);
        check(new RightTriangle(), in(3, 0, 5, 0, 0, 0, 0, 0), 3, 4, 5, 36.87, 53.13, 90, 6, 12);
        check(new RightTriangle(), in(0, 4, 0, 0, 0, 0, 6, 0), 3, 4, 5, 36.87, 53.13, 90, 6, 12);
        // scalene: a, b, c, h, α, β, γ, P, O
        check(new ScaleneTriangle(), in(5, 5, 0, 0, 0, 0, 60, 0, 0),
                5, 5, 5, 4.33, 60, 60, 60, 10.825, 15);
        check(new ScaleneTriangle(), in(10, 0, 0, 0, 30, 60, 0, 0, 0),
                10, 17.321, 20, 8.66, 30, 60, 90, 86.603, 47.321);
        check(new ScaleneTriangle(), in(0, 4, 5, 0, 90, 0, 0, 0, 0),
                6.403, 4, 5, 4, 90, 38.66, 51.34, 10, 15.403);
        // isosceles: a, b, h, α, β, P, O
        check(new IsoscelesTriangle(), in(0, 2, 0, 0, 60, 0, 0), 2, 2, 1.732, 60, 60, 1.732, 6);
        check(new IsoscelesTriangle(), in(2, 0, 0, 120, 0, 0, 0), 2, 1.155, 0.577, 120, 30, 0.577, 4.309);
        // equilateral: a, h, α, P, O
        check(new EquilateralTriangle(), in(0, 3, 0, 0, 0), 3.464, 3, 60, 5.196, 10.392);
        check(new EquilateralTriangle(), in(0, 0, 0, 6.9282, 0), 4, 3.464, 60, 6.928, 12);
    }

    @Test
    public void quadrilateralsMatchHandComputedGeometry() {
        // rectangle: a, b, d1, α, P, O
        check(new Rectangle(), in(0, 2, 0, 0, 0, 10), 3, 2, 3.606, 90, 6, 10);
        check(new Rectangle(), in(3, 0, 5, 0, 0, 0), 3, 4, 5, 90, 12, 14);
        // square: a, α, P, O
        check(new Square(), in(1.5, 0, 0, 0), 1.5, 90, 2.25, 6);
        // parallelogram: a, b, d1, d2, h, α, β, P, O; d1 lies across β, d2 across α
        check(new Parallelogram(), in(5, 4, 0, 0, 2, 0, 0, 0, 0),
                5, 4, 8.697, 2.522, 2, 30, 150, 10, 18);
        check(new Parallelogram(), in(6, 4, 0, 0, 0, 60, 0, 0, 0),
                6, 4, 8.718, 5.292, 3.464, 60, 120, 20.785, 20);
        check(new Parallelogram(), in(3, 4, 5, 0, 0, 0, 0, 0, 0), 3, 4, 5, 5, 4, 90, 90, 12, 14);
        // rhombus: a, d1, d2, h, α, β, P, O
        check(new Rhomb(), in(2, 0, 0, 1, 0, 0, 0, 0), 2, 3.864, 1.035, 1, 30, 150, 2, 8);
        check(new Rhomb(), in(2, 0, 2, 0, 0, 0, 0, 0), 2, 3.464, 2, 1.732, 60, 120, 3.464, 8);
        // trapezoid: a, b, c, d, d1, d2, h, α, β, x, y, P, O; c and x at α, d and y at β
        check(new Trapezoid(), in(10, 4, 5, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                10, 4, 5, 5, 8.062, 8.062, 4, 53.13, 53.13, 3, 3, 28, 24);
        check(new Trapezoid(), in(10, 4, 0, 0, 0, 0, 4, 45, 0, 0, 0, 0, 0),
                10, 4, 5.657, 4.472, 8.944, 7.211, 4, 45, 63.43, 4, 2, 28, 24.129);
        check(new Trapezoid(), in(10, 4, 0, 0, 0, 0, 4, 0, 45, 0, 0, 0, 0),
                10, 4, 4.472, 5.657, 7.211, 8.944, 4, 63.43, 45, 2, 4, 28, 24.129);
        check(new Trapezoid(), in(10, 0, 0, 0, 0, 0, 4, 45, 45, 0, 0, 0, 0),
                10, 2, 5.657, 5.657, 7.211, 7.211, 4, 45, 45, 4, 4, 24, 23.314);
    }

    @Test
    public void circleAndRegularPolygonMatchHandComputedGeometry() {
        // circle: r, d, P, O
        check(new Circle(), in(2, 0, 0, 0), 2, 4, 12.566, 12.566);
        check(new Circle(), in(0, 10, 0, 0), 5, 10, 78.54, 31.416);
        check(new Circle(), in(0, 0, 78.54, 0), 5, 10, 78.54, 31.416);
        check(new Circle(), in(0, 0, 0, 31.416), 5, 10, 78.54, 31.416);
        // regular polygon: n, a, h, R, α, β, P, O
        check(new NPolygon(), in(6, 2, 0, 0, 0, 0, 0, 0), 6, 2, 1.732, 2, 120, 60, 10.392, 12);
        check(new NPolygon(), in(4, 0, 1, 0, 0, 0, 0, 0), 4, 2, 1, 1.414, 90, 90, 4, 8);
        check(new NPolygon(), in(4, 0, 0, Math.sqrt(2), 0, 0, 0, 0), 4, 2, 1, 1.414, 90, 90, 4, 8);
    }

    private static String warning(Shape shape, double... in) {
        List<Double> values = new ArrayList<>();
        for (double v : in) values.add(v);
        return shape.inputValid(values);
    }

    private static String text(int id) {
        return ApplicationContext.get().getString(id);
    }

    @Test
    public void inputValidRejectsImpossibleValuesOnly() {
        assertEquals(text(R.string.right_triangle_warning_1), warning(new RightTriangle(), 5, 0, 3, 0, 0, 0, 0, 0));
        assertEquals(text(R.string.right_triangle_warning_2), warning(new RightTriangle(), 0, 5, 5, 0, 0, 0, 0, 0));
        assertEquals(text(R.string.right_triangle_warning_3), warning(new RightTriangle(), 0, 0, 0, 50, 41, 0, 0, 0));
        assertEquals("", warning(new RightTriangle(), 3, 4, 5, 45, 45, 0, 0, 0));

        assertEquals(text(R.string.rectangle_warning_1), warning(new Rectangle(), 5, 0, 5, 0, 0, 0));
        assertEquals(text(R.string.rectangle_warning_2), warning(new Rectangle(), 0, 6, 5, 0, 0, 0));
        assertEquals("", warning(new Rectangle(), 3, 4, 5, 0, 0, 0));

        assertEquals(text(R.string.isosceles_triangle_warning_1), warning(new IsoscelesTriangle(), 0, 4, 4, 0, 0, 0, 0));
        assertEquals(text(R.string.angle_sum_warning), warning(new IsoscelesTriangle(), 0, 0, 0, 100, 41, 0, 0));
        assertEquals("", warning(new IsoscelesTriangle(), 0, 5, 4, 100, 40, 0, 0));

        assertEquals(text(R.string.angle_sum_warning), warning(new ScaleneTriangle(), 0, 0, 0, 0, 60, 60, 61, 0, 0));
        assertEquals(text(R.string.isosceles_triangle_warning_2), warning(new ScaleneTriangle(), 3, 0, 0, 3, 0, 0, 0, 0, 0));
        assertEquals(text(R.string.isosceles_triangle_warning_1), warning(new ScaleneTriangle(), 4, 3, 0, 3, 0, 0, 0, 0, 0));
        assertEquals("", warning(new ScaleneTriangle(), 5, 4, 0, 3, 60, 60, 60.005, 0, 0));
    }
}
