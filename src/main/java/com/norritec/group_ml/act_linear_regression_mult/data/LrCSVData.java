/*
 * Supplies a fixed sample set of 12 rows, each with two inputs and one output, to code that works
 * through LrDataInf. The raw x and y arrays and the column names are static, so every instance
 * shares them, while each instance keeps its own normalised copies. normalizeData rebuilds those
 * copies and rescales only the x copy into 0..1, column by column, recording each column's min and
 * max in scales. getValue, getValueText and getColumnName number the x columns first and the y
 * columns after them. Parceling writes only the raw matrices and their shapes, and both the
 * CREATOR and duplicate produce an LrTestData.
 */
package com.norritec.group_ml.act_linear_regression_mult.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ArrayUtils;
import app.util.DataUtils;
import app.util.MatrixUtils;

import ml.LrDataInf;
import app.ml.Range;

public class LrCSVData implements LrDataInf, Parcelable {
    final String appTag = "EECAL";
    // Raw data and column names are shared by all instances
    static double[][] xData = new double[][]{
            {-2.11, 0.15}, {-1.60, 0.66}, {-1.49, -0.97}, {-1.36, 0.01}, {-1.11, -0.19}, {-0.83, 0.54},
            {-0.44, -0.62}, {-0.43, 1.18}, {0.23, 1.46}, {0.37, 0.57}, {0.41, 1.21}, {0.57, -1.03}
    }, yData = new double[][]{
            {-166.82}, {-74.92}, {-219.31}, {-115.85}, {-113.07}, {-20.75},
            {-96.30}, {75.06}, {157.82}, {86.22}, {149.14}, {-48.98}
    };
    /**
     * Per-instance working copies, taken from the shared raw arrays in the constructor and again
     * on each normalizeData call, which replaces both references.
     */
    double[][] nxData, nyData;
    static String[] xNames = new String[]{"x1", "x2"}, yNames = new String[]{"y"};
    String[] classNames = {"Class 0", "Class 1"};
    int[] counts = new int[13];
    /**
     * Holds one Range per x column, in column order; normalize builds a new list whenever genScale
     * is true.
     */
    List scales = new ArrayList();
    int gridSize;
    /**
     * Only getValueText reads labelMap and labelled, and only to annotate y values.
     */
    Map labelMap;
    boolean labelled;

    public LrCSVData(boolean labelled) {
        // With the 12 sample rows this is (int) Math.sqrt(12) = (int) 3.46 = 3.
        gridSize = (int) Math.sqrt(xData.length);
        // Copying keeps later in-place normalisation of nxData from altering the shared static
        // xData.
        nxData = ArrayUtils.copyMatrix(xData);
        nyData = ArrayUtils.copyMatrix(yData);
        labelMap = new HashMap();
        this.labelled = labelled;
    }

    @Override
    public double[][] getYData() {
        return yData;
    }

    @Override
    public int getDataType() {
        return 1;
    }

    @Override
    public String[] getOutcomeNames() {
        return new String[]{"No heart disease", "Heart disease"};
    }

    @Override
    public int getClassIndex(double v) {
        // 0.5 itself falls into class 1, so 0.49 gives 0 and 0.5 gives 1.
        return v < 0.5 ? 0 : 1;
    }

    @Override
    public int getPredictedClass(double v) {
        return v < 0.5 ? 0 : 1;
    }

    @Override
    public List getScales() {
        return scales;
    }

    @Override
    public void normalizeData() {
        // Copying fresh each time stops a second call from rescaling values that are already
        // scaled. nyData stays a plain copy of raw y because only nxData is passed on.
        nxData = ArrayUtils.copyMatrix(xData);
        nyData = ArrayUtils.copyMatrix(yData);
        normalize(nxData, true);
    }

    @Override
    public double[][] getNormYData() {
        return nyData;
    }

    /**
     * Rescales data in place with (v - min) / (max - min) for each column. It needs at least one
     * row, because data[0] sets the column count. A column whose values are all equal gives 0/0,
     * which is NaN for doubles.
     */
    public void normalize(double[][] data, boolean genScale) {
        double maxy = 0, miny = 0;
        int len = data.length;
        int ncolx = data[0].length;

        if (genScale)
            scales = new ArrayList();

        //convert each attributes (column)
        for (int c = 0; c < ncolx; c++) {
            //scan for max and min
            for (int r = 0; r < len; r++) {
                // Seeding from the first row, rather than from the initial zeros, keeps a column
                // with all positive or all negative values from using 0 as its min or max.
                if (r == 0) {
                    maxy = data[r][c];
                    miny = data[r][c];
                }
                if (data[r][c] > maxy) maxy = data[r][c];
                if (data[r][c] < miny) miny = data[r][c];
            }
            if (genScale) {
                Range a = new Range(miny, maxy);
                scales.add(a);
            }

            //update data
            for (int r = 0; r < len; r++) {
                // For x1, min is -2.11 and max is 0.57, so -0.83 becomes (-0.83 + 2.11) / 2.68 ≈
                // 0.478. The min itself maps to 0 and the max to 1.
                data[r][c] = (data[r][c] - miny) / (maxy - miny);
            }
        }
    }

    /**
     * Builds an LrTestData whose own fields receive copies of the shared static arrays and names.
     * Its labelMap and classNames stay at the new object's defaults.
     */
    public LrTestData duplicate() {
        LrTestData a = new LrTestData(labelled);
        a.xData = ArrayUtils.copyMatrix(xData);
        a.yData = ArrayUtils.copyMatrix(yData);
        a.nxData = ArrayUtils.copyMatrix(nxData);
        a.nyData = ArrayUtils.copyMatrix(nyData);
        a.xNames = ArrayUtils.copyStrings(xNames);
        a.yNames = ArrayUtils.copyStrings(yNames);
        a.counts = ArrayUtils.copyInts(counts);
        a.gridSize = gridSize;
        a.scales = Range.copyList(scales);
        return a;
    }

    @Override
    public void setXData(double[][] xData) {
        // Assigns the static field, so the new data shows through every instance. nxData keeps its
        // old copy until normalizeData runs.
        LrCSVData.xData = xData;
    }

    @Override
    public void setYData(double[][] yData) {
        LrCSVData.yData = yData;
    }

    @Override
    public void setYNames(String[] yNames) {
        LrCSVData.yNames = yNames;
    }

    @Override
    public void setLabelMap(Map labelMap) {
        this.labelMap = labelMap;
    }

    @Override
    public double[] getFirstXRow() {
        return xData[0];
    }

    @Override
    public double[][] getXData() {
        return xData;
    }

    @Override
    public String[] getClassNames() {
        return classNames;
    }

    @Override
    public String[] getYNames() {
        return yNames;
    }

    @Override
    public double[][] getNormXData() {
        return nxData;
    }

    @Override
    public void setNormXData(double[][] nxData) {
        this.nxData = nxData;
    }

    @Override
    public void setNormYData(double[][] nyData) {
        this.nyData = nyData;
    }

    @Override
    public int getRowCount() {
        return xData.length;
    }

    @Override
    public int getXColumnCount() {
        return xData[0].length;
    }

    @Override
    public int getYColumnCount() {
        return yData[0].length;
    }

    @Override
    public String getColumnName(int col) {
        // With two x columns and one y column, 0 and 1 give xNames, 2 gives yNames[0], and 3 or
        // more give an empty string.
        if (col < getXColumnCount())
            return xNames[col];
        else if (col < (getXColumnCount() + getYColumnCount()))
            return yNames[col - getXColumnCount()];
        return "";
    }

    @Override
    public String getValueText(int row, int col) {
        double data = getValue(row, col);
        if (!labelled)
            return "" + data;
        if (col < getXColumnCount()) {
            return "" + data;
        } else {
            // The cast truncates toward zero, so -166.82 looks up the key for -166. A non-empty
            // key is appended in brackets.
            String stext = DataUtils.keyForValue(labelMap, (int) data);
            if (stext.length() != 0)
                return data + " (" + stext + ")";
            else
                return "" + data ;
        }
    }

    public double getValue(int row, int col) {
        if (col < getXColumnCount())
            return xData[row][col];
        else if (col < (getXColumnCount() + getYColumnCount()))
            return yData[row][col - getXColumnCount()];
        // An index past the last y column yields 0 rather than an exception. A negative index
        // still reaches xData and throws.
        return 0;
    }

    @Override
    public void setClassNames(String[] classNames) {
        this.classNames = classNames;
    }

    @Override
    public void setXNames(String[] names) {
        LrCSVData.xNames = names;
    }

    @Override
    public String[] getXNames() {
        return xNames;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four shape values must come before the flat arrays, in the order the Parcel
        // constructor of LrTestData reads them back. An empty xData or yData throws at index 0
        // here.
        dest.writeInt(xData.length);
        dest.writeInt(xData[0].length);
        dest.writeInt(yData.length);
        dest.writeInt(yData[0].length);
        dest.writeDoubleArray(MatrixUtils.flatten(xData));
        dest.writeDoubleArray(MatrixUtils.flatten(yData));
    }

    // Parcels are read back as LrTestData
    public static final Parcelable.Creator<LrTestData> CREATOR = new Parcelable.Creator<LrTestData>() {
        @Override
        public LrTestData createFromParcel(Parcel source) {
            return new LrTestData(source);
        }

        @Override
        public LrTestData[] newArray(int size) {
            return new LrTestData[size];
        }
    };

}
