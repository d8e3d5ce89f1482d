package com.elberio.angler.engine;

import android.os.AsyncTask;
import android.util.Log;

import org.opencv.core.Mat;

/**
 * Thread used for cropping the image.
 * Cropped image is then queued for the EngineThread which takes care of finding lines and angles.
 */
public class CropThread extends AsyncTask<Mat,Void,CropResult>  {


    @Override
    protected CropResult  doInBackground(Mat... mat) {
        CropResult edited= null;
        // Only one crop runs at a time. A call arriving while one is running returns null and its
        // frame is dropped.
        if(!JobScheduler.inCrop){
            JobScheduler.inCrop=true;
            Mat originalMat=mat[0];
            Log.d("cudni bug","4");
            edited = ImageCrop.crop(originalMat);
            Log.d("cudni bug","5");
            Log.d("Angler", " in engine crop result 1"+edited);
            JobScheduler.inCrop=false;

        }

        return edited;
    }

    /**
     * Runs on the main thread. A null result (skipped, nothing found or crop failed) adds nothing
     * to croppedQueue.
     */
    protected void onPostExecute(CropResult editedCR) {
        Log.d("cudni bug","6");
        Log.d("Angler", " in engine crop result 2"+editedCR);
        if(editedCR!=null){
            Log.d("AnglerSteps","[CropThread onPostExecute] Adding croped image to croppedQueue");
            JobScheduler.croppedQueue.add(editedCR);
        }
    }


}
