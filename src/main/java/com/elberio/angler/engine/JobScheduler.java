package com.elberio.angler.engine;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.opencv.core.Mat;

/**
 * Pipeline: entryQueue feeds CropThread, croppedQueue feeds EngineThread, and exitQueue holds
 * results. Each Vector call is synchronized on its own.
 */
public class JobScheduler {
    static Vector<Mat> entryQueue= new Vector<>();
    static Vector<CropResult> croppedQueue= new Vector<>();
    static Vector<VisionEngineResults> exitQueue=new Vector<>();

    // a flag that monitors our crop thread state (in work or not)
    static boolean inCrop = false;
    // flag monitoring the set function to not enter twice.
    static boolean inSet = false;
    // a flag that monitors our engine thread state (in work or not)
    static final AtomicBoolean inEngine = new AtomicBoolean(false);
    // flag monitoring the execute function to not enter twice.
    static boolean inExecute = false;



    public static void set(Mat matToProcess){
        Log.d("Angler", " in engine set mat "+inSet);
        if(!inSet){
            inSet=true;
            entryQueue.addElement(matToProcess);
            inSet=false;
        }
    }

    /**
     * Each call starts at most one crop and one engine task, oldest item first. The item is
     * removed once its task is started.
     */
    public static synchronized void execute(){
        Log.d("Angler", " in engine execute "+inExecute+"entry q "+entryQueue.size()+" cropped q "+croppedQueue.size());
        if(!inExecute){
            inExecute=true;
            if(entryQueue.size()>0){
                new CropThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entryQueue.get(0));
                entryQueue.remove(0);
            }
            if(croppedQueue.size()>0){
                new EngineThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, croppedQueue.get(0));
                croppedQueue.remove(0);
            }
            inExecute=false;
        }
    }

    /**
     * Returns the oldest result and removes it, so each result is handed out once. Returns null
     * when empty.
     */
    public static VisionEngineResults getEngineResults(){

        VisionEngineResults results= null;
        if(exitQueue.size()>0){
            results = exitQueue.get(0);
            exitQueue.remove(0);
        }
        return results;
    }
}
