/*
 * Runs model training and evaluation off the UI thread. onPreExecute shows the progress bar and
 * starts the clock. The background step fits the model on trainData and, on success, evaluates it
 * on testData, filling a PredictResult. onPostExecute hides the bar and posts that result to the
 * handler.
 */
package training;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Arrays;

import app.ml.ConfusionMatrix;
import app.ml.Dataset;
import app.ml.PredictResult;

public class TrainingTask extends AsyncTask {
    Context context;
    Activity activity;
    ProgressBar progressBar;
    Handler handler;
    LogisticRegression model;
    Dataset dataset;
    Dataset trainData;
    Dataset testData;
    TrainingSettings settings;
    PredictResult result;
    long startTime;
    long elapsedTime;
    int progress = 0;
    int stepCount = 0;
    int updateCount = 0;
    /**
     * Sent as arg1 of the result message.
     */
    public static int UPDATE_INTERVAL_MS = 1000;
    boolean enabled = true;


public TrainingTask(Context context, Activity activity, ProgressBar progressBar, Handler handler, LogisticRegression model, Dataset dataset, Dataset trainData, Dataset testData, TrainingSettings settings) {
    this.context = context;
    this.activity = activity;
    this.progressBar = progressBar;
    this.handler = handler;
    this.model = model;
    this.dataset = dataset;
    this.trainData = trainData;
    this.testData = testData;
    this.settings = settings;
    this.result = new PredictResult();


}
    protected Void trainInBackground(String... params) {
        // Executing with no parameters throws ArrayIndexOutOfBoundsException here.
        String s = params[0];
        Log.d("EECAL", "Async_linReg_mult_train : gradient descent ");
        int status = model.fit(trainData, settings, handler);
        // Attached even when fit fails, so epochs logged before the exception are kept.
        result.details = model.costHistory;

        if (LogisticRegression.isFailure(status)) {
            // On failure neither a confusion matrix nor an elapsed time is set.
            result.setStatus(-1);
            return null;
        }



        //========Calculate accuracy==============
        ConfusionMatrix cm = model.evaluate(testData, handler);
        result.setConfusionMatrix(cm);


        // Covers fit plus evaluation, measured from onPreExecute.
        elapsedTime = System.currentTimeMillis() - startTime;
        result.setElapsedMs(elapsedTime);

        return null;
    }

    protected void finishTraining(Void aVoid) {
        //wait until at least 500ms have passed before taking result
        if(result.getElapsedMs()<500) {
            long elapsed_ms = 500 - result.getElapsedMs();
            long startTime = System.currentTimeMillis();
            while (System.currentTimeMillis() - startTime <= elapsed_ms) {  //additional waits
                {
                }
            }
        }

        progressBar.setVisibility(View.GONE);
        //send message
        if (handler != null) {
            Message myMessage = new Message();
            myMessage.arg2 = 2000;
            myMessage.arg1 = UPDATE_INTERVAL_MS;
            // The receiver gets the PredictResult from obj; arg2 is fixed at 2000.
            myMessage.obj = result;
            handler.sendMessage(myMessage);
        }
    }

    protected void updateProgress(Integer... progress) {

    }


    @Override
    protected Object doInBackground(Object[] objects) {
        // AsyncTask passes Object[]; copying into String[] throws ArrayStoreException if any
        // element is not a String.
        return trainInBackground(Arrays.copyOf(objects, objects.length, String[].class));

    }

    @Override
    protected void onPreExecute() {
        progress = 0;
        progressBar.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Integer[]) values);
    }

    @Override
    protected void onPostExecute(Object o) {
        finishTraining((Void)o);

    }


}
