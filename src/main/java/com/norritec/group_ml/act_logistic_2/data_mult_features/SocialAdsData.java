/*
 * Loads 20 fixed rows of age and salary with a 0/1 purchase target into the inherited CSV dataset,
 * calling the setters in the same order as HeartDiseaseData.
 */
package com.norritec.group_ml.act_logistic_2.data_mult_features;

import com.norritec.group_ml.act_logistic_2.data.LogisticCSVData;

import app.util.ArrayUtils;

/**
 * Social network ads: Age and EstimatedSalary, target Purchased (0 = no, 1 = yes). These 20 rows
 * are a sample made for the app, not the published records. It is a CSV dataset filled with
 * these rows and names.
 */
public class SocialAdsData extends LogisticCSVData {

    /**
     * Age is in the tens and salary in the tens of thousands. Row i pairs with ADS_TARGETS row i.
     */
    static final double[][] ADS_FEATURES = {
            {22, 24000}, {29, 52000}, {33, 61000}, {24, 88000}, {37, 47000},
            {41, 72000}, {28, 115000}, {52, 36000}, {57, 29000}, {46, 98000},
            {39, 134000}, {31, 39000}, {44, 58000}, {50, 74000}, {26, 31000},
            {60, 42000}, {36, 79000}, {48, 121000}, {21, 67000}, {55, 93000}
    };
    /**
     * The trailing comma adds no row, so there are 20 targets: 11 of them 0.0 and 9 of them 1.0.
     */
    static final double[][] ADS_TARGETS = {
            {0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{1.0},{1.0},{1.0},{1.0},
            {1.0},{0.0},{0.0},{1.0},{0.0},{1.0},{0.0},{1.0},{0.0},{1.0},
    };

    public SocialAdsData(boolean classification) {
        super(classification);
        // stored as an imported CSV is (see CsvImportHelper): features, targets, their names
        setYNormalized(ArrayUtils.copyMatrix(ADS_FEATURES));
        setXNormalized(ArrayUtils.copyMatrix(ADS_TARGETS));
        setClassNames(new String[]{"Age", "EstimatedSalary"});
        setLabelNames(new String[]{"Purchased"});
        // Index 0 names target 0.0 and index 1 names target 1.0.
        setFeatureNames(new String[]{"Not purchased", "Purchased"});
        // unscaled copies until reload scales the features
        setX(ArrayUtils.copyMatrix(ADS_FEATURES));
        setY(ArrayUtils.copyMatrix(ADS_TARGETS));
    }
}
