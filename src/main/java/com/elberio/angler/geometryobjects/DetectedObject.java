/*
 * Base for detected shapes: a pair of color accessors plus an isLengthSet flag.
 */
package com.elberio.angler.geometryobjects;

public abstract class DetectedObject {
    public boolean isLengthSet = false;

    public abstract int getColor();

    public abstract void setColor(int color);
}
