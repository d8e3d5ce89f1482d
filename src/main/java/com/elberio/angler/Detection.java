package com.elberio.angler;

/**
 * Which kinds of objects are detected and drawn. The drawer's three checkboxes switch them, and
 * all three start on, as the checkboxes start checked.
 */
public class Detection {

    public static boolean shapeDetectionOn = true, lineDetectionOn = true, circleDetectionOn = true;
}
