/*
 * Carries the two maps built by RecognitionMethods.getAngles, one from each angle to its lines and
 * one from each line to its angles, so EngineThread can pass both into VisionEngineResults.
 */
package com.elberio.angler.engine;

import com.elberio.angler.geometryobjects.Angle;
import com.elberio.angler.geometryobjects.Line;

import java.util.HashMap;
import java.util.List;

public class RecognitionMethodsResults {
    //angle's list of lines
    private HashMap<Angle, List<Line>> interLine;
    //line's list of angles
    private HashMap<Line, List<Angle>> lineInter;

    public RecognitionMethodsResults(HashMap<Angle, List<Line>> interLine, HashMap<Line, List<Angle>> lineInter) {
        this.interLine = interLine;
        this.lineInter = lineInter;
    }

    public HashMap<Angle, List<Line>> getInterLine() {
        return interLine;
    }

    public HashMap<Line, List<Angle>> getLineInter() {
        return lineInter;
    }
}
