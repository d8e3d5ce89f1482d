package com.elberio.angler.engine;

import com.elberio.angler.geometryobjects.Point;

import org.opencv.core.Mat;

/**
 * Datatype holding result of OpenCV image crop.
 */
public class CropResult {

    public org.opencv.core.Mat image; //image
    /**
     * Offset of the crop within the source frame, so results can be mapped back.
     */
    public Point startPoint; //starting point of the image
    /**
     * Width and height are the crop rectangle's size in source-frame pixels.
     */
    public int width;
    public int height;
    /**
     * Constructor.
     * @param image - OpenCV image type
     * @param startPoint -  represents startPoint attribute - Left Top corner of cropped image
     * @param width - width of image
     * @param height - height of image
     */
    public CropResult(Mat image, Point startPoint, int width, int height) {
        this.image = image;
        this.startPoint = startPoint;
        this. width=width;
        this.height=height;
    }
}
