/*
 * Holds a fixed set of 24 two-dimensional points, each with a class label of 0, 1 or 2, and serves
 * them through the Dataset interface. The constructor only copies the raw arrays. reload() copies
 * them again and min-max scales every column to the 0 to 1 range, recording one Range per point
 * column so outside input can be scaled the same way. getValue and getCellText read the raw
 * arrays, while getX and getY return the scaled copies. The instance travels between Android
 * components as a Parcel of row and column counts followed by the flattened point and label
 * matrices.
 */
package com.norritec.group_ml.act_k_mean_clustering.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ArrayUtils;
import app.util.DataUtils;
import app.util.MatrixUtils;

import app.ml.Dataset;
import app.ml.Range;

// cluster analysis

public class KMean_dataset_test implements Dataset, Parcelable {

    // 2 features (X, Y), 1 label
    static double points[][] = {{-6.73025039,-11.0739587},{3.20540392,6.85222096},{-8.264115,-10.89590456},{-5.67541824,-9.740627},{2.05467259,8.18094429},{2.44769998,6.29224892},{-7.00350957,-5.97862852},{3.09895937,-2.8},{3.77242482,6.5453283},{3.4409679,8.45175918},{4.98373292,6.2495789},{1.23073128,6.41433008},{-6.54592193,-8.07260402},{3.95531233,7.84621697},{1.15752747,-5.04998793},{-4.57629043,-9.36709386},{-9.09027964,-9.0693101},{-6.05224461,-9.97444842},{3.11572881,-5.12137004},{1.3580125,-4.58460977},{5.03985353,-6.46455941},{3.17867088,-3.74319401},{2.64742547,-3.22296544},{3.54060346,-3.13231705}};
    /**
     * Labels line up with points row by row, one column each, with eight rows of each class. Both
     * arrays are static, so every instance shares them.
     */
    static double labels[][] = {{2},{0},{2},{2},{0},{0},{2},{1},{0},{0},{0},{0},{2},{0},{1},{2},{2},{2},{1},{1},{1},{1},{1},{1}};


    static String[] featureNames = {"X","Y"};
    static String[] labelNames = {"Class"};

    String[] classNames = {"Class 0", "Class 1"};
    /**
     * One Range (min, max) per point column, in column order. It is empty after construction and
     * holds two entries after reload().
     */
    List scaleRanges;          // list contains min and max feature value
    int sqrtCount = 0;

    /**
     * Until reload() runs, these hold unscaled copies of points and labels.
     */
    double normPoints[][];    // normalized points
    double normLabels[][];    // normalized label
    /**
     * Empty until setLabelMap is called; getCellText looks up the entry for a label's integer
     * value to show its name.
     */
    Map labelMap = new HashMap();        //hashmap for label and class name

    boolean showNames;    // true:show indexed class names   false:show integer value of index


    /**
     * Leaves the copies unscaled and scaleRanges empty, so a caller that needs scaled data or
     * ranges must call reload() first.
     */
    public KMean_dataset_test(boolean show_names) {
        scaleRanges = new ArrayList<>();
        sqrtCount = (int) Math.sqrt(points.length);

        normPoints = ArrayUtils.copyMatrix(points);
        normLabels = ArrayUtils.copyMatrix(labels);

        showNames = show_names;
    }

    /**
     * Reads what writeToParcel writes: four ints, then points, then labels. showNames stays false.
     */
    public KMean_dataset_test(Parcel in) {
        // The four ints must be read in the order writeToParcel writes them, because they give the
        // shapes used to rebuild both matrices from their flat arrays.
        int nPointRows = in.readInt();
        int nPointCols = in.readInt();
        int nLabelRows = in.readInt();
        int nLabelCols = in.readInt();

        // These are static fields, so the restored data replaces what every instance in the
        // process sees.
        points = MatrixUtils.toMatrix(in.createDoubleArray(), nPointRows, nPointCols);
        labels = MatrixUtils.toMatrix(in.createDoubleArray(), nLabelRows, nLabelCols);
        // Scales the restored data and rebuilds scaleRanges, so a parcelled copy is ready without
        // a further reload().
        reload();
    }

    @Override
    public void setXNormalized(double[][] x) {
        labels = x;
    }

    @Override
    public double[][] getX() {
        return normPoints;
    }

    @Override
    public String getColumnName(int index) {
        String str;

        // Columns run features first, then label columns. With 2 features and 1 label column,
        // index 0 gives "X", index 2 gives "Class", and 3 or more gives an empty string.
        if (index < getNumFeatures()) {
            str = featureNames[index];
        } else {
            if (index >= (getNumFeatures() + getNumSamples())) {
                str = "";
            } else {
                int i = index - getNumFeatures();
                {
                    str = labelNames[i];
                }
            }
        }
        return str;
    }

    @Override
    public int getNumClasses() {
        return 1;
    }

    @Override
    public void setFeatureNames(String[] classNames) {
        this.classNames=classNames;
    }

    @Override
    public void setClassNames(String[] x_names) {
        featureNames=x_names;
    }

    @Override
    public int getNumSamples() {
        // Counts label columns, not rows, so it returns 1 here; getColumnName and getValue use it
        // as the width of the label block.
        return labels[0].length;
    }

    @Override
    public int getNumFeatures() {
        return points[0].length;
    }

    @Override
    public int getNumOutputs() {
        // Counts rows of points, giving 24 for the built-in data.
        return points.length;
    }

    public double getValue(int row, int col) {
        double result=0;
        // Uses the same column layout as getColumnName: col 2 reads the single label column, and
        // any column past it returns 0. Values are the raw, unscaled ones.
        if (col<getNumFeatures()){
            result=points[row][col];
        }else{
            if (col<(getNumFeatures()+getNumSamples())){
                int i=col-getNumFeatures();
                result=labels[row][i];
            }
        }
        return result;
    }

    public void normalize(double[][] raw_data, boolean construct_scale_range) {
        double max = 0, min = 0;
        double normValue;
        // raw_data is changed in place and must have at least one row; its first row sets the
        // column count.
        int rowCount = raw_data.length;
        int colCount = raw_data[0].length;

        // Only the call for points asks for ranges; the label call leaves the list alone, so the
        // ranges describe feature columns only.
        if (construct_scale_range) {
            scaleRanges = new ArrayList<>();         // empty the list
        }
        for (int c = 0; c < colCount; c++) {
            // find min and max
            for (int r = 0; r < rowCount; r++) {
                // The first row seeds both min and max, so the scan needs no sentinel values.
                if (r == 0) {
                    min = max = raw_data[r][c];
                }

                if (raw_data[r][c] > max) {
                    max = raw_data[r][c];
                }

                if (raw_data[r][c] < min) {
                    min = raw_data[r][c];
                }
            }

            if (construct_scale_range) {
                Range range;              // struct to hold min and max range
                range = new Range(min, max);
                scaleRanges.add(range);   // add to range list
            }

            // normalize
            for (int r = 0; r < rowCount; r++) {
                // For X, min is -9.09027964 and max is 5.03985353, so -6.73025039 becomes about
                // 2.36 / 14.13 = 0.167. A column whose values are all equal gives 0/0, which is
                // NaN in Java double arithmetic.
                normValue = (raw_data[r][c] - min) / (max - min);
                raw_data[r][c] = normValue;
            }
        }

    }

    @Override
    public void setYNormalized(double[][] y) {
        points = y;
    }

    @Override
    public void setLabelNames(String[] nameMap) {
        labelNames = nameMap;
    }

    @Override
    public double[] getFirstRow() {
        return points[0];
    }

    @Override
    public double[][] getOriginalX() {
        return labels;
    }

    @Override
    public String[] getFeatureNames() {
        return new String[]{"0"};
    }

    @Override
    public void setY(double[][] y) {
        // do nothing , KNN do not use
    }

    @Override
    public void setX(double[][] x) {
        // do nothing , KNN do not use
    }

    @Override
    public String getCellText(int row, int col) {
        final String label;
        String key;
        double val;

        val = getValue(row, col);
        // In number mode a label prints as, for example, "2.0". In name mode, label columns get
        // the mapped name appended, as in "2.0 (name)", when a key is found.
        if (showNames==false) {
            //show integer value
            label = val + "";
        } else {
            //show label name
            if (col >= getNumFeatures()) {
                key = DataUtils.keyForValue(labelMap, (int) val);
                if (key.length() != 0) {
                    label = val + " (" + key + ")";
                } else {
                    label = val + "";
                }
            } else {
                label = val + "";
            }
        }
        return label;
    }

    @Override
    public String[] getClassNames() {
        return labelNames;            // return labels names
    }

    @Override
    public double[][] getOriginalY() {
        return points;
    }

    @Override
    public void setLabelMap(Map map) {
        labelMap = map;
    }

    @Override
    public String[] getLabelNames() {
        return classNames;
    }

    @Override
    public int getClassIndex(double value) {
        // Doubles are compared with a 1e-4 tolerance. A value near 0 returns 0, near 1 returns 1,
        // and anything else returns 2.
        if (Math.abs(value - 0) < 1.0E-4) {
            return 0;
        }
        if (Math.abs(value - 1) < 1.0E-4) {
            return 1;
        }
        return 2;
    }

    @Override
    public List getRanges() {
        return scaleRanges;
    }

    @Override
    public void reload() {
        // Working from fresh copies keeps points and labels raw, so repeated reloads give the same
        // scaled result instead of rescaling scaled data.
        normPoints = ArrayUtils.copyMatrix(points);            //create a copy of points
        normLabels = ArrayUtils.copyMatrix(labels);

        normalize(normPoints, true);
        // Labels are scaled too, so classes 0, 1 and 2 become 0, 0.5 and 1 in getY().
        normalize(normLabels, false);
    }

    @Override
    public double[][] getY() {
        return normLabels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Shapes are written before the data so the Parcel constructor can size the matrices; any
        // change here must match that constructor.
        dest.writeInt(points.length);
        dest.writeInt(points[0].length);
        dest.writeInt(labels.length);
        dest.writeInt(labels[0].length);

        dest.writeDoubleArray(MatrixUtils.flatten(points));
        dest.writeDoubleArray(MatrixUtils.flatten(labels));
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR field to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<KMean_dataset_test> CREATOR
            = new Parcelable.Creator<KMean_dataset_test>() {
        public KMean_dataset_test createFromParcel(Parcel in) {
            return new KMean_dataset_test(in);
        }

        public KMean_dataset_test[] newArray(int size) {
            return new KMean_dataset_test[size];
        }
    };

    @Override
    public String[] getHeaders() {
        return featureNames;
    }

    @Override
    public int getPredictedClass(double value) {
        // Maps a scaled label back with a 1e-4 tolerance: 0 gives class 0, 0.5 gives class 1, and
        // anything else, including 1.0, gives class 2.
        if (Math.abs(value - 0) < 1.0E-4) {
            return 0;
        }
        if (Math.abs(value - 0.5) < 1.0E-4) {
            return 1;
        }
        return 2;
    }

}
