/*
 * Supplies the two-input OR truth table as a dataset: four rows of inputs A and B and one output
 * column, true whenever either input is 1. The static raw tables are shared by every instance;
 * reload copies and min–max scales them into the arrays that getX and getY return, while valueAt
 * and getCellText show the raw values. Parceling writes the sizes and raw tables, and the Parcel
 * constructor reads them back in the same order before reloading.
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

public class Dataset_OR implements Dataset, Parcelable {
    /**
     * Static, so setYNormalized or the Parcel constructor replacing it affects every instance and
     * every later reload.
     */
    static double[][] inputs = {
            {0.0, 0.0},
            {1.0, 0.0},
            {0.0, 1.0},
            {1.0, 1.0}};
    static double[][] outputs = {{0.0}, {1.0}, {1.0}, {1.0}};
    static String[] inputNames = {"A", "B"};
    static String[] outputNames = {"A OR B"};
    String[] classNames = {"class 0", "class 1"};
    List normalizedRanges = new ArrayList();
    /**
     * These copies are taken as each instance is built and stay unscaled until reload runs.
     */
    double[][] normalizedInputs = ArrayUtils.copyMatrix(inputs);
    double[][] normalizedOutputs = ArrayUtils.copyMatrix(outputs);
    Map labelMap = new HashMap();
    public static final Creator<Dataset_OR> CREATOR = new Creator<Dataset_OR>() {
        @Override
        public Dataset_OR createFromParcel(Parcel in) {
            return new Dataset_OR(in);
        }

        @Override
        public Dataset_OR[] newArray(int size) {
            return new Dataset_OR[size];
        }
    };
    boolean useLabels;

    /**
     * Only the label flag is set here; the tables and copies come from the field declarations.
     */
    public Dataset_OR(boolean useLabel) {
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
        // One output column, so one class value is reported.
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
     * Reads the unscaled tables: column 2 maps to output column 0 and columns past it give 0.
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
     * Scales each column in place to (value − min) / (max − min); the 0/1 columns here have min 0
     * and max 1, so values pass through unchanged. Ranges are recorded only when b is true, and
     * that call starts a fresh list, so the list holds the input columns only. A single-valued
     * column would give 0 / 0, which is NaN.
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
     * Field initializers run before this body, so labelMap and the copies exist; reload then
     * rebuilds the copies and ranges from the restored tables.
     */
    public Dataset_OR(Parcel parcel) //recreate from parcel
    {
        int n_in = parcel.readInt();
        int m_in = parcel.readInt();
        int n_out = parcel.readInt();
        int m_out = parcel.readInt();

        inputs = MatrixUtils.toMatrix(parcel.createDoubleArray(), n_in, m_in);
        outputs = MatrixUtils.toMatrix(parcel.createDoubleArray(), n_out, m_out);
        reload();
    }
}
