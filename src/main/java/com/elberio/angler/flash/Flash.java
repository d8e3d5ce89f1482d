/*
 * Integer codes for the three flash modes: on, off and automatic.
 */
package com.elberio.angler.flash;

public class Flash {
    public static final int ON = 0;
    public static final int OFF = 1;
    public static final int AUTO = 2;
}
