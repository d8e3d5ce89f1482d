package com.elberio.angler.epoxy_models;

import com.elberio.angler.heuristics.shapes.Shape;

/**
 * Result card item: how the shape's area is calculated, with its formulas.
 */
public class AreaModel extends ShapeTextModel {

    @Override
    protected String textOf(Shape shape) {
        return shape.getArea();
    }
}
