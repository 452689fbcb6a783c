package app.ml;

import android.util.Log;

import org.apache.commons.math3.linear.RealMatrix;

/**
 * @brief This class computes metrics of predicted results
 */
public abstract class Metrics {
    /**
     * @brief    Given 2 column matrices , generate confusion matrix
     * @param y_actual  actual label value
     * @param y_predict predicted label value
     * @param n_class   number of classes
     * @return  new ConfusionMatrix object
     */
    public static ConfusionMatrix computeConfusionMatrix(RealMatrix y_actual, RealMatrix y_predict, int n_class) {
        ConfusionMatrix cm = new ConfusionMatrix(n_class);
        double score = 0;
        for (int i = 0; i < y_actual.getRowDimension(); i++) {
            // Labels are truncated to int and index the matrix directly, so each must lie in
            // 0..n_class-1; 1.9 counts as class 1.
            int actual_label = (int) y_actual.getEntry(i,0);
            int predict_label = (int) y_predict.getEntry(i,0);
            // score compares the raw doubles, so it can differ from the matrix accuracy when
            // labels are not whole numbers. It is only logged.
            score += (y_actual.getEntry(i,0) == y_predict.getEntry(i,0)) ? 1 : 0;
            cm.matrix[actual_label][predict_label]++;
        }
        cm.computeAccuracy();
        Log.d("EECAL", "onBtnAccuracyScore_click: score = " + score * 1.0 / y_actual.getRowDimension());

        return cm;
    }

    public static double computeRSquared(RealMatrix y_actual, RealMatrix y_predict, double y_mean)
    {
        double sum_ss_residual = 0;
        double sum_subtract_meansq = 0;
        for (int i = 0; i < y_actual.getRowDimension(); i++)
        {
            for (int k = 0; k < y_actual.getColumnDimension(); k++)
            {
                double resi = (y_actual.getEntry(i,k) - y_predict.getEntry(i,k));
                sum_ss_residual += Math.pow( resi, 2);
                sum_subtract_meansq += Math.pow((y_actual.getEntry(i,k) - y_mean), 2);
            }
        }
        // Example: actual {1,3}, predicted {1,2} and mean 2 give 1 - 1/2 = 0.5. One mean serves
        // all output columns. If every actual value equals it, the division is by zero.
        return 1 - (sum_ss_residual / (sum_subtract_meansq));
    }


}
