/*
 * Runs line, angle and optional circle detection on one cropped image in the background. Canny
 * edges feed Hough line detection and, when enabled, Hough circle detection; the lines are
 * filtered and passed to RecognitionMethods.getAngles, and the results, with the crop's origin and
 * size, are appended to JobScheduler.exitQueue on the UI thread. Only one instance works at a time
 * through JobScheduler.inEngine; one that finds it busy returns null, so its crop yields no
 * result.
 */
package com.elberio.angler.engine;

import android.os.AsyncTask;
import android.util.Log;

import com.elberio.angler.Conf;
import com.elberio.angler.Detection;
import com.elberio.angler.geometryobjects.Circle;
import com.elberio.angler.geometryobjects.Line;
import com.elberio.angler.geometryobjects.Point;

import java.util.List;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Thread which finds lines and angles on cropped image.
 * Result is then added to the exit queue.
 */
public class EngineThread extends AsyncTask<CropResult,Void,VisionEngineResults>  {

    @Override
    protected VisionEngineResults  doInBackground(CropResult... metadata) {
        Log.d("AnglerSteps","[EngineThread doInBackground] Entering doInBackground in EngineThread "+JobScheduler.inEngine);
        Log.d("Angler", " in engine "+JobScheduler.inEngine);
        // compareAndSet tests and raises the flag in one step, so two pool threads cannot both
        // enter.
        if(JobScheduler.inEngine.compareAndSet(false, true)){
            CropResult cropResult=metadata[0];
            Mat edited=cropResult.image;
            Point startPoint=cropResult.startPoint;


            // applying Canny edge detector
            Mat cannyOutput = new Mat();

            // Hysteresis thresholds 50 and 150, Sobel aperture 3, and the L2 gradient norm.
            Imgproc.Canny(edited, cannyOutput, 50.0, 150.0, 3, true);
            Mat linesMat = new Mat();
            Mat detectedEdges = new Mat();
            Imgproc.cvtColor(cannyOutput, detectedEdges,  Imgproc.COLOR_GRAY2BGR);

            // rho 1 pixel, theta 1 degree
            Imgproc.HoughLines(cannyOutput, linesMat, 1.0, Math.PI / 180, 100);
            List<Circle> filteredCircles = null;
            if(Detection.circleDetectionOn){
                //detecting circles
                Mat mCircles = new Mat();

                // Centers must be at least height/70 apart, e.g. 10 pixels for a 700-pixel-high
                // crop; radii are limited to 10 to 1000.
                Imgproc.HoughCircles(cannyOutput, mCircles, Imgproc.CV_HOUGH_GRADIENT, 1.0, edited.height() / 70.0, 100.0, 30.0, 10, 1000);
                filteredCircles = RecognitionMethods.filterCircle(mCircles);
                mCircles.release();
            }

            List<Line> filteredLines = RecognitionMethods.filterLines(linesMat);
            cannyOutput.release();
            detectedEdges.release();
            linesMat.release();

            // With more lines than the configured maximum no angles are computed and null is
            // returned.
            if (filteredLines.size() <= Conf.maximumLinesToBeProcessed) {
                RecognitionMethodsResults rr = RecognitionMethods.getAngles(filteredLines, edited.width(), edited.height());
                // The flag is cleared on both exits; leaving it set would make every later task
                // return null.
                JobScheduler.inEngine.set(false);
                return new VisionEngineResults(filteredLines, filteredCircles, rr.getInterLine(), rr.getLineInter(), startPoint, cropResult.width, cropResult.height);
            }
            JobScheduler.inEngine.set(false);
        }
        return null;

    }

    protected void onPostExecute(VisionEngineResults result) {
        if(result != null){
            Log.d("AnglerSteps","[EngineThread onPostExecute] Adding VisionEngineResult to exit Queue: "+result);
            JobScheduler.exitQueue.addElement(result);
        }
    }


}
