/*
 * Stand-in for OpenCV's Android helper org.opencv.android.Utils, which the desktop OpenCV jar
 * (org.openpnp:opencv) lacks: copies an 8-bit Mat's pixels into a Bitmap of the same size.
 * The Mat is grey (CV_8UC1), RGB (CV_8UC3) or RGBA (CV_8UC4); the Bitmap is ARGB_8888 or RGB_565.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /**
     * Throws IllegalArgumentException if the sizes differ, the Bitmap's config is another one or
     * the Mat is not of one of the three types above.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (mat.cols() != width || mat.rows() != height) {
            throw new IllegalArgumentException("Mat " + mat.cols() + "x" + mat.rows()
                    + " and Bitmap " + width + "x" + height + " differ in size");
        }
        Bitmap.Config config = bitmap.getConfig();
        if (config != Bitmap.Config.ARGB_8888 && config != Bitmap.Config.RGB_565) {
            throw new IllegalArgumentException("Bitmap must be ARGB_8888 or RGB_565, not " + config);
        }
        int type = mat.type();
        if (type != CvType.CV_8UC1 && type != CvType.CV_8UC3 && type != CvType.CV_8UC4) {
            throw new IllegalArgumentException("Mat must be CV_8UC1, CV_8UC3 or CV_8UC4, not "
                    + CvType.typeToString(type));
        }

        int channels = mat.channels();
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);

        int[] pixels = new int[width * height];
        for (int i = 0, j = 0; i < pixels.length; i++, j += channels) {
            int r = data[j] & 0xff;
            int g = r;
            int b = r;
            int a = 0xff;
            if (channels >= 3) {
                g = data[j + 1] & 0xff;
                b = data[j + 2] & 0xff;
            }
            if (channels == 4) {
                a = data[j + 3] & 0xff;
            }
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
