/*
 * Trains a neural network on a generated dataset off the UI thread and reports back through a
 * Handler. onPreExecute shows the progress bar and records the start time. doInBackground fetches
 * and reloads the dataset, then runs train followed by evaluate, filling a PredictResult.
 * onPostExecute hands off to finishTask, which hides the bar and posts the result. Each message
 * carries its kind in arg2 as one of the three codes below, so the receiving handler tells them
 * apart by arg2.
 */
package com.norritec.group_ml.act_neural_network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.norritec.group_ml.act_neural_network.neural_network.NNStatus;
import com.norritec.group_ml.act_neural_network.neural_network.NeuralNetwork;

import app.ml.Dataset;
import app.ml.DatasetFactory;
import app.ml.PredictResult;

public class TrainingTask extends AsyncTask<String, Integer, Void> {
    Context context;
    Handler handler;
    /**
     * Static, so one value is shared by all tasks; here it is only sent as arg1 of the completion
     * message.
     */
    public static int maxEpochs = 1000;
    int progress = 0, stepCount = 0, cycleCount = 0;
    /**
     * Cancellation is acted on only while this stays true; train checks it on every iteration.
     */
    boolean cancelable = true;
    private static final int MSG_TRAINING_COMPLETED = 2000;
    private static final int MSG_TRAINING_PROGRESS = 2010;
    private static final int MSG_TRAINING_CANCELLED = 2020;
    int datasetType;

    long startTime, elapsedTime;
    ProgressBar progressBar;
    PredictResult result;
    Activity activity;
    NeuralNetwork network;
    TrainingConfig config;

    public TrainingTask(Context context, Activity activity, ProgressBar p, Handler h, NeuralNetwork network,
                        TrainingConfig config, int datasetType) {
        this.context = context;
        this.activity = activity;
        this.progressBar = p;
        this.handler = h;
        this.network = network;
        this.config = config;
        this.datasetType = datasetType;
    }

    @Override
    protected void onPreExecute() {
        progress = 0;
        progressBar.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }

    /**
     * Empty hook that subclasses can override; it receives the values passed through
     * onProgressUpdate.
     */
    protected void onProgress(Integer... values) {
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        finishTask(aVoid);
    }


    /**
     * Runs on the UI thread after doInBackground returns; result is created there, so this must
     * not run before it. The elapsed time covers loading, training and evaluation.
     */
    protected void finishTask(Void aVoid) {
        progressBar.setVisibility(View.GONE);

        elapsedTime = System.currentTimeMillis() - startTime;
        Log.v("EECAL", "=== task completed : " + elapsedTime + " ms");
        result.setElapsedMs(elapsedTime);
        if (handler != null) {
            Message msg = new Message();
            msg.arg2 = MSG_TRAINING_COMPLETED;
            msg.arg1 = maxEpochs;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }


    @Override
    protected Void doInBackground(String... strings) {
        String s = strings[0];
        result = new PredictResult();

        DatasetFactory factory = new DatasetFactory();
        Dataset dataset = factory.getNeuralNetworkDataset(datasetType);
        // reload rebuilds the scaled copies that getX and getY return, so it has to come before
        // reading them.
        dataset.reload();
        double[][] x = dataset.getX();
        double[][] y = dataset.getY();
        train(x, y, config.getEpochs(), handler);
        evaluate(x, y);
        return null;
    }

    public void evaluate(double[][] x, double[][] y) {
        // Accuracy is the share of matching output components over all samples and output columns.
        // With two output columns and 4 rows, 6 correct of the 8 components give 75.0.
        int sampleCount = x.length;
        int correctCount = 0;
        for (int i = 0; i < sampleCount; i++) {
            double[][] predictions = network.predictRaw(x[i]);
            int classCount = predictions[0].length;
            for (int j = 0; j < classCount; j++) {
                double predictedClass = toClassLabel(predictions[0][j]);
                if (predictedClass == y[i][j]) {
                    correctCount++;
                }
            }
        }
        result.setAccuracy(100.0 * correctCount / (sampleCount * y[0].length));
    }

    /**
     * Thresholds at 0.5, with 0.5 itself counted as class 1.
     */
    public double toClassLabel(double prediction) {
        if (prediction < 0.5) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Plain stochastic training: each step trains on one row drawn uniformly at random with
     * replacement, so some rows may be seen more often than others. The handler must be non-null,
     * since progress messages are sent without a check.
     */
    public void train(double[][] x, double[][] y, int iterations, Handler handler) {
        network.setIterations(iterations);

        long start = System.currentTimeMillis();
        for (int i = 1; i <= iterations; i++) {
            int index = (int) (Math.random() * x.length);
            double loss = network.train(x[index], y[index]);

            if (i >= 100 && i % 100 == 0 || i < 100) { //every iteration below 100, then every 100th
                long elapsed = System.currentTimeMillis() - start;
                // Projects total run time from the pace so far: 1000 iterations with 500 ms spent
                // at i = 100 give 1000 / 100 × 500 = 5000 ms, stored as 5 in elapsedSeconds.
                double eta = iterations * 1.0 / i * elapsed;

                NNStatus n = new NNStatus(i, loss);
                n.elapsedSeconds = (long) (eta / 1000);

                Message msg = new Message();
                msg.arg2 = MSG_TRAINING_PROGRESS;
                msg.obj = n;
                handler.sendMessage(msg);
            }


            // After the cancellation message the loop stops early, yet doInBackground still runs
            // evaluate on the partly trained network; AsyncTask skips onPostExecute for a
            // cancelled task, so no completion message follows.
            if (isCancelled() && cancelable) {
                Message msg = new Message();
                msg.arg2 = MSG_TRAINING_CANCELLED;
                handler.sendMessage(msg);
                return;
            }
        }
    }
}
