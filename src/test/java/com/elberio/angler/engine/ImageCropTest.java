/*
 * Draws a filled bright rectangle on a dark grey 8-bit frame and checks ImageCrop.crop. The crop
 * must surround the rectangle with a margin under 20 px, and its image must write through to the
 * frame at startPoint. A frame with no shape gives null.
 */
package com.elberio.angler.engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    static {
        // The OpenCV Java classes need their native library loaded before any Mat is made, so this
        // runs when the class loads.
        System.loadLibrary("opencv_java3");
    }

    @Test
    public void cropsAroundTheShapeAndGivesWhereTheCropStarts() {
        // 600x400 frame (scaled down by 2), a bright 200x100 rectangle at (200, 150)
        Mat frame = new Mat(400, 600, CvType.CV_8UC1, new Scalar(40));
        // A thickness of -1 fills the rectangle, and both corners are inclusive, so it covers x
        // 200..399 and y 150..249.
        Imgproc.rectangle(frame, new Point(200, 150), new Point(399, 249), new Scalar(230), -1);
        CropResult crop = ImageCrop.crop(frame);

        int x = (int) crop.startPoint.x, y = (int) crop.startPoint.y;
        assertTrue("starts left of and above the shape: " + crop.startPoint, x < 200 && x > 180 && y < 150 && y > 130);
        assertTrue("ends right of and below it", x + crop.width > 400 && x + crop.width < 420 && y + crop.height > 250);
        assertEquals(crop.width, crop.image.width());
        // the crop shares the frame's pixels, its first one at startPoint
        crop.image.put(0, 0, 7);
        // Mat.get takes row then column, so y comes before x.
        assertEquals(7.0, frame.get(y, x)[0], 0);

        // nothing but the frame's own outline: no crop
        assertNull(ImageCrop.crop(new Mat(400, 600, CvType.CV_8UC1, new Scalar(40))));
    }
}
