/*
 * Fills the inherited test-data fields with the first 100 iris rows: two sepal measurements per
 * row and a 0 or 1 target. The constructor passes the classification flag up, then sets the
 * tables, the names, sideLength and an empty ranges list. Last come the normalized fields, which
 * still hold raw values at that point.
 */
package com.norritec.group_ml.act_logistic_2.data;

import java.util.ArrayList;

import app.ml.Range;
import app.util.ArrayUtils;

/**
 * First 100 rows of Fisher's iris data (sklearn/datasets/data/iris.csv, Debian python3-sklearn
 * 1.2.1): sepal length and sepal width, target 0 = setosa, 1 = versicolor. It is the test data
 * dataset with these rows and names.
 */
public class IrisData_2class extends LogisticV2_testData {

    /**
     * 100 rows of two columns, where row i pairs with IRIS_TARGETS row i.
     */
    static final double[][] IRIS_FEATURES = {
            {5.1, 3.5}, {4.9, 3.0}, {4.7, 3.2}, {4.6, 3.1}, {5.0, 3.6}, {5.4, 3.9},
            {4.6, 3.4}, {5.0, 3.4}, {4.4, 2.9}, {4.9, 3.1}, {5.4, 3.7}, {4.8, 3.4},
            {4.8, 3.0}, {4.3, 3.0}, {5.8, 4.0}, {5.7, 4.4}, {5.4, 3.9}, {5.1, 3.5},
            {5.7, 3.8}, {5.1, 3.8}, {5.4, 3.4}, {5.1, 3.7}, {4.6, 3.6}, {5.1, 3.3},
            {4.8, 3.4}, {5.0, 3.0}, {5.0, 3.4}, {5.2, 3.5}, {5.2, 3.4}, {4.7, 3.2},
            {4.8, 3.1}, {5.4, 3.4}, {5.2, 4.1}, {5.5, 4.2}, {4.9, 3.1}, {5.0, 3.2},
            {5.5, 3.5}, {4.9, 3.6}, {4.4, 3.0}, {5.1, 3.4}, {5.0, 3.5}, {4.5, 2.3},
            {4.4, 3.2}, {5.0, 3.5}, {5.1, 3.8}, {4.8, 3.0}, {5.1, 3.8}, {4.6, 3.2},
            {5.3, 3.7}, {5.0, 3.3}, {7.0, 3.2}, {6.4, 3.2}, {6.9, 3.1}, {5.5, 2.3},
            {6.5, 2.8}, {5.7, 2.8}, {6.3, 3.3}, {4.9, 2.4}, {6.6, 2.9}, {5.2, 2.7},
            {5.0, 2.0}, {5.9, 3.0}, {6.0, 2.2}, {6.1, 2.9}, {5.6, 2.9}, {6.7, 3.1},
            {5.6, 3.0}, {5.8, 2.7}, {6.2, 2.2}, {5.6, 2.5}, {5.9, 3.2}, {6.1, 2.8},
            {6.3, 2.5}, {6.1, 2.8}, {6.4, 2.9}, {6.6, 3.0}, {6.8, 2.8}, {6.7, 3.0},
            {6.0, 2.9}, {5.7, 2.6}, {5.5, 2.4}, {5.5, 2.4}, {5.8, 2.7}, {6.0, 2.7},
            {5.4, 3.0}, {6.0, 3.4}, {6.7, 3.1}, {6.3, 2.3}, {5.6, 3.0}, {5.5, 2.5},
            {5.5, 2.6}, {6.1, 3.0}, {5.8, 2.6}, {5.0, 2.3}, {5.6, 2.7}, {5.7, 3.0},
            {5.7, 2.9}, {6.2, 2.9}, {5.1, 2.5}, {5.7, 2.8}
    };
    /**
     * The first 50 rows are 0.0 and the last 50 are 1.0, matching the two entries of classNames by
     * index.
     */
    static final double[][] IRIS_TARGETS = {
            {0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},
            {0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},
            {0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},
            {1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},
            {1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0}
    };

    public IrisData_2class(boolean classification) {
        // super runs first, so the lines below replace whatever the base constructor set in these
        // fields.
        super(classification);
        // Set first, because sideLength and the normalized fields below read from features.
        features = ArrayUtils.copyMatrix(IRIS_FEATURES);
        targets = ArrayUtils.copyMatrix(IRIS_TARGETS);
        featureNames = new String[]{"Sepal length", "Sepal width"};
        targetNames = new String[]{"Species"};
        // Index order matters: classNames[0] names target 0.0 and classNames[1] names target 1.0.
        classNames = new String[]{"Setosa", "Versicolor"};
        // 100 rows give 10
        sideLength = (int) Math.sqrt(features.length);
        // Starts empty and is not filled in this constructor.
        ranges = new ArrayList<Range>();

        // Unscaled copies that hold raw values until reload scales the features.
        normalizedFeatures = ArrayUtils.copyMatrix(features);
        normalizedTargets = ArrayUtils.copyMatrix(targets);
    }
}
