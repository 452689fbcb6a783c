/*
 * Holds a built-in table of twelve rows with two numeric features and a 0/1 target for binary
 * classification, and serves it through the Dataset interface. The boolean constructor fills the
 * normalized fields with raw copies. reload later replaces them, min-max scaling only the feature
 * copy and recording one range per feature column. The Parcel form carries four dimension ints,
 * the two flattened matrices and a classification flag, in a fixed order that both sides share.
 * copy builds an instance with its own arrays.
 */
package com.norritec.group_ml.act_logistic_2.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ArrayUtils;
import app.util.MatrixUtils;

import app.ml.Dataset;
import app.ml.Range;

public class LogisticCSVData implements Dataset, Parcelable {

    /**
     * These are instance fields, so replacing them on one instance does not touch another. Row i
     * pairs with targets row i.
     */
    double[][] features = {
            {1.482, -3.015}, {-0.487, 1.324}, {-1.396, 0.819},
            {1.713, -0.696}, {1.669, -2.197}, {-0.771, 1.061},
            {-1.596, 0.667}, {0.798, 0.512}, {0.451, -0.627},
            {-1.017, 0.649}, {1.087, 0.473}, {-1.243, 0.979}
    };
    double[][] targets = {
            {0.0},  {1.0},  {1.0},{0.0},{0.0},{1.0},{1.0},{0.0},{0.0},{1.0},{0.0},{1.0},
    };
    String[] featureNames = {"x1", "x2"};
    String[] targetNames = {"Target"};
    /**
     * getCellText indexes this array by the truncated target value, so position 0 names label 0
     * and position 1 names label 1.
     */
    String[] classNames = {"class 0", "class 1"};   // y = (int) 0, 1
    int[] rowCounts = new int[13];
    List ranges;    // List of Range (min, max) records
    final String appName = "EECAL";
    int sideLength;
    double[][] normalizedFeatures;  // normalized X
    double[][] normalizedTargets;   // normalized Y
    Map labelMap;
    boolean isClassification;

    public LogisticCSVData(boolean classification){
        // Twelve rows give (int) Math.sqrt(12) = 3, because the cast drops the fraction.
        sideLength = (int) Math.sqrt(features.length);  // sqrt
        ranges = new ArrayList<Range>();

        // These start as unscaled copies, so getX and getY return raw values until reload, setX or
        // setY replaces them.
        normalizedFeatures = ArrayUtils.copyMatrix(features);
        normalizedTargets = ArrayUtils.copyMatrix(targets);

        labelMap = new HashMap();
        isClassification = classification;
    }



    /**
     * Field initializers still run, so the names and built-in matrices are set before features and
     * targets are overwritten from the Parcel. reload then builds ranges and the normalized
     * matrices. labelMap stays null and sideLength is 0. The read order must match writeToParcel.
     */
    public LogisticCSVData(Parcel in) {
        // input
        int numSamples = in.readInt();
        int numFeatures = in.readInt();
        int numOutputs = in.readInt();
        int numOutputSamples = in.readInt();
        double[] xFlat = in.createDoubleArray();
        double[] yFlat = in.createDoubleArray();

        features = MatrixUtils.toMatrix(xFlat, numSamples, numFeatures);
        targets = MatrixUtils.toMatrix(yFlat, numOutputs, numOutputSamples);
        // This is read after both arrays because writeToParcel writes it last. Reading it anywhere
        // else would shift the stream.
        isClassification = in.readInt() == 1;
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
        if (idx < getNumFeatures()) {
            // With two features and one target column, 0 and 1 give feature names, 2 gives
            // targetNames[0] "Target", and 3 or more gives an empty string.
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
     * Returns raw values. With two features, col 2 reads targets[row][0] and col 3 or higher
     * returns 0.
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
     * Starts from the boolean constructor so that isClassification carries over, then gives every
     * array its own copy. labelMap is not copied, so the new instance keeps the empty map its
     * constructor made.
     */
    public LogisticCSVData copy(){
        LogisticCSVData data = new LogisticCSVData(isClassification);
        data.features = ArrayUtils.copyMatrix(features);
        data.targets = ArrayUtils.copyMatrix(targets);

        data.normalizedFeatures = ArrayUtils.copyMatrix(normalizedFeatures);
        data.normalizedTargets = ArrayUtils.copyMatrix(normalizedTargets);

        data.featureNames = ArrayUtils.copyStrings(featureNames);
        data.targetNames = ArrayUtils.copyStrings(targetNames);

        data.rowCounts = ArrayUtils.copyInts(rowCounts);
        data.sideLength = sideLength;
        data.ranges = Range.copyList(ranges);

        data.classNames = ArrayUtils.copyStrings(classNames);

        return data;
    }

    /**
     * Scales each column in place to (v - min) / (max - min). With keepRange true, ranges is
     * replaced by one Range per column. With false, ranges is untouched. An empty matrix throws on
     * data[0].
     */
    public void normalizeColumns(double[][] data, boolean keepRange) {
        int numRow = data.length;
        int numCol = data[0].length;
        double min, max;

        if (keepRange) ranges = new ArrayList<Range>();

        for (int x=0;x< numCol;x++){
            min = max = 0;

            for (int y=0; y<numRow; y++){
                // Seeding from row 0 lets the bounds follow columns that hold only negative
                // values, such as a column whose values all lie below zero.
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
                // Column x1 has min -1.596 and max 1.713, so 1.482 becomes (1.482 + 1.596) / 3.309
                // ≈ 0.930. A column whose values are all equal gives 0/0, which is NaN.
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
        // When isClassification is true, a target of 1.0 shows as "1.0 (class 1)". A value whose
        // truncated index is negative or not below classNames.length, such as 2.0, shows only the
        // number.
        double value = getValue(row,col);
        if (!isClassification) return value+"";
        if (col>=getNumFeatures()){ // y value
            int idx = (int) value;
            if (idx>=0 && idx<classNames.length) return "" + value + " (" + classNames[idx] +")";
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
     * Values below 0.5 give 0 and all others give 1, including 0.5.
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
        normalizedTargets = ArrayUtils.copyMatrix(targets);

        // Only the feature copy is scaled, so getY returns the targets with their 0 and 1 labels
        // as they are. ranges is rebuilt from the features alone.
        normalizeColumns(normalizedFeatures, true);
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
        // Writes the rows and columns of features, then of targets, then both flattened matrices,
        // then the flag. The Parcel constructor reads in this same order.
        dest.writeInt(features.length);
        dest.writeInt(features[0].length);

        dest.writeInt(targets.length);
        dest.writeInt(targets[0].length);

        double[] xFlat = MatrixUtils.flatten(features);
        double[] yFlat = MatrixUtils.flatten(targets);

        dest.writeDoubleArray(xFlat);
        dest.writeDoubleArray(yFlat);
        dest.writeInt(isClassification ? 1 : 0);
    }

    @Override
    public String[] getHeaders() {
        return featureNames;
    }

    @Override
    public int getPredictedClass(double value) {
        int idx = 0;
        // Values below 0.5 give 0, and 0.5 or more gives 1, matching getClassIndex.
        if (value<0.5) idx=0;
        else idx = 1;
        return idx;
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<LogisticCSVData> CREATOR = new Creator<LogisticCSVData>() {
        @Override
        public LogisticCSVData createFromParcel(Parcel in) {
            return new LogisticCSVData(in);
        }

        @Override
        public LogisticCSVData[] newArray(int size) {
            return new LogisticCSVData[size];
        }
    };
}
