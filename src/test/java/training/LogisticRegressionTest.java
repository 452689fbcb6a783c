/*
 * Tests logistic regression training and its scores under Robolectric. The train helper runs a
 * TrainingTask, waits on get and drains the main looper, then demands exactly one message, with
 * arg2 2000, that carries the PredictResult. The other tests call fit and predict directly, feed a
 * hand-made confusion matrix to the score getters, and check Metrics.computeRSquared and
 * ConfusionMatrix.toTableString.
 */
package training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import com.norritec.group_ml.act_logistic_2.data.LogisticV2_testData;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ml.ConfusionMatrix;
import app.ml.Dataset;
import app.ml.DatasetSplit;
import app.ml.Metrics;
import app.ml.PredictResult;
import app.util.DataUtils;
import records.EpochRecord;

@RunWith(RobolectricTestRunner.class)
public class LogisticRegressionTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list. Because
     * train needs exactly one message, a test can call it only once.
     */
    final List<Message> messages = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    PredictResult train(Dataset trainData, Dataset testData, TrainingSettings settings) throws Exception {
        TrainingTask task = new TrainingTask(RuntimeEnvironment.getApplication(), null,
                new ProgressBar(RuntimeEnvironment.getApplication()), handler, new LogisticRegression(),
                trainData, trainData, testData, settings);
        task.execute("");
        task.get();
        ShadowLooper.idleMainLooper();
        // Only the result message may reach the handler; any progress message would break this
        // count.
        assertEquals(1, messages.size());
        assertEquals(2000, messages.get(0).arg2);
        return (PredictResult) messages.get(0).obj;
    }

    @Test
    public void trainingTaskReportsTheTestSetScores() throws Exception {
        LogisticV2_testData data = new LogisticV2_testData(true);
        Dataset trainSet = data.copy();
        Dataset testSet = data.copy();
        TrainingSettings settings = new TrainingSettings().set(1000, 0.1, 0.7f, false, true, false);
        DatasetSplit split = DataUtils.splitDataset(trainSet, testSet, settings.trainingRatio, settings.isRandomSplit());

        PredictResult result = train(split.trainSet, split.testSet, settings);

        assertTrue(!result.isError());
        ConfusionMatrix cm = result.getConfusionMatrix();
        int counted = 0;
        // The cells must sum to the test set's row count, so the matrix scores only the test
        // split, never the training rows.
        for (int[] row : cm.matrix) for (int n : row) counted += n;
        assertEquals(split.testSet.getX().length, counted);
        assertEquals("1.0000", cm.accuracyText());
        assertEquals(1000, result.details.size());
        // zero weights at first: every probability 0.5, loss log10(2)
        EpochRecord first = (EpochRecord) result.details.get(0);
        assertEquals(1, first.epoch);
        // Each row then costs -log10(0.5) = log10(2) ≈ 0.30103 whatever its label, so the mean
        // equals that value within 1e-12.
        assertEquals(Math.log10(2), first.loss, 1e-12);
        EpochRecord last = (EpochRecord) result.details.get(999);
        assertEquals(1000, last.epoch);
        assertTrue(last.loss > 0 && last.loss < first.loss);
    }

    @Test
    public void failedFitReportsStatusMinusOne() throws Exception {
        LogisticV2_testData trainSet = new LogisticV2_testData(true).copy();
        trainSet.setY(new double[3][1]);    // fewer labels than rows

        // The failed fit still arrives as the single arg2 2000 message that train checks, but it
        // carries an error result instead of scores.
        PredictResult result = train(trainSet, trainSet, new TrainingSettings().set(10, 0.1, 0.7f, false, false, false));

        assertTrue(result.isError());
        assertNull(result.getConfusionMatrix());
    }

    @Test
    public void earlyStopEndsTrainingOnceTheLossSettles() {
        LogisticRegression model = new LogisticRegression();
        // fit is called directly, with no task and null as its third argument; its return value 0
        // marks a completed run.
        int status = model.fit(new LogisticV2_testData(true), new TrainingSettings().set(100000, 0.1, 0.7f, true, true, false), null);

        assertEquals(0, status);
        assertTrue(model.costHistory.size() < 100000);
        assertEquals(3, model.getWeights().getRowDimension());

        // learning rate 0: the loss of epoch 2 equals the initial loss, so training stops there
        model.fit(new LogisticV2_testData(true), new TrainingSettings().set(1000, 0, 0.7f, true, true, false), null);
        assertEquals(1, model.costHistory.size());
    }

    @Test
    public void predictClassifiesOneSample() {
        LogisticV2_testData data = new LogisticV2_testData(true);
        LogisticRegression model = new LogisticRegression();
        model.fit(data, new TrainingSettings().set(1000, 0.1, 0.7f, false, false, false), null);

        assertEquals(0, model.predict(new Array2DRowRealMatrix(new double[][]{{1.48217767, -3.01502233}}, true)));
        assertEquals(1, model.predict(new Array2DRowRealMatrix(new double[][]{{-0.48737044, 1.32443135}}, true)));
    }

    @Test
    public void scoresReadClassOneAsPositive() {
        LogisticRegression model = new LogisticRegression();
        // With no confusion matrix set yet, the getters give "---" instead of a number; 4 is the
        // count of decimals.
        assertEquals("---", model.getPrecision(4));
        // actual {0,0,0,0,0,0,1,1,1,1}, predicted: tn 5, fp 1, fn 2, tp 2
        double[][] actual = {{0}, {0}, {0}, {0}, {0}, {0}, {1}, {1}, {1}, {1}};
        double[][] predicted = {{0}, {0}, {0}, {0}, {0}, {1}, {0}, {0}, {1}, {1}};
        model.confusionMatrix = Metrics.computeConfusionMatrix(
                new Array2DRowRealMatrix(actual), new Array2DRowRealMatrix(predicted), 2);

        // Accuracy is (5 + 2) / 10 = 0.7000. With class 1 as positive, precision is 2 / (2 + 1) =
        // 0.6667 and recall is 2 / (2 + 2) = 0.5000. F1 is then 2 · 0.6667 · 0.5 / (0.6667 + 0.5)
        // = 4/7 ≈ 0.5714.
        assertEquals("0.7000", model.confusionMatrix.accuracyText());
        assertEquals("0.6667", model.getPrecision(4));
        assertEquals("0.5000", model.getRecall(4));
        assertEquals("0.5714", model.getF1Score(4));
    }

    @Test
    public void rSquaredComparesResidualsWithTheMean() {
        // The first matrix must hold the actual values. (1, 3) has mean 2, giving a total square
        // sum of 1 + 1 = 2. Predictions (1, 2) leave residuals 0 and 1, with squares summing to 1,
        // so R² = 1 − 1/2 = 0.5.
        assertEquals(0.5, Metrics.computeRSquared(new Array2DRowRealMatrix(new double[][]{{1}, {3}}),
                new Array2DRowRealMatrix(new double[][]{{1}, {2}}), 2), 1e-9);
    }

    @Test
    public void confusionTableNamesEachClass() {
        ConfusionMatrix cm = new ConfusionMatrix(2);
        cm.matrix = new int[][]{{5, 1}, {12, 2}};

        String[] lines = cm.toTableString(new LogisticV2_testData(true)).split("\r\n");

        assertEquals("       |class 0 | class 1", lines[2]);
        assertEquals("class 0[   5         1   ]", lines[4]);
        assertEquals("class 1[  12         2   ]", lines[5]);
    }
}
