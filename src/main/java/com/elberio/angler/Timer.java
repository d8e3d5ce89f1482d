/*
 * Holds one static timestamp that the crash handler compares with the current time.
 */
package com.elberio.angler;

public class Timer {

    public static long time;
}
