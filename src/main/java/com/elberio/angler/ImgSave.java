package com.elberio.angler;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.opencv.android.Utils;
import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class ImgSave {

    /**
     * Returns a file in the public Pictures/Angular folder, or null when that folder is missing
     * and cannot be created. mkdirs runs only when the folder does not exist yet.
     */
    private static File getOutputMediaFile(String ime){

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Angular");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        File mediaFile = null;
        if (! mediaStorageDir.exists() && ! mediaStorageDir.mkdirs()){
            Log.d("Angler", "failed to create directory");

        }else{
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Names are second-resolution, e.g. "IMG_<yyyyMMdd_HHmmss>slikson.jpg". A second save
            // in the same second with the same suffix gets the same name and replaces the first
            // file.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ime + ".jpg");
        }



        return mediaFile;
    }

    /**
     * Writes the bitmap as JPEG at quality 90. Failures are only logged, so the caller gets no
     * signal.
     */
    public static void storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile("slikson");
        if (pictureFile == null) {
            Log.d("Angler",
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            Log.d("tag", "bytearray: " + image);
            Log.d("tag", "bytearray: " + fos);
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (FileNotFoundException e) {
            Log.d("Angler", "File not found: " + e.getMessage());
        } catch (IOException e) {

            Log.d("Angler", "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Returns null when OpenCV throws a CvException. cvtColor reallocates tmp to fit its 4-channel
     * result, so tmp's starting type and fill value do not carry through.
     */
    public static Bitmap matToBitmap(Mat mat) {
        Mat tmp = new Mat(mat.height(), mat.width(), CvType.CV_8U, new Scalar(4));
        Bitmap bmp = null;
//            Mat mat is the input image.

        try {
            Log.d("ocr", "aaa");
            Imgproc.cvtColor(mat, tmp, Imgproc.COLOR_RGB2BGRA);
            Log.d("ocr", "aaa2");
            // Sized from tmp after conversion, where cols is the width and rows is the height.
            bmp =Bitmap.createBitmap(tmp.cols(), tmp.rows(), Bitmap.Config.ARGB_8888);
            Log.d("ocr", "aaa3");
            Utils.matToBitmap(tmp, bmp);
        }
        catch (CvException e){Log.d("Exception ee", "greška");}

        return bmp;
    }

    /**
     * Shares the "slikson" file name suffix set in storeImage. A Mat that matToBitmap cannot
     * convert is not stored.
     */
    public static void storeMat(Mat mat){
        Bitmap bmp = matToBitmap(mat);
        if (bmp != null) {
            storeImage(bmp);
        }
    }
}
