/*
 * Stand-in for the RxPermissions library, which no registry here serves. The app only declares a
 * field of this type (CameraActivity.rxPermissions) and never creates or calls it, so the type
 * alone is given.
 */
package com.tbruyelle.rxpermissions2;

public class RxPermissions {
}
