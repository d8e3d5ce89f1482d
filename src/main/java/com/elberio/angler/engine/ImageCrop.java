/*
 * Finds a region of interest in a single-channel 8-bit image: a 300-pixel-wide copy is adaptively
 * thresholded, its contours are found, and the bounding box of the second-largest contour by area
 * is scaled back to the source, widened by a small margin, and returned as a submatrix of srcMat
 * with its top-left corner and size. Returns null when no such contour exists or the box cannot be
 * cut from the source.
 */
package com.elberio.angler.engine;

import android.support.annotation.Nullable;
import android.util.Log;

import com.elberio.angler.geometryobjects.Point;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ImageCrop {
    public static boolean inProcess= false;

    @Nullable
    public static CropResult crop(Mat srcMat) {
        inProcess = true;

        Log.d("cudni bug","c1");
        Mat smallMat =  new Mat();
        List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
        int width = 300;
        // Keeps the aspect ratio; e.g. a 1200x900 source gives a 300x225 copy and a factor of 4.0.
        int height = (int) (width / (float) srcMat.width() * srcMat.height());
        float factor = srcMat.width() / (float) width;
        smallMat = new Mat();

        Log.d("cudni bug","c2");
        Imgproc.resize(srcMat, smallMat, new Size(width, height));

        Imgproc.adaptiveThreshold(smallMat, smallMat, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 11, 2);
        Imgproc.findContours(smallMat, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);

        Log.d("cudni bug","c3");
        double max = 0;
        double secmax = 0;
        MatOfPoint secContour = null;
        for (int i = 0; i < contours.size(); i++) {
            if (Imgproc.contourArea(contours.get(i)) > max) {
                max = Imgproc.contourArea(contours.get(i));
            }
        }

        Log.d("Angler", " in engine crop result 3.1"+contours.size());

        Log.d("cudni bug","c4");
        // take the second largest contour
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            // Contours with the largest area are skipped even when several share it; areas 500,
            // 500 and 300 pick the 300 one.
            if (Imgproc.contourArea(contour) > secmax && Imgproc.contourArea(contour) != max) {
                secmax = Imgproc.contourArea(contour);
                secContour = contour;
            }
        }

        Log.d("Angler", " in engine crop result 3"+secContour);

        Log.d("cudni bug","c5");
        if (secContour != null) {
            Rect currentRect = Imgproc.boundingRect(secContour);
            int addToX = 5;
            int addToY = 5;
            // The 5-pixel margin is dropped per axis when the box is near an edge of the small
            // image; it is added after scaling, so it is measured in source pixels.
            if (currentRect.x - addToX < 0 || currentRect.x + currentRect.width + 10 >= smallMat.width() )
                addToX = 0;
            if (currentRect.y - addToY < 0 || currentRect.y + currentRect.height + 10 >= smallMat.height() ){
                addToY = 0;
            }

            Rect rect = new Rect((int) (currentRect.x * factor) - addToX, (int) ((currentRect.y) * factor) - addToY,
                    (int) (currentRect.width * factor) + addToX * 2, (int) ((currentRect.height) * factor) + (addToY * 2));
            // The submatrix shares data with srcMat; a box reaching outside srcMat throws and null
            // is returned.
            try {
                Mat smallImgMat = new Mat(srcMat, rect);
                inProcess = false;
                return new CropResult(smallImgMat,new Point(rect.x,rect.y), rect.width, rect.height);
            } catch (Exception e) {
                Log.d("Angler", " Exception in cropping");
                return null; //handle null in caller
            }
        } else {
            inProcess = false;
            return null; //handle null in caller
        }
    }
}
