/*
 * Declares one no-argument callback, cornersSet, for implementing classes to supply.
 */
package com.elberio.angler;

public interface IntroCornersSetListener {
    public void cornersSet();
}
