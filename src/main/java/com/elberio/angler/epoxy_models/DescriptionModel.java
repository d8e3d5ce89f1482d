package com.elberio.angler.epoxy_models;

import com.elberio.angler.heuristics.shapes.Shape;

/**
 * Result card item: the shape's description, followed by its notice when it has one.
 */
public class DescriptionModel extends ShapeTextModel {

    /**
     * Circles, lines and plain polygons have no notice (null).
     */
    @Override
    protected String textOf(Shape shape) {
        String notice = shape.getNotice();
        if (notice != null && !notice.isEmpty()) {
            return shape.getDescription() + "<br>" + notice;
        }
        return shape.getDescription();
    }
}
