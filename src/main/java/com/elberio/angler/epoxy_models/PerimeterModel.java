package com.elberio.angler.epoxy_models;

import com.elberio.angler.heuristics.shapes.Shape;

/**
 * Result card item: how the shape's perimeter is calculated, with its formulas.
 */
public class PerimeterModel extends ShapeTextModel {

    @Override
    protected String textOf(Shape shape) {
        return shape.getPerimeter();
    }
}
