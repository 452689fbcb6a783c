/*
 * Supplies the two-input AND truth table as a dataset: four rows of inputs A and B and one output
 * column. The raw tables are static, shared by every instance. reload copies them and min–max
 * scales each column of the copies, which getX and getY return, while valueAt and getCellText read
 * the raw tables for display. writeToParcel stores the raw tables with their sizes, and the Parcel
 * constructor restores them and reloads.
 */
package com.norritec.group_ml.act_neural_network.dataset;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ml.Dataset;
import app.ml.Range;
import app.util.ArrayUtils;
import app.util.DataUtils;
import app.util.MatrixUtils;

public class Dataset_AND implements Dataset, Parcelable {
    /**
     * Static, so replacing it through setYNormalized or the Parcel constructor changes the table
     * for every instance and for every later reload.
     */
    static double[][] inputs = {
            {0.0, 0.0},
            {1.0, 0.0},
            {0.0, 1.0},
            {1.0, 1.0}};
    static double[][] outputs = {{0.0}, {0.0}, {0.0}, {1.0}};
    static String[] inputNames = {"A", "B"};
    static String[] outputNames = {"A AND B"};
    String[] classNames = {"class 0", "class 1"};
    List normalizedRanges;
    double[][] normalizedInputs;
    double[][] normalizedOutputs;
    Map labelMap;
    public static final Creator<Dataset_AND> CREATOR = new Creator<Dataset_AND>() {
        @Override
        public Dataset_AND createFromParcel(Parcel in) {
            return new Dataset_AND(in);
        }

        @Override
        public Dataset_AND[] newArray(int size) {
            return new Dataset_AND[size];
        }
    };
    boolean useLabels;
    int gridSize;

    /**
     * gridSize is the square root of the row count, 2 for four rows. The copies made here stay
     * unscaled until reload runs.
     */
    public Dataset_AND(boolean useLabel) {
        normalizedRanges = new ArrayList();
        gridSize = (int) Math.sqrt(inputs.length);
        normalizedInputs = ArrayUtils.copyMatrix(inputs);
        normalizedOutputs = ArrayUtils.copyMatrix(outputs);
        labelMap = new HashMap();
        useLabels = useLabel;
    }

    @Override
    public String[] getHeaders() {
        return inputNames;
    }

    @Override
    public int getPredictedClass(double value) {
        return 0;
    }

    @Override
    public double[][] getX() {
        return normalizedInputs;
    }

    @Override
    public String[] getClassNames() {
        return classNames;
    }

    @Override
    public int getNumClasses() {
        // There is one output column, so a single class value is reported.
        return 1;
    }

    @Override
    public void setFeatureNames(String[] strings) {
        this.classNames = strings;
    }

    @Override
    public double[] getFirstRow() {
        return inputs[0];
    }

    @Override
    public double[][] getOriginalX() {
        return outputs;
    }

    @Override
    public void setClassNames(String[] strings) {
        this.inputNames = strings;
    }

    @Override
    public String getColumnName(int position) {
        String s = "";
        if (position < getNumFeatures()) {
            s = inputNames[position];
        } else if (position < getNumFeatures() + getNumSamples()) {
            s = outputNames[position - getNumFeatures()];
        }
        return s;
    }

    @Override
    public int getNumSamples() {
        return outputs[0].length;
    }

    @Override
    public int getNumFeatures() {
        return inputs[0].length;
    }

    @Override
    public int getNumOutputs() {
        return inputs.length;
    }

    @Override
    public String[] getFeatureNames() {
        return new String[0];
    }

    @Override
    public void setX(double[][] x) {

    }

    @Override
    public void setY(double[][] y) {

    }

    @Override
    public String getCellText(int row, int col) {
        double v = valueAt(row, col);
        if (!useLabels)
            return "" + v;

        if (col >= getNumFeatures()) {
            String s = DataUtils.keyForValue(labelMap, (int) v);

            if (s.length() != 0)
                return v + " (" + s + ")";
            else
                return "" + v;
        } else
            return "" + v;
    }

    @Override
    public double[][] getOriginalY() {
        return inputs;
    }

    /**
     * Reads the raw, unscaled tables: columns 0 and 1 are inputs, column 2 is output column 0, and
     * any column past that gives 0.
     */
    public double valueAt(int row, int col) {
        double v = 0;
        if (col < getNumFeatures()) {
            v = inputs[row][col];
        } else if (col < getNumFeatures() + getNumSamples()) {
            v = outputs[row][col - getNumFeatures()];
        }
        return v;
    }

    @Override
    public void setLabelMap(Map map) {
        labelMap = map;
    }

    @Override
    public String[] getLabelNames() {
        return outputNames;
    }


    /**
     * Scales each column in place to (value − min) / (max − min). For the input column {0, 1, 0,
     * 1}, min 0 and max 1 leave the values unchanged. Only when b is true are the per-column
     * ranges recorded, replacing the earlier list, so the ranges describe the input columns alone.
     * A column holding a single value gives 0 / 0, which is NaN in double arithmetic.
     */
    public void normalizeColumns(double[][] data, boolean b) {
        int row_size = data.length;
        int col_size = data[0].length;

        if (b) {
            normalizedRanges = new ArrayList();
        }

        for (int col = 0; col < col_size; col++) {
            double max = 0;
            double min = 0;

            //get min, max of column
            for (int r = 0; r < row_size; r++) {
                if (r == 0) {
                    max = data[r][col];
                    min = max;
                }

                if (data[r][col] > max) {
                    max = data[r][col];
                }
                if (data[r][col] < min) {
                    min = data[r][col];
                }
            }

            //saved for later normalization
            if (b) {
                Range range = new Range(min, max);
                normalizedRanges.add(range);
            }

            for (int r = 0; r < row_size; r++) {
                data[r][col] = (data[r][col] - min) / (max - min);
            }
        }
    }

    @Override
    public int getClassIndex(double value) {
        return 0;
    }

    @Override
    public List getRanges() {
        return normalizedRanges;
    }

    @Override
    public void setXNormalized(double[][] x) {
        outputs = x;
    }

    @Override
    public void reload() {
        normalizedInputs = ArrayUtils.copyMatrix(inputs);
        normalizedOutputs = ArrayUtils.copyMatrix(outputs);
        normalizeColumns(normalizedInputs, true);
        normalizeColumns(normalizedOutputs, false);
    }

    @Override
    public double[][] getY() {
        return normalizedOutputs;
    }

    @Override
    public void setYNormalized(double[][] y) {
        inputs = y;
    }

    @Override
    public void setLabelNames(String[] strings) {
        outputNames = strings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(inputs.length);
        dest.writeInt(inputs[0].length);
        dest.writeInt(outputs.length);
        dest.writeInt(outputs[0].length);
        dest.writeDoubleArray(MatrixUtils.flatten(inputs));
        dest.writeDoubleArray(MatrixUtils.flatten(outputs));
    }

    /**
     * Only classNames has a field initializer, so labelMap stays null and gridSize 0 on this path;
     * useLabels stays false, so getCellText never reaches labelMap. The closing reload builds the
     * scaled copies and the ranges list.
     */
    public Dataset_AND(Parcel parcel) //recreate from parcel
    {
        int n_in = parcel.readInt();
        int m_in = parcel.readInt();
        int n_out = parcel.readInt();
        int m_out = parcel.readInt();

        double[] inflat = parcel.createDoubleArray();
        double[] outflat = parcel.createDoubleArray();
        inputs = MatrixUtils.toMatrix(inflat, n_in, m_in);
        outputs = MatrixUtils.toMatrix(outflat, n_out, m_out);
        reload();
    }
}
