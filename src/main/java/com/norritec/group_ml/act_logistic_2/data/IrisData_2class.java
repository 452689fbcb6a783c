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

/**
 * First 100 rows of Fisher's iris data (sklearn/datasets/data/iris.csv, Debian python3-sklearn
 * 1.2.1): sepal length and sepal width, target 0 = setosa, 1 = versicolor. The arrays are
 * instance fields, so each instance owns its own.
 */
public class IrisData_2class implements Dataset, Parcelable {

    double[][] features = {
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
    double[][] targets = {
            {0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},
            {0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},
            {0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{0.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},
            {1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},
            {1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0},{1.0}
    };
    String[] featureNames = {"Sepal length", "Sepal width"};
    String[] targetNames = {"Species"};
    String[] classNames = {"Setosa", "Versicolor"};   // y = (int) 0, 1
    int[] rowCounts = new int[13];
    List ranges;    // List of Range (min, max) records
    final String appName = "EECAL";
    int sideLength;
    double[][] normalizedFeatures;  // normalized X
    double[][] normalizedTargets;   // normalized Y
    Map labelMap;
    boolean isClassification;

    public IrisData_2class(boolean classification){
        // Truncates the square root of the row count, so 100 rows give 10.
        sideLength = (int) Math.sqrt(features.length);  // sqrt
        ranges = new ArrayList<Range>();

        // Unscaled copies that hold raw values until reload scales the features.
        normalizedFeatures = ArrayUtils.copyMatrix(features);
        normalizedTargets = ArrayUtils.copyMatrix(targets);

        labelMap = new HashMap();
        isClassification = classification;
    }



    /**
     * Field initializers still run before features and targets are overwritten from the Parcel.
     * ranges, normalizedFeatures, normalizedTargets and labelMap stay null, isClassification is
     * false and sideLength is 0. The read order must match writeToParcel.
     */
    public IrisData_2class(Parcel in) {
        // input
        int numSamples = in.readInt();
        int numFeatures = in.readInt();
        int numOutputs = in.readInt();
        int numOutputSamples = in.readInt();
        double[] xFlat = in.createDoubleArray();
        double[] yFlat = in.createDoubleArray();

        features = MatrixUtils.toMatrix(xFlat, numSamples, numFeatures);
        targets = MatrixUtils.toMatrix(yFlat, numOutputs, numOutputSamples);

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
    public String getClassName(int idx) {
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


    public double getValue(int row, int col) {
        if (col< getNumFeatures()) {
            return features[row][col];
        } else if (col< getNumFeatures()+ getNumSamples()) {
            int targetCol = col-getNumFeatures();
            return targets[row][targetCol];
        }
        return 0;
    }

    public IrisData_2class copy(){
        // The copy gets a fresh empty labelMap from the constructor, and labelMap is not carried
        // over. All arrays are replaced with copies, so nothing is shared with this instance.
        IrisData_2class data = new IrisData_2class(isClassification);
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
     * Min-max scales each column of data in place. For sepal length, min 4.3 and max 7.0 give a
     * span of 2.7, so 5.1 (row 0) becomes 0.8/2.7 ≈ 0.296. A constant column yields NaN from 0/0,
     * and zero rows throw on data[0].
     */
    public void normalizeColumns(double[][] data, boolean keepRange) {
        int numRow = data.length;
        int numCol = data[0].length;
        double min, max;

        // Replaced, not appended to, so ranges holds exactly one Range per column of this call.
        if (keepRange) ranges = new ArrayList<Range>();

        for (int x=0;x< numCol;x++){
            // Only satisfies definite assignment. Row 0 reseeds min and max.
            min = max = 0;

            for (int y=0; y<numRow; y++){
                if (y==0) min = max = data[y][x];

                double val = data[y][x];
                if (val>max) max = val;
                if (val<min) min = val;
            }

            // Stored before the column is overwritten, so the Range keeps unscaled bounds.
            if (keepRange) {
                Range r = new Range(min, max);
                ranges.add(r);
            }

            // normalize
            for (int y=0; y<numRow; y++){
                data[y][x] = (double)(data[y][x]-min) / (double) (max-min);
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
    public double[] getRowMeans() {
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
        double value = getValue(row,col);
        if (!isClassification) return value+"";
        if (col>=getNumFeatures()){ // y value
            // The cast truncates toward zero. The bounds check keeps out-of-range values as the
            // bare number, and 0.0 prints "0.0 (Setosa)".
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
     * Ratios below 0.5 give 0 and all others give 1, including 0.5.
     */
    @Override
    public int countForRatio(double ratio) {
        int idx = 0;
        if (ratio<0.5) idx=0;
        else idx = 1;
        return idx;
    }

    @Override
    public List getRecords() {
        return ranges;
    }


    /**
     * Only features are scaled. normalizedTargets stays a raw copy of the 0/1 targets.
     */
    @Override
    public void reload() {
        // normalize input
        normalizedFeatures = ArrayUtils.copyMatrix(features);
        normalizedTargets = ArrayUtils.copyMatrix(targets);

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
        // Shapes go first, then data, and both matrices must be non-empty. The Parcel constructor
        // reads in this order.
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
    public int getSampleCountForRatio(double ratio) {
        int idx = 0;
        if (ratio<0.5) idx=0;
        else idx = 1;
        return idx;
    }

    public static final Creator<IrisData_2class> CREATOR = new Creator<IrisData_2class>() {
        @Override
        public IrisData_2class createFromParcel(Parcel in) {
            return new IrisData_2class(in);
        }

        @Override
        public IrisData_2class[] newArray(int size) {
            return new IrisData_2class[size];
        }
    };
}
