/*
 * Represents a vertex point with the angle measured there. mainAngle starts at the constructor
 * value and add raises it to the largest angle seen, while angles records only the values passed
 * to add.
 */
package com.elberio.angler.geometryobjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Angle implements Serializable {
    private Point point;
    public List<Double> angles = new ArrayList<>();
    public double mainAngle;

    public boolean isHeightBaseInterception = false;

    public Angle(Point point, double angle) {
        this.point = point;
        mainAngle = angle;
    }

    public String createStr(){
        return "new Angle("+point.createStr()+", "+mainAngle+") ";
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * For example, new Angle(p, 30) followed by add(90) and add(45) gives mainAngle 90 and angles
     * [90.0, 45.0].
     */
    public void add(double angle) {
        if (angle > mainAngle)
            mainAngle = angle;
        angles.add(angle);
    }
    public String toString(){
        return point+" <" + mainAngle + " deg angles:" + angles;
    }
}
