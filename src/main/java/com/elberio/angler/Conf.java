package com.elberio.angler;

// engine settings

public class Conf {

    /**
     * A frame with more filtered Hough lines than this gives no result, since intersecting them
     * all costs too much and such a frame holds no single shape.
     */
    public static final int maximumLinesToBeProcessed = 10;

    /**
     * The cropped frame is divided by this in both directions before its brightness mean is
     * taken, e.g. 864x1536 becomes 216x384.
     */
    public static final int meanCalculationResizeParam = 4;
}
