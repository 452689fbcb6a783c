/*
 * Trains a NeuralNetwork through TrainingTask on each of five dataset types under Robolectric and
 * checks the progress and result messages that reach a main-looper Handler. A second test checks
 * that a trained network read back from a Parcel describes itself and predicts exactly as the
 * original does.
 */
package com.norritec.group_ml.act_neural_network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.widget.ProgressBar;

import com.norritec.group_ml.act_neural_network.neural_network.NNStatus;
import com.norritec.group_ml.act_neural_network.neural_network.NeuralNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ml.Dataset;
import app.ml.DatasetFactory;
import app.ml.PredictResult;

@RunWith(RobolectricTestRunner.class)
public class TrainingTaskTest {

    @Test
    public void everyDatasetTrainsAndReportsItsAccuracy() throws Exception {
        for (int type = 0; type < 5; type++) {
            Dataset dataset = new DatasetFactory().getNeuralNetworkDataset(type);
            dataset.reload();
            // The network's widths come from row 0 of X and Y, so a dataset with no rows would
            // fail here.
            int inputs = dataset.getX()[0].length;
            int outputs = dataset.getY()[0].length;
            List<Message> messages = new ArrayList<>();
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Message.obtain(msg) keeps a copy, because the looper recycles the original
                    // once handleMessage returns.
                    messages.add(Message.obtain(msg));
                }
            };

            TrainingTask task = new TrainingTask(RuntimeEnvironment.getApplication(), null,
                    new ProgressBar(RuntimeEnvironment.getApplication()), handler,
                    new NeuralNetwork(inputs, 8, outputs), new TrainingConfig(1000, 0.1), type);
            task.execute("");
            // get waits for the background work, but its messages stay queued on the main looper
            // until idleMainLooper runs them into the list.
            task.get();
            ShadowLooper.idleMainLooper();

            // iterations 1 to 99, then 100, 200 ... 1000, then the result
            assertEquals("dataset " + type, 99 + 10 + 1, messages.size());
            // With 1000 epochs, the 99 + 10 progress messages fill indexes 0 to 108. Index 108 is
            // therefore epoch 1000 (arg2 2010), and 109 is the result (arg2 2000).
            NNStatus status = (NNStatus) messages.get(108).obj;
            assertEquals(2010, messages.get(108).arg2);
            assertEquals(1000, status.epoch);
            Message last = messages.get(109);
            assertEquals(2000, last.arg2);
            double accuracy = ((PredictResult) last.obj).getAccuracy();
            assertTrue("dataset " + type + " accuracy " + accuracy, accuracy >= 0 && accuracy <= 100.0);
        }
    }

    @Test
    public void networkSurvivesAParcelRoundTrip() {
        NeuralNetwork network = new NeuralNetwork(2, 4, 1);
        network.train(new double[]{1, 0}, new double[]{1});
        Parcel parcel = Parcel.obtain();
        network.writeToParcel(parcel, 0);
        // Without rewinding to 0, createFromParcel would start reading at the end of what was
        // written.
        parcel.setDataPosition(0);

        NeuralNetwork copy = NeuralNetwork.CREATOR.createFromParcel(parcel);

        assertEquals(network.describe(RuntimeEnvironment.getApplication()), copy.describe(RuntimeEnvironment.getApplication()));
        // A tolerance of 0 demands exactly equal outputs.
        assertArrayEquals(network.predict(new double[]{0, 1}), copy.predict(new double[]{0, 1}), 0);
    }
}
