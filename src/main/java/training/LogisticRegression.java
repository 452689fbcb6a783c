/*
 * Trains and evaluates a binary logistic-regression model with batch gradient descent on Commons
 * Math matrices. fit() zero-initializes a weight column with one extra row for the bias. Each
 * epoch computes sigmoid predictions, optionally logs the cost or stops early on it, and subtracts
 * the scaled gradient. evaluate() and predict() multiply by those weights, so they need a fit that
 * returned 0. evaluate() stores the confusion matrix that the F1, precision and recall getters
 * read.
 */
package training;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

import app.ml.ConfusionMatrix;
import app.ml.Dataset;
import app.ml.Metrics;

import records.EpochRecord;

import app.util.ArrayUtils;
import app.util.MatrixConverter;

public class LogisticRegression {
    final String TAG = "EECAL";
    RealMatrix weights;
    /**
     * Holds EpochRecord entries and is filled only when logging is on; TrainingTask reads it
     * directly after fit.
     */
    List costHistory;
    double lastCost = 0;

    double[] initialTheta = new double[0];
    double[] initialBias = new double[0];

    ConfusionMatrix confusionMatrix;

    /**
     * Any nonzero status counts as failure. fit returns 0 on completion or early stop and 1 after
     * an exception.
     */
    public static boolean isFailure(int step) {
        return step != 0;           //default 0 is success

    }

    public LogisticRegression() {
        costHistory = new ArrayList<>();
    }


    /**
     * Fit the logistic regression model using gradient descent.
     *
     * @param data  Training dataset
     * @return 0 -> success , 1 -> error
     */
    public int fit(Dataset data, TrainingSettings settings, Handler handler) {

        costHistory = new ArrayList<>();
        long startTime = System.currentTimeMillis();

        double[][] x = data.getX();  // feature matrix
        double[][] y = data.getY();  // binary target (0 or 1)

        // Initialize weights (bias included) to 0
        int numFeatures = x[0].length + 1;   // +1 for bias column
        // For x of shape m×n the weights are (n+1)×1, matching the bias column added to X. An
        // empty feature matrix throws at x[0], before the try block, so it never becomes status 1.
        double[][] thetaArr = new double[numFeatures][1];
        weights = new Array2DRowRealMatrix(thetaArr, true);

        // Add bias term (column of 1s) to X
        RealMatrix x_bigger = MatrixConverter.withBiasColumn(x);
        RealMatrix yMatrix = new Array2DRowRealMatrix(y, true);

        double last_cost = 0;
        double cost = 0;
        try {
            for (int epoch = 0; epoch < settings.getEpochs(); epoch++) {
                // Predict: A = sigmoid(X*theta)
                RealMatrix z = x_bigger.multiply(weights);
                RealMatrix a = ArrayUtils.sigmoid(z);

                // The cost is computed only when early stopping or logging needs it. Epoch 0 keeps
                // its cost in last_cost; later epochs put theirs in cost, then shift it into
                // last_cost. The test therefore compares consecutive costs: 0.3010005 then
                // 0.3010000 differ by 5e-7, so fit returns before applying that epoch's update.
                if (settings.earlyStop || settings.logging) {
                    if (epoch == 0) {       //store initial cost for threshold comparison
                        last_cost = computeCost(x_bigger, yMatrix, a);      //compute initial cost for early stop checking
                    } else {
                        cost = computeCost(x_bigger, yMatrix, a);     //cost = entropy_loss_function(y,a)
                    }

                    if(settings.earlyStop) {
                    if (Math.abs(cost - last_cost) < 0.000001) {
                        Log.d(TAG, "fit_gradient_descent: bEarlyStopping = " + epoch);
                        return 0;
                        }
                    }

                    if(settings.logging) {
                        // the first epoch's cost is in last_cost
                        EpochRecord epochRecord = new EpochRecord(1 + epoch, epoch == 0 ? last_cost : cost);
                        costHistory.add(epochRecord);
                    }
                    if (epoch > 0) last_cost = cost;    // epoch 0 keeps the initial cost
                }

                // compute gradient:
                // gradient = (1/m) * X^T (a - y)
                RealMatrix error = a.subtract(yMatrix);
                RealMatrix xT = x_bigger.transpose();
                // The gradient is X^T(a−y) divided by m, the row count of y, then multiplied by
                // the learning rate, so the subtraction below applies the full step.
                RealMatrix gradient = xT.multiply(error).scalarMultiply(1.0 / y.length).scalarMultiply(settings.learningRate);

                // update weights
                weights = weights.subtract(gradient);

            }
        } catch (Exception e) {
            weights = null;
            return 1;
        }


        return 0;
    }

    public String getF1Score(int decimal_place) {
        if (confusionMatrix == null) return "---";

        int[][] matrix = confusionMatrix.matrix;
        double tp = matrix[1][1];
        double fp = matrix[0][1];
        double fn = matrix[1][0];

        // tp, fp and fn come from cells [1][1], [0][1] and [1][0]. For example, tp=8, fp=2, fn=2
        // gives 16/20 = 0.80 at two places.
        double F1 = 2 * tp / (2 * tp + fp + fn);
        return String.format("%." + decimal_place + "f", F1);
    }

    public String getPrecision(int decimal_place) {
        if (confusionMatrix == null) return "---";

        int[][] matrix = confusionMatrix.matrix;
        double tp = matrix[1][1];
        double fp = matrix[0][1];
        // When tp and fp are both 0 this is 0/0, which yields NaN, and the string shows NaN.
        double precision = tp / (tp + fp);
        return String.format("%." + decimal_place + "f", precision);
    }

    public String getRecall(int decimal_place) {
        if (confusionMatrix == null) return "---";

        int[][] matrix = confusionMatrix.matrix;
        double tp = matrix[1][1];
        double fn = matrix[1][0];

        double recall = tp / (tp + fn);
        return String.format("%." + decimal_place + "f", recall);
    }

    public RealMatrix getWeights() {
        return weights;
    }

    /**
     * cost function
     */
    public double computeCost(RealMatrix x, RealMatrix y, RealMatrix predictions) {
        int m = x.getRowDimension();
        double sum = 0.0;

        // Loop over samples and sum
        for (int i = 0; i < m; i++) {
            double yi = y.getEntry(i, 0);     // actual label
            double pi = predictions.getEntry(i, 0);  // predicted probability (0..1)
            // Mean binary cross-entropy using base-10 logs. A label of 1 with p=0.1 adds
            // −log10(0.1)=1 before the division by m. A prediction of exactly 0 or 1 drives a log
            // term to −Infinity.
            sum += yi * Math.log10(pi) + (1.0 - yi) * Math.log10(1.0 - pi);
        }

        return -sum / m;
    }

    public ConfusionMatrix evaluate(Dataset data, Handler handler) {
        long startTime = System.currentTimeMillis();

        double[][] x = data.getX();
        double[][] y = data.getY();
        confusionMatrix = new ConfusionMatrix(data.getNumClasses());

        int n = x.length;

        RealMatrix xMatrix = MatrixConverter.withBiasColumn(x);

        RealMatrix yMatrix = new Array2DRowRealMatrix(y, true);
        RealMatrix z = xMatrix.multiply(weights);
        RealMatrix a = ArrayUtils.sigmoid(z);
        RealMatrix yPred = ArrayUtils.toLabels(a);
        // Replaces the empty matrix created above; the F1, precision and recall getters see only
        // this one.
        confusionMatrix = Metrics.computeConfusionMatrix(yMatrix, yPred, data.getNumClasses());
        confusionMatrix.computeAccuracy();
        return confusionMatrix;
    }


    /**
     * Predict class labels.
     */
    public int predict(RealMatrix x) {
        double probability = predictProbability(x);
        // A probability of exactly 0.5 maps to class 1.
        return probability >= 0.5 ? 1 : 0;
    }

    /**
     * Predict probability (sigmoid output).
     */
    public double predictProbability(RealMatrix x) {
        // Append intercept column to X
        RealMatrix b = MatrixConverter.withBiasColumn(x.getData());

        RealMatrix z = b.multiply(weights);
        RealMatrix prob = ArrayUtils.sigmoid(z);
        // Only the first row's probability is returned; for a multi-row x the other rows are
        // computed but not returned.
        return prob.getData()[0][0];
    }
}
