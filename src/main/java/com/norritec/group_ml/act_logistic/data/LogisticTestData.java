/*
 * Holds a fixed table of ten rows with three numeric feature columns and one 0/1 target column for
 * binary classification, and serves it through the Dataset interface. The raw matrices are static,
 * so every instance shares them. The Parcel constructor overwrites them and then calls reload,
 * which copies both matrices and min-max scales each column of the copies. Column indexes in
 * getValue, getColumnName and getCellText count feature columns first, then target columns.
 */
package com.norritec.group_ml.act_logistic.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ArrayUtils;
import app.util.DataUtils;
import app.util.MatrixUtils;

import app.ml.Dataset;
import app.ml.Range;

public class LogisticTestData implements Dataset, Parcelable  {

    // Testing dataset
    static double[][] features = {
            {0.1,  0.2,  0.3},  {0.2,   0.45,  0.26},  {0.21,   0.4,   0.27},  {0.22,  0.42,  0.28}, {0.23,   0.5, 0.29},{0.24,   0.55,  0.3},
            {0.26,  0.56, 0.3}, {0.27,   0.68,  0.31}, {0.28,  0.7,  0.43}, {0.29,   0.75,  0.25}
    };
    /**
     * One label per row. Its ten rows must match the ten feature rows, because getValue indexes
     * both with the same row.
     */
    static double[][] targets = {
            {1.0},   {0.0},   {1.0},{1.0},{1.0},{1.0},{1.0},{0.0}, {1.0}, {0.0}
    };

    static String[] featureNames = {"x1", "x2", "x3"};
    static String[] targetNames = {"y"};
    String[] classNames = {"Class 0", "Class 1"};
    int[] classCounts = new int[3];
    double[][] normalizedFeatures;  // normalized X
    double[][] normalizedTargets;   // normalized Y
    /**
     * Holds one Range per feature column, in column order. It is null until reload runs
     * normalizeColumns with keepRange true.
     */
    List ranges;    // List of Range (min, max) records
    boolean isClassification;
    Map labelMap;

    /**
     * Reads in exactly the order writeToParcel writes: feature rows, feature columns, target rows,
     * target columns, then the two flat arrays. Only the static features and targets are replaced,
     * then reload builds the normalized matrices.
     */
    public LogisticTestData(Parcel in) {
        int numSamples = in.readInt();
        int numFeatures = in.readInt();
        int numOutputs = in.readInt();
        int numOutputSamples = in.readInt();
        double[] xFlat = in.createDoubleArray();
        double[] yFlat = in.createDoubleArray();
        features = MatrixUtils.toMatrix(xFlat, numSamples, numFeatures);
        targets = MatrixUtils.toMatrix(yFlat, numOutputs, numOutputSamples);
        reload();
    }

    @Override
    public void setXNormalized(double[][] m){
        targets = m;
    }

    @Override
    public double[][] getX() {
        return normalizedFeatures;
    }

    @Override
    public String getColumnName(int idx) {
        // Indexes from 0 to features-1 name feature columns, and the next target-column count name
        // targets. With three features and one target, 3 gives targetNames[0] "y" and 4 or more
        // gives an empty string.
        if (idx < getNumFeatures()) {
            return featureNames[idx];
        } else if (idx< getNumFeatures() + getNumSamples()){
            int id = idx - getNumFeatures();
            return targetNames[id];
        }
        return "";
    }


    @Override
    public int getNumClasses() {
        return 2;
    }


    @Override
    public void setFeatureNames(String[] newNames) {
        classNames = newNames;
    }

    @Override
    public void setClassNames(String[] newNames) {
        featureNames = newNames;
    }

    // Return the number of target columns
    @Override
    public int getNumSamples() {
        return targets[0].length;
    }

    // Return the number of feature columns
    @Override
    public int getNumFeatures() {
        return features[0].length;
    }

    // Return the number of rows
    @Override
    public int getNumOutputs() {
        return features.length;
    }


    /**
     * Reads raw values, not normalized ones, with the same column numbering as getColumnName. With
     * three features, col 3 reads targets[row][0] and col 4 or higher returns 0. A row outside the
     * matrix throws.
     */
    public double getValue(int row, int col) {
        if (col< getNumFeatures()) {
            return features[row][col];
        } else if (col< getNumFeatures()+ getNumSamples()) {
            int targetCol = col-getNumFeatures();
            return targets[row][targetCol];
        }
        return 0;
    }

    /**
     * Scales each column of data in place to (v - min) / (max - min). When keepRange is true,
     * ranges is replaced by a new list of each column's bounds. When it is false, ranges is left
     * alone. An empty matrix throws on data[0].
     */
    public void normalizeColumns(double[][] data, boolean keepRange) {
        int numRow = data.length;
        int numCol = data[0].length;
        double min, max;

        if (keepRange) ranges = new ArrayList<Range>();

        for (int x=0;x< numCol;x++){
            min = max = 0;

            for (int y=0; y<numRow; y++){
                // Seeding from row 0 makes the first value the starting min and max, so columns
                // lying wholly above or below zero get their true bounds.
                if (y==0) min = max = data[y][x];

                double val = data[y][x];
                if (val>max) max = val;
                if (val<min) min = val;
            }

            if (keepRange) {
                Range r = new Range(min, max);
                ranges.add(r);
            }

            // normalize
            for (int y=0; y<numRow; y++){
                // For column x1, min 0.1 and max 0.29 turn 0.2 into 0.1 / 0.19 ≈ 0.526. If every
                // value in a column is equal, this is 0/0, which gives NaN for doubles rather than
                // an exception.
                data[y][x] = (data[y][x]-min) / (max-min);
            }
        }
    }

    @Override
    public void setYNormalized(double[][] m) {
        features = m;
    }

    @Override
    public void setLabelNames(String[] newNames) {
        targetNames = newNames;
    }

    @Override
    public double[] getFirstRow() {
        return features[0];
    }

    @Override
    public double[][]  getOriginalX() {
        return targets;
    }

    @Override
    public String[]  getFeatureNames() {
        return classNames;
    }

    @Override
    public void setY(double[][] y) {
        this.normalizedTargets= y;
    }

    @Override
    public void setX(double[][] x) {
        this.normalizedFeatures= x;
    }

    @Override
    public String getCellText(int row, int col) {
        // Target columns get a label from labelMap in parentheses only when isClassification is
        // true. The value is truncated to int before the lookup, so 0.9 looks up 0.
        double value = getValue(row,col);
        if (!isClassification) return value+"";
        if (col>=getNumFeatures()){ // y value
            String label = DataUtils.keyForValue(labelMap, (int) value);
            if (label.length()!=0){
                return value+ " (" + label + ")";
            }
        }
        return value+"";
    }

    @Override
    public String[] getClassNames() {
        return targetNames;
    }

    @Override
    public double[][] getOriginalY() {
        return features;
    }

    @Override
    public void setLabelMap(Map data) {
        labelMap = data;
    }

    @Override
    public String[] getLabelNames() {
        return classNames;
    }

    /**
     * Values below 0.5 give 0 and all others give 1, including 0.5 itself.
     */
    @Override
    public int getClassIndex(double value) {
        int idx = 0;
        if (value<0.5) idx=0;
        else idx = 1;
        return idx;
    }

    @Override
    public List getRanges() {
        return ranges;
    }

    @Override
    public void reload() {
        // normalize input
        normalizedFeatures = ArrayUtils.copyMatrix(features);
        // Copies are taken first because normalizeColumns writes in place. This keeps features and
        // targets raw for getValue and writeToParcel.
        normalizedTargets = ArrayUtils.copyMatrix(targets);

        // Features run with keepRange true, so ranges holds their bounds. Targets run with false,
        // so the feature ranges are kept. Targets containing both 0 and 1 come out unchanged.
        normalizeColumns(normalizedFeatures, true);
        normalizeColumns(normalizedTargets, false);
    }

    @Override
    public double[][] getY() {
        return normalizedTargets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the rows and columns of features, then of targets, then both flattened matrices.
        // The Parcel constructor reads in this order, so the two must change together. flags is
        // not used.
        dest.writeInt(features.length);
        dest.writeInt(features[0].length);

        dest.writeInt(targets.length);
        dest.writeInt(targets[0].length);

        double[] xFlat = MatrixUtils.flatten(features);
        double[] yFlat = MatrixUtils.flatten(targets);

        dest.writeDoubleArray(xFlat);
        dest.writeDoubleArray(yFlat);
    }

    @Override
    public String[] getHeaders() {
        return featureNames;
    }

    @Override
    public int getPredictedClass(double value) {
        // Uses the same 0.5 threshold as getClassIndex: 0.49 gives 0, while 0.5 and 0.73 give 1.
        int idx = 0;
        if (value<0.5) idx=0;
        else idx = 1;
        return idx;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor and to
     * allocate typed arrays of them.
     */
    public static final Creator<LogisticTestData> CREATOR = new Creator<LogisticTestData>() {
        @Override
        public LogisticTestData createFromParcel(Parcel in) {
            return new LogisticTestData(in);
        }

        @Override
        public LogisticTestData[] newArray(int size) {
            return new LogisticTestData[size];
        }
    };
}
