/*
 * Loads a fixed 20-row, 13-column table and its 0/1 targets into the inherited CSV dataset through
 * its setters. It also sets the column names, the target name and the two class names. The same
 * values go in twice: once through the normalized setters and once through setX and setY.
 */
package com.norritec.group_ml.act_logistic_2.data_mult_features;

import com.norritec.group_ml.act_logistic_2.data.LogisticCSVData;

import app.util.ArrayUtils;

/**
 * Heart disease: the 13 usual clinical columns, target 0 = no disease, 1 = disease. These 20 rows
 * are a sample made for the app, not the published records. Coding: sex 1 = male, cp 0..3,
 * restecg 0..2, slope 0..2, ca 0..3, thal 1..3. It is a CSV dataset filled with these rows and
 * names.
 */
public class HeartDiseaseData extends LogisticCSVData {

    /**
     * Columns follow the order of the names passed to setClassNames. Column 0 is age and column 9
     * is oldpeak, for example 2.2 in row 0. Row i pairs with HEART_TARGETS row i.
     */
    public static final double[][] HEART_FEATURES = {
            {58, 1, 0, 140, 268, 0, 0, 142, 1, 2.2, 1, 2, 3},
            {45, 0, 1, 128, 234, 0, 1, 168, 0, 0.4, 2, 0, 2},
            {62, 1, 0, 150, 295, 1, 0, 128, 1, 2.8, 1, 3, 3},
            {41, 1, 2, 122, 210, 0, 1, 172, 0, 0.0, 2, 0, 2},
            {53, 0, 2, 135, 252, 0, 0, 160, 0, 0.8, 2, 0, 2},
            {67, 1, 0, 160, 286, 0, 2, 108, 1, 1.5, 1, 3, 2},
            {39, 0, 2, 118, 219, 0, 1, 165, 0, 0.2, 2, 0, 2},
            {56, 1, 1, 130, 221, 0, 0, 163, 0, 0.0, 2, 0, 3},
            {60, 1, 0, 145, 282, 0, 0, 132, 1, 2.0, 1, 2, 3},
            {49, 1, 2, 130, 266, 0, 1, 171, 0, 0.6, 2, 0, 2},
            {64, 0, 0, 150, 330, 1, 0, 122, 1, 3.4, 0, 2, 3},
            {51, 1, 3, 125, 213, 0, 0, 154, 1, 0.0, 2, 1, 2},
            {44, 0, 1, 112, 196, 0, 1, 178, 0, 0.0, 2, 0, 2},
            {57, 1, 0, 132, 207, 0, 1, 140, 1, 1.2, 1, 1, 3},
            {35, 1, 1, 120, 198, 0, 1, 185, 0, 0.0, 2, 0, 2},
            {63, 1, 0, 130, 254, 0, 0, 147, 0, 1.4, 1, 1, 1},
            {48, 0, 2, 126, 244, 1, 1, 175, 0, 0.0, 2, 0, 2},
            {59, 1, 3, 170, 288, 0, 0, 159, 0, 0.2, 1, 0, 3},
            {54, 1, 0, 124, 266, 0, 0, 109, 1, 2.2, 1, 1, 3},
            {42, 1, 2, 120, 240, 1, 1, 194, 0, 0.8, 0, 0, 2}
    };
    /**
     * The trailing comma adds no row, so there are 20 targets: 9 of them 0.0 and 11 of them 1.0.
     */
    public static final double[][] HEART_TARGETS = {
            {0.0},{1.0},{0.0},{1.0},{1.0},{0.0},{1.0},{1.0},{0.0},{1.0},
            {0.0},{1.0},{1.0},{0.0},{1.0},{0.0},{1.0},{0.0},{0.0},{1.0},
    };

    public HeartDiseaseData(boolean classification) {
        super(classification);
        // stored as an imported CSV is (see CsvImportHelper): features, targets, their names
        setYNormalized(ArrayUtils.copyMatrix(HEART_FEATURES));
        // Features go in through setYNormalized and targets through setXNormalized, the same
        // pairing SocialAdsData uses.
        setXNormalized(ArrayUtils.copyMatrix(HEART_TARGETS));
        setClassNames(new String[]{"age", "sex", "cp", "trestbps", "chol", "fbs", "restecg",
                "thalach", "exang", "oldpeak", "slope", "ca", "thal"});
        setLabelNames(new String[]{"target"});
        // Two names by target value: index 0 for 0.0 and index 1 for 1.0.
        setFeatureNames(new String[]{"No disease", "Disease"});
        // unscaled copies until reload scales the features
        setX(ArrayUtils.copyMatrix(HEART_FEATURES));
        setY(ArrayUtils.copyMatrix(HEART_TARGETS));
    }
}
