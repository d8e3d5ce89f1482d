/*
 * Turns one camera frame into work for JobScheduler. Each call first advances the pipeline through
 * JobScheduler.execute; then, unless another PrepareTask holds inWork, the frame is stored,
 * rotated a quarter turn in place, cut to the CornersView rectangle mapped from screen to frame
 * coordinates, and queued if its mean brightness exceeds 50. Darker cuts are dropped and turn the
 * flash on in AUTO mode. onPostExecute hands the bitmap result to CameraActivity and decrements
 * its inScheduler count.
 */
package com.elberio.angler.engine;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.elberio.angler.CameraActivity;
import com.elberio.angler.Conf;
import com.elberio.angler.CornersView;
import com.elberio.angler.ImgSave;
import com.elberio.angler.flash.Flash;

import java.util.concurrent.atomic.AtomicBoolean;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class PrepareTask extends AsyncTask<Mat, Void, Bitmap> {

    private static final AtomicBoolean inWork = new AtomicBoolean(false);

    private Bitmap bmp = null;



    @Override
    protected Bitmap doInBackground(Mat... params) {
        JobScheduler.execute();
        if(inWork.compareAndSet(false, true)){
            Mat matToProcess = params[0];

            ImgSave.storeMat(matToProcess);
            // Transposing then flipping around the vertical axis rotates 90 degrees clockwise; a
            // 640x480 frame becomes 480x640.
            Mat transposed = matToProcess.t();
            Core.flip(transposed, matToProcess, 1);
            transposed.release();


            Log.d("cudni bug","4");

            // Ratios map screen pixels to frame pixels; e.g. a 480-wide frame on a 1080-wide
            // screen gives about 0.444.
            float widthRatio = (float) matToProcess.width() / CameraActivity.screenWidth;
            float heightRatio = (float) matToProcess.height() / CameraActivity.screenHeight;

            int cropWidth = (int) CornersView.mRightBottomPosX - (int) CornersView.mLeftTopPosX;
            int cropHeight = (int) CornersView.mRightBottomPosY - (int) CornersView.mLeftTopPosY;
            Rect rectCrop = new Rect((int) (CornersView.mLeftTopPosX * widthRatio), (int) (CornersView.mLeftTopPosY * heightRatio),
                    (int) (cropWidth * widthRatio), (int) (cropHeight * heightRatio));
            Mat croppedMat = new Mat(matToProcess, rectCrop);

            // too dark images are not processed, flash is turned on instead in mode AUTO
            if(calculateMeanPixelValue(croppedMat) > 50.0){
                JobScheduler.set(croppedMat);
            } else if (CameraActivity.getFlashMode() == Flash.AUTO) {
                CameraActivity.setFlashOn();
            }

            inWork.set(false);
        }
        return bmp;
    }

    protected void onPostExecute(Bitmap croppedBitmap) {
        CameraActivity.croppedBitmap = croppedBitmap;
        CameraActivity.inScheduler--;
    }

    public Mat byteToMat(byte[] data){
        Mat mat = new Mat(1, data.length, CvType.CV_8UC1);
        mat.put(0, 0, data);
        return Imgcodecs.imdecode(mat, Imgcodecs.IMREAD_COLOR);
    }

    /**
     * Takes the mean of a reduced copy to save work; val[0] is the mean of the first channel.
     */
    private double calculateMeanPixelValue(Mat input){
        Mat calc = new Mat();
        Imgproc.resize(input, calc, new Size(input.width() / Conf.meanCalculationResizeParam, input.height()/ Conf.meanCalculationResizeParam));
        Scalar result = Core.mean(calc);
        calc.release();

        Log.d("mean", "  ..." + result.val[0] ) ;
        return result.val[0];
    }
}
