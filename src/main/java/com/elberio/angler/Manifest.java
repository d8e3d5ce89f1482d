/*
 * Holds one permission name string as a constant for the app.
 */
package com.elberio.angler;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.elberio.angler.permission.C2D_MESSAGE";
  }
}
