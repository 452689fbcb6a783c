/*
 * Static helpers for vectors: a Euclidean distance between two double arrays, and a wrapper that
 * turns a prediction's normalized inputs into a labeled vector.
 */
package app.classify;

import com.norritec.group_ml.act_predict_nn.PredictData;

import app.ml.LabeledVector;

public abstract class DistanceUtils {

    public static double euclideanDistance(double[] pt1, double[] pt2) {
        double sum = 0.0;

        // Loops over pt1's length, so pt2 must be at least as long; for (0,0) and (3,4) the sum is
        // 9+16=25 and the result 5.
        for (int i = 0; i < pt1.length; ++i) {
            sum += Math.pow(pt1[i] - pt2[i], 2);
        }

        return Math.sqrt(sum);
    }


    public static LabeledVector toDataPoint(PredictData pd)
    {
        double[] values = pd.getNormInputs();
        // The labels get the same length as the inputs and stay all zero.
        double[] labels = new double[values.length];
        return new LabeledVector(values, labels);
    }
}
