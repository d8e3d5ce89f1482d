package com.elberio.angler.calculator.shapes;

import com.elberio.angler.ApplicationContext;
import com.elberio.angler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
    public void trianglesSolveFromTheAreaWithTheHypotenuseOrFromThePerimeter() {
        // right triangle: the area and c alone give the legs 3 and 4
        check(new RightTriangle(), in(0, 0, 5, 0, 0, 0, 6, 0), 3, 4, 5, 36.87, 53.13, 90, 6, 12);
        // equilateral: a, h, α, P, O with only the perimeter
        check(new EquilateralTriangle(), in(0, 0, 0, 0, 6), 2, 1.732, 60, 1.732, 6);
    }

    @Test
    public void scaleneSolvesObtuseIncludedAnglesAndSidesFromTheHeight() {
        // a, b, c, h, α, β, γ, P, O: two sides and the angle between them, the third angle obtuse
        check(new ScaleneTriangle(), in(7, 3, 0, 0, 0, 0, 60, 0, 0),
                7, 3, 6.083, 2.99, 94.72, 25.28, 60, 9.093, 16.083);
        check(new ScaleneTriangle(), in(0, 7, 3, 0, 60, 0, 0, 0, 0),
                6.083, 7, 3, 6.062, 60, 94.72, 25.28, 9.093, 16.083);
        check(new ScaleneTriangle(), in(7, 0, 3, 0, 0, 60, 0, 0, 0),
                7, 6.083, 3, 6.062, 94.72, 60, 25.28, 9.093, 16.083);
        // ... and acute, as before
        check(new ScaleneTriangle(), in(3, 4, 0, 0, 0, 0, 90, 0, 0), 3, 4, 5, 2.4, 36.87, 53.13, 90, 6, 12);
        // a side, an angle and the height onto c
        check(new ScaleneTriangle(), in(4, 0, 0, 2, 90, 0, 0, 0, 0), 4, 2, 3.464, 2, 90, 30, 60, 3.464, 9.464);
        check(new ScaleneTriangle(), in(4, 0, 0, 2, 0, 0, 60, 0, 0), 4, 2, 3.464, 2, 90, 30, 60, 3.464, 9.464);
        check(new ScaleneTriangle(), in(0, 4, 0, 2, 0, 0, 60, 0, 0), 2, 4, 3.464, 2, 30, 90, 60, 3.464, 9.464);
        check(new ScaleneTriangle(), in(0, 4, 0, 2, 0, 90, 0, 0, 0), 2, 4, 3.464, 2, 30, 90, 60, 3.464, 9.464);
    }

    private static String desc(Shape shape, double[] in, int index) {
        check(shape, in);
        return shape.getDescList().get(index);
    }

    private static void assertHas(String text, String part) {
        assertTrue(text, text.contains(part));
    }

    @Test
    public void stepByStepTextsShowTheFormulasUsed() {
        // the obtuse angle: the arcsin value, then 180 minus it
        assertHas(desc(new ScaleneTriangle(), in(7, 3, 0, 0, 0, 0, 60, 0, 0), 4),
                "$$a^2>b^2+c^2:\\ \\alpha=180-85.28$$$$\\alpha=94.72$$");
        String beta = desc(new ScaleneTriangle(), in(0, 7, 3, 0, 60, 0, 0, 0, 0), 5);
        assertHas(beta, "$$\\beta=\\arcsin(\\frac{b\\cdot \\sin(\\alpha)}{a})$$");
        assertHas(beta, "$$b^2>a^2+c^2:\\ \\beta=180-85.28$$$$\\beta=94.72$$");
        assertFalse(desc(new ScaleneTriangle(), in(3, 4, 0, 0, 0, 0, 90, 0, 0), 4).contains("180-"));
        assertHas(desc(new ScaleneTriangle(), in(0, 4, 0, 2, 0, 0, 60, 0, 0), 0),
                "$$a=\\frac{b\\cdot \\sin(\\alpha)}{\\sin(\\beta)}$$");

        assertHas(desc(new EquilateralTriangle(), in(0, 3, 0, 0, 0), 0), "$$a=\\frac{2h}{\\sqrt{3}}$$$$a=\\frac{2\\cdot 3.0}{\\sqrt{3}}$$");
        assertHas(desc(new IsoscelesTriangle(), in(6, 0, 4, 0, 0, 0, 0), 1),
                "$$b=\\sqrt{(\\frac{a}{2})^2 + h^2}$$$$b=\\sqrt{(\\frac{6.00}{2})^2 + 4.00^2}$$");
        for (double[] in : new double[][]{in(10, 4, 5, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                in(10, 0, 0, 0, 0, 0, 4, 45, 45, 0, 0, 0, 0), in(10, 4, 0, 0, 0, 0, 4, 45, 0, 0, 0, 0, 0),
                in(10, 4, 0, 0, 0, 0, 4, 0, 45, 0, 0, 0, 0)}) {
            assertHas(desc(new Trapezoid(), in, 4), "$$d1 = \\sqrt{ h^2 + (a-y)^2}$$$$d1 = \\sqrt{ 4.00^2 + (");
        }
        assertHas(desc(new RightTriangle(), in(3, 0, 5, 0, 0, 0, 0, 0), 1), "$$b=\\sqrt{16.00}$$");
        assertHas(desc(new RightTriangle(), in(0, 3, 5, 0, 0, 0, 0, 0), 0), "$$a=\\sqrt{c^2-b^2}$$");
        assertHas(desc(new RightTriangle(), in(0, 3, 5, 0, 0, 0, 0, 0), 0), "$$a=\\sqrt{16.00}$$");
        assertHas(desc(new RightTriangle(), in(0, 0, 2, 30, 0, 0, 0, 0), 0), "$$a=2.00\\cdot sin(30.00)$$");
        assertHas(desc(new RightTriangle(), in(0, 0, 2, 30, 0, 0, 0, 0), 1), "$$b=2.00\\cdot cos(30.00)$$");
        // each angle's text ends on its own value: β after two legs, after a and c; α after b and c
        assertTrue(desc(new RightTriangle(), in(3, 4, 0, 0, 0, 0, 0, 0), 4).endsWith("$$\\beta = 53.13^{\\circ}$$"));
        assertTrue(desc(new RightTriangle(), in(3, 0, 5, 0, 0, 0, 0, 0), 4).endsWith("$$\\beta = 53.13^{\\circ}$$"));
        String bc = desc(new RightTriangle(), in(0, 4, 5, 0, 0, 0, 0, 0), 3);
        assertTrue(bc, bc.startsWith("$$\\alpha = \\arccos(") && bc.endsWith("$$\\alpha = 36.87^{\\circ}$$"));
        assertTrue(desc(new ScaleneTriangle(), in(7, 0, 3, 0, 0, 60, 0, 0, 0), 4).endsWith("$$\\alpha=94.72$$"));
        assertTrue(desc(new Circle(), in(2, 0, 0, 0), 1).endsWith("$$d=4.00$$"));
    }

    /**
     * The texts after solving, each checked to render: no "null", nothing outside $$…$$ but
     * line breaks, and balanced braces and brackets inside.
     */
    private static List<String> texts(Shape shape, double[] in) {
        check(shape, in);
        for (String text : shape.getDescList()) {
            if (text == null) continue;
            assertFalse(text, text.contains("null"));
            String[] parts = text.split("\\$\\$", -1);
            assertEquals(text, 1, parts.length % 2);
            for (int i = 0; i < parts.length; i++) {
                if (i % 2 == 0) assertTrue(text, parts[i].replace("<br>", "").trim().isEmpty());
                else assertEquals(text, parts[i].replaceAll("[^{(]", "").length(), parts[i].replaceAll("[^})]", "").length());
            }
        }
        return shape.getDescList();
    }

    @Test
    public void stepByStepTextsShowTheNumbersEachBranchComputes() {
        // scalene: a, b, c, h, α, β, γ, P, O
        texts(new ScaleneTriangle(), in(10, 0, 5, 0, 30, 0, 0, 0, 0));
        assertHas(texts(new ScaleneTriangle(), in(3, 4, 0, 0, 0, 60, 0, 0, 0)).get(2), "$$c=\\frac{3.00}{0.65}\\cdot0.98$$");
        List<String> bcBeta = texts(new ScaleneTriangle(), in(0, 4, 3, 0, 0, 60, 0, 0, 0));
        assertHas(bcBeta.get(4), "$$\\alpha=180-\\beta-\\gamma$$");
        assertHas(bcBeta.get(0), "$$a=\\frac{4.00\\cdot0.98}{0.87}$$");
        List<String> acGamma = texts(new ScaleneTriangle(), in(3, 0, 4, 0, 0, 0, 60, 0, 0));
        assertHas(acGamma.get(4), "$$\\alpha=\\arcsin(\\frac{a\\cdot \\sin(\\gamma)}{c})$$$$\\alpha=\\arcsin(\\frac{3.00\\cdot0.87}{4.00})$$");
        assertHas(acGamma.get(4), "$$\\alpha=\\arcsin(\\frac{2.60}{4.0})$$$$\\alpha=\\arcsin(0.65)$$");
        assertFalse(acGamma.get(1).contains("$$a="));
        assertHas(texts(new ScaleneTriangle(), in(0, 0, 2, 0, 30, 60, 0, 0, 0)).get(0), "$$a=\\frac{c\\cdot \\sin(\\alpha)}{\\sin(\\gamma)}$$");
        List<String> sides = texts(new ScaleneTriangle(), in(3, 4, 5, 0, 0, 0, 0, 0, 0));
        for (int i = 4; i < 7; i++) assertFalse(sides.get(i).contains("arcsin"));
        assertHas(sides.get(5), "$$\\beta=\\arccos(\\frac{a^2+c^2-b^2}{2\\cdot a\\cdot c})$$");
        assertHas(sides.get(5), "$$\\beta=\\arccos(0.60)$$");
        assertHas(sides.get(6), "$$\\gamma=\\arccos(\\frac{a^2+b^2-c^2}{2\\cdot a\\cdot b})$$");
        assertTrue(sides.get(7).startsWith("$$s=\\frac{a+b+c}{2}$$$$s=\\frac{3.00+4.00+5.00}{2}$$"));
        assertHas(sides.get(3), sides.get(7));
        // right triangle (a, b, c, α, β, γ, P, O) with the area and one leg typed
        texts(new RightTriangle(), in(3, 0, 0, 0, 0, 0, 6, 0));
        assertHas(texts(new RightTriangle(), in(0, 0, 5, 0, 0, 0, 6, 0)).get(0), "$$a=\\frac{7.00-1.00}{2}$$$$a=3.00$$");
        // circle: r, d, P, O
        assertFalse(texts(new Circle(), in(0, 0, 0, 31.42)).get(1).contains("r="));
        // equilateral (a, h, α, P, O) and rectangle (a, b, d1, α, P, O): the perimeter is O
        assertFalse(texts(new EquilateralTriangle(), in(2, 0, 0, 0, 0)).get(4).contains("P="));
        assertHas(texts(new EquilateralTriangle(), in(0, 0, 0, 1.732, 0)).get(0), "}{\\sqrt{3}}}$$");
        assertFalse(texts(new Rectangle(), in(3, 4, 0, 0, 0, 0)).get(5).contains("P="));
        // regular polygon: n, a, h, R, α, β, P, O
        List<String> hexagon = texts(new NPolygon(), in(6, 2, 0, 0, 0, 0, 0, 0));
        assertHas(hexagon.get(3), "$$R=\\frac{2.0}{2 \\cdot0.50}$$$$R=\\frac{2.0}{1.00}$$");
        assertHas(hexagon.get(2), "$$h=2.00\\cdot0.87$$");
        assertFalse(texts(new NPolygon(), in(6, 0, 1.732, 0, 0, 0, 0, 0)).get(7).contains("P="));
        texts(new NPolygon(), in(6, 0, 0, 2, 0, 0, 0, 0));
        // trapezoid: a, b, c, d, d1, d2, h, α, β, x, y, P, O
        assertHas(texts(new Trapezoid(), in(10, 4, 0, 0, 0, 0, 3, 60, 0, 0, 0, 0, 0)).get(9), "$$x = \\frac{3.0}{tg(60.0)}$$");
        texts(new Trapezoid(), in(10, 4, 0, 0, 0, 0, 3, 0, 50, 0, 0, 0, 0));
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
    public void unequalSidedParallelogramsAndObtuseTrapezoidAnglesMatchTheGeometry() {
        // parallelogram a=6, b=4 with β=120 or d2=√28 (cos α = (36+16-28)/48 = 0.5): α=60,
        // h=4·sin 60=3.464, d1=√(52+24)=8.718, d2=√(52-24)=5.292, A=24·sin 60=20.785, P=20
        check(new Parallelogram(), in(6, 4, 0, 0, 0, 0, 120, 0, 0),
                6, 4, 8.718, 5.292, 3.464, 60, 120, 20.785, 20);
        check(new Parallelogram(), in(6, 4, 0, Math.sqrt(28), 0, 0, 0, 0, 0),
                6, 4, 8.718, 5.292, 3.464, 60, 120, 20.785, 20);
        // sides 3 and 4 at a right angle: both diagonals √(9+16)=5
        check(new Parallelogram(), in(3, 4, 0, 0, 0, 90, 0, 0, 0), 3, 4, 5, 5, 4, 90, 90, 12, 14);
        // trapezoid a=10, b=8, h=4, α=45: x=4, y=10-8-4=-2, so β=180-atan(4/2)=116.565,
        // c=4/sin 45=5.657, d=√(16+4)=4.472, d1=√(16+12²)=12.649, d2=√(16+6²)=7.211, A=36
        check(new Trapezoid(), in(10, 8, 0, 0, 0, 0, 4, 45, 0, 0, 0, 0, 0),
                10, 8, 5.657, 4.472, 12.649, 7.211, 4, 45, 116.565, 4, -2, 36, 28.129);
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
