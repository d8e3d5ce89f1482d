/*
 * A mutable 2-D point with public double coordinates, used for vertices and line endpoints and,
 * through Line, as part of hash-map keys.
 */
package com.elberio.angler.geometryobjects;

import java.io.Serializable;

public class Point implements Serializable{
    public double x;
    public double y;

    public Point() {
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    /**
     * Text of a constructor call, for example new Point(1.0,2.0) with a trailing space.
     */
    public String createStr() {
        return "new Point(" + x + "," + y + ") ";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Point)) return false;

        Point point = (Point) o;

        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself, which
        // matches the bit-based hashCode below.
        if (Double.compare(point.x, x) != 0) return false;
        return Double.compare(point.y, y) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(x);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
