package com.elberio.angler.epoxy_models;

import com.elberio.angler.heuristics.shapes.Shape;

/**
 * Result card item: the sizes of the shape's sides, then of its angles.
 */
public class ShapeValuesModel extends ShapeTextModel {

    @Override
    protected String textOf(Shape shape) {
        return shape.getLineSizes() + shape.getAngleSizes();
    }
}
