/*
 * Checks KnnClassifier on the dataset DatasetLoader gives for index 0 and on a small hand-built
 * sample list. classifyAll must place all 150 samples in the confusion matrix, 50 per true class,
 * with high counts on the diagonal. classify must return the majority class among the k nearest
 * samples. Each test reloads the dataset before use, so its normalised arrays are ready.
 */
package app.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.ml.ConfusionMatrix;
import app.ml.Dataset;
import app.ml.LabeledVector;
import app.util.DataUtils;
import data.DatasetLoader;

@RunWith(RobolectricTestRunner.class)
public class KnnClassifierTest {
    @Test
    public void classifyAllCountsEverySampleOfIris() {
        Dataset dataset = new DatasetLoader().load(0);
        dataset.reload();
        ArrayList ds = DataUtils.combine(dataset.getX(), dataset.getY());

        // k is 5, and the class count is taken from the dataset rather than written in.
        ConfusionMatrix cm = new KnnClassifier().classifyAll(dataset, ds, 5, dataset.getNumClasses());

        int total = 0;
        // Row r holds the samples whose true class is r, so each row sums to 50 and three rows
        // give 150.
        for (int r = 0; r < 3; r++) {
            int row = 0;
            for (int n : cm.matrix[r]) row += n;
            assertEquals("class " + r, 50, row);
            total += row;
        }
        assertEquals(150, total);
        // Class 0 must be classified perfectly. The other two may each lose at most 4 samples,
        // since more than 45 means at least 46.
        assertEquals(50, cm.matrix[0][0]);
        assertTrue(cm.matrix[1][1] > 45 && cm.matrix[2][2] > 45);
    }

    @Test
    public void classifyTakesTheMajorityOfTheNeighbours() {
        Dataset dataset = new DatasetLoader().load(0);
        dataset.reload();
        // two neighbours of class 2 outvote one of class 1; ties go to the lower class
        ArrayList ds = new ArrayList();
        // Each sample has a single feature. The expected results show that y 1.0 means class 2 and
        // y 0.5 means class 1.
        ds.add(new LabeledVector(new double[]{0.0}, new double[]{0.5}));
        ds.add(new LabeledVector(new double[]{0.2}, new double[]{1.0}));
        ds.add(new LabeledVector(new double[]{0.3}, new double[]{1.0}));
        ds.add(new LabeledVector(new double[]{5.0}, new double[]{0.0}));
        LabeledVector unknown = new LabeledVector(new double[]{0.1}, new double[]{0.0});
        KnnClassifier classifier = new KnnClassifier();

        // For query 0.1 with k = 3, the distances are 0.1 (y 0.5), 0.1 (y 1.0) and 0.2 (y 1.0).
        // That makes two votes for class 2 against one for class 1.
        assertEquals(2, classifier.classify(dataset, unknown, ds, 3, 3));
        // For query 0.05 with k = 2, the nearest samples are 0.0 (class 1) and 0.2 (class 2). The
        // vote ties one to one, so class 1 wins.
        assertEquals(1, classifier.classify(dataset, new LabeledVector(new double[]{0.05}, new double[]{0}), ds, 2, 3));
        // k = 10 exceeds the four samples, so all of them vote, with classes 1, 2 and 2 plus the y
        // 0.0 sample, and class 2 still leads.
        assertEquals(2, classifier.classify(dataset, unknown, ds, 10, 3));
        // neighbors keeps the last call's selection, and its size of 4 shows that k is capped at
        // the list size.
        assertEquals(4, classifier.neighbors.size());
    }
}
