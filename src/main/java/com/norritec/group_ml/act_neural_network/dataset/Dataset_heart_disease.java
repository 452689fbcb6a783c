/*
 * Serves a fixed heart disease table as a Dataset. The static raw tables feed a flat column view,
 * features first and then the output column, through getColumnName, getValue and getCellText.
 * reload() makes per-instance copies, min-max scales them and records one Range per input column
 * for getRanges. The static tables are shared by every instance, so the Parcel constructor, which
 * assigns them, changes what all instances read. getX and getY hold scaled values only after
 * reload(); the Parcel constructor calls it, the boolean constructor does not.
 */
package com.norritec.group_ml.act_neural_network.dataset;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.norritec.group_ml.act_logistic_2.data_mult_features.HeartDiseaseData;

import app.ml.Dataset;
import app.ml.Range;
import app.util.ArrayUtils;
import app.util.DataUtils;
import app.util.MatrixUtils;

/**
 * Heart disease: 13 input columns (the usual clinical ones) and one output column, 0 = no disease,
 * 1 = disease. These 20 rows are a sample made for the app, not the published records. Inputs are
 * raw values; reload() scales them to [0,1].
 */
public class Dataset_heart_disease implements Dataset, Parcelable {
    /**
     * The rows of HeartDiseaseData. Static, so all instances share these tables, and any assignment
     * to them through one instance is seen by every other instance. Row i pairs with outputData row i.
     */
    static double inputData[][] = ArrayUtils.copyMatrix(HeartDiseaseData.HEART_FEATURES);
    /**
     * Row i holds {target} for inputData row i. Both classes are present, so reload() leaves the
     * 0/1 values unchanged.
     */
    static double outputData[][] = ArrayUtils.copyMatrix(HeartDiseaseData.HEART_TARGETS);

    /**
     * Order must match the inputData columns.
     */
    static String[] inputNames = {"age", "sex", "cp", "trestbps", "chol", "fbs", "restecg",
            "thalach", "exang", "oldpeak", "slope", "ca", "thal"};

    /**
     * Single name for the only output column. getColumnName returns it for the column just after
     * the last input, and getClassNames returns this array.
     */
    static String[] outputNames = {"target"};

    //*** Parcelable *****
    public static final Creator<Dataset_heart_disease> CREATOR = new Creator<Dataset_heart_disease>() {
        @Override
        public Dataset_heart_disease createFromParcel(Parcel source) {
            // Goes through the Parcel constructor, which reads back what writeToParcel wrote and
            // then calls reload().
            return new Dataset_heart_disease(source);
        }

        @Override
        public Dataset_heart_disease[] newArray(int size) {
            return new Dataset_heart_disease[size];
        }
    };


    /**
     * Display names for the two target values, returned by getLabelNames; setFeatureNames replaces
     * the array.
     */
    String[] classNames = new String[]{"No disease", "Disease"};
    /**
     * Per-instance tables: raw copies after the boolean constructor, scaled in place by reload().
     * getX and getY return these fields themselves.
     */
    double normInputData[][];   // normalized input (X)
    double normOutputData[][];  // normalized output (Y)

    /**
     * Filled only by normalize with record_range true, which swaps in a new list, so after
     * reload() it holds one Range per input column in column order.
     */
    List<Range> normRanges = new ArrayList<>();

    /**
     * Fixed by the constructor. getCellText appends a label name to output cells only when this is
     * true, and the Parcel constructor leaves it false.
     */
    boolean showLabels;
    /**
     * Read by getCellText through DataUtils.keyForValue, with the output value cast to int;
     * setLabelMap replaces the whole map.
     */
    Map labelMap = new HashMap();  /* class idx (class name)  */


    /**
     * Starts with raw copies of the tables, and normRanges stays empty until reload() runs.
     */
    public Dataset_heart_disease(boolean show_label) {
        this.normInputData = ArrayUtils.copyMatrix(inputData);
        this.normOutputData = ArrayUtils.copyMatrix(outputData);
        this.showLabels = show_label;
    }


    @Override
    public void setXNormalized(double[][] x) {
        this.outputData = x;
    }


    @Override
    public double[][] getX() {
        // Returns the field, not a copy, so changes a caller makes stay visible until the next
        // reload() assigns a new table.
        return normInputData;
    }


    @Override
    public String getColumnName(int col_idx) {
        // Columns are laid out as features first, then outputs. With these tables, columns 0..12
        // are inputs, 13 maps to outputNames[0] ("target"), and anything beyond gives "".
        if (col_idx < getNumFeatures()) {
            return inputNames[col_idx];
        } else if (col_idx < getNumFeatures() + getNumSamples()) {

            int idx = col_idx - getNumFeatures();
            return outputNames[idx];

        } else {
            return "";
        }


    }

    @Override
    public int getNumClasses() {
        return 1;
    }   // only 1 class


    @Override
    public void setFeatureNames(String[] names) {
        this.classNames = names;
    }


    @Override
    public void setClassNames(String[] names) {
        inputNames = names;
    }


    @Override
    public int getNumSamples() {
        // Width of an output row, 1 for these tables. getColumnName and getValue use it as the
        // number of output columns after the features, and the viewer adds it to getNumFeatures
        // for its column count.
        return outputData[0].length;
    }


    @Override
    public int getNumFeatures() {
        // Width of the first input row, 13 here; all rows are taken to have that width.
        return inputData[0].length;
    }


    @Override
    public int getNumOutputs() {
        // Number of input rows, 20 here; the viewer uses it as its row count.
        return inputData.length;
    }


    /**
     * Reads the static raw tables, not the scaled copies, so the table shows unscaled values. A
     * row_idx at or past the row count throws ArrayIndexOutOfBoundsException.
     */
    public double getValue(int row_idx, int col_idx) {


        // Same column layout as getClassName. For example, (row 1, col 13) reads outputData[1][0] =
        // 1.
        if (col_idx < getNumFeatures()) {
            return inputData[row_idx][col_idx];
        } else if (col_idx < getNumFeatures() + getNumSamples()) {
            int idx = col_idx - getNumFeatures();
            return outputData[row_idx][idx];
        } else {
            // Columns past the outputs read as 0 instead of failing.
            return 0;
        }

    }

    /**
     * Min-max scales each column of x in place to [0,1]. x needs at least one row. A column whose
     * values are all equal divides 0 by 0 and becomes NaN.
     */
    public void normalize(double[][] x, boolean record_range) {
        int row = x.length;
        int col = x[0].length;
        double max, min;

        // Starting a new list keeps ranges from an earlier call from piling up. Ranges are added
        // one per column, in column order.
        if (record_range) normRanges = new ArrayList<>();

        for (int ncol = 0; ncol < col; ncol++) {
            max = 0;
            min = 0;
            for (int nrow = 0; nrow < row; nrow++) {
                // The first row seeds min and max, so the 0 start value never takes part.
                if (nrow == 0) {
                    max = x[nrow][ncol];
                    min = max;
                }
                if (x[nrow][ncol] > max) max = x[nrow][ncol];
                if (x[nrow][ncol] < min) min = x[nrow][ncol];
            }

            if (record_range) {
                Range range = new Range(min, max);
                normRanges.add(range);
            }

            // normalize all row on this column
            for (int nrow = 0; nrow < row; nrow++) {
                // For example, range [2,6] maps 4 to 0.5. A 0/1 column is left unchanged.
                x[nrow][ncol] = ((x[nrow][ncol] - min) / (max - min));
            }
        }
    }


    @Override
    public void setY(double[][] y) {
        inputData = y;
    }


    @Override
    public void setX(double[][] x) {
        // Do nothing
    }

    @Override
    public void setYNormalized(double[][] y) {
        // Do nothing

    }

    @Override
    public void setLabelNames(String[] names) {
        outputNames = names;
    }


    @Override
    public double[] getFirstRow() {
        // The first raw input row itself, unscaled.
        return inputData[0];
    }


    @Override
    public double[][] getOriginalX() {
        return outputData;
    }


    @Override
    public String[] getFeatureNames() {
        return new String[0];
    }


    @Override
    public String getCellText(int row_idx, int col_idx) {
        // Gets its number through getValue, so cells are raw. With showLabels true, an output of
        // 1.0 whose lookup gives a name N reads "1.0 (N)", since a double concatenates as 1.0.
        String st = "";
        double fval = getValue(row_idx, col_idx);
        if (showLabels == false) {
            // show all as double
            st = "" + fval;
        } else {
            if (col_idx < getNumFeatures()) {
                // Feature column
                st = "" + fval;
            } else {
                // output data
                String lab = DataUtils.keyForValue(labelMap, (int) fval);
                // An empty name falls back to the plain number.
                if (lab.length() != 0) {
                    st = fval + " (" + lab + ")";
                } else {
                    st = "" + fval;
                }
            }

        }
        return st;
    }

    @Override
    public String[] getClassNames() {
        return outputNames;
    }

    @Override
    public double[][] getOriginalY() {
        return inputData;
    }


    @Override
    public void setLabelMap(Map map) {
        this.labelMap = map;
    }

    @Override
    public String[] getLabelNames() {
        return classNames;
    }

    @Override
    public int getClassIndex(double value) {
        return 0;
    }

    @Override
    public List getRanges() {
        // Empty until reload() runs. This is the live list, and the next reload() replaces it with
        // a new one rather than clearing it.
        return this.normRanges;
    }


    @Override
    public void reload() {
        // Copies keep the static tables raw, so reload can be repeated.
        normInputData = ArrayUtils.copyMatrix(inputData);
        normOutputData = ArrayUtils.copyMatrix(outputData);
        // Only input ranges are recorded, for scaling prediction inputs later. This call must come
        // first: it replaces normRanges, and the output call below leaves them alone.
        this.normalize(normInputData, true);
        this.normalize(normOutputData, false);
    }

    @Override
    public double[][] getY() {
        // Scaled outputs after reload(), returned as the field itself.
        return normOutputData;
    }


    //**** Parcelable *****
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is four dimension ints, then the two flattened tables. Any reader must use this
        // same order. Here the tables are 20x13 and 20x1.
        dest.writeInt(inputData.length);        // [0] rows
        dest.writeInt(inputData[0].length);     // [1] cols
        // Output table dimensions, used by the Parcel constructor to reshape the second flattened
        // array.
        dest.writeInt(outputData.length);
        dest.writeInt(outputData[0].length);

        dest.writeDoubleArray(MatrixUtils.flatten(inputData));
        dest.writeDoubleArray(MatrixUtils.flatten(outputData));
    }

    /**
     * Assigns the static tables, so every existing instance reads the restored data too; reload()
     * then scales this instance's copies and rebuilds normRanges. showLabels and labelMap are not
     * in the parcel and keep their defaults, false and an empty map.
     */
    public Dataset_heart_disease(Parcel parcel) //recreate from parcel
    {
        int n_in = parcel.readInt();
        int m_in = parcel.readInt();
        int n_out = parcel.readInt();
        int m_out = parcel.readInt();

        inputData = MatrixUtils.toMatrix(parcel.createDoubleArray(), n_in, m_in);
        outputData = MatrixUtils.toMatrix(parcel.createDoubleArray(), n_out, m_out);
        reload();
    }

    @Override
    public String[] getHeaders() {
        // The shared static input names; setClassNames replaces this array for every instance.
        return inputNames;
    }

    @Override
    public int getPredictedClass(double value) {
        return 0;
    }

}
