/*
 * Serves the 150-row iris table to the KNN code through the Dataset interface. Raw features stay
 * in points and raw labels in labels. reload copies both into normPoints and normLabels, min-max
 * scales the copies and records each feature's raw range in scaleRanges. Getters return these
 * arrays themselves, so callers share state with the instance. writeToParcel writes the shapes and
 * the flattened raw arrays, and the Parcel constructor reads them back and calls reload. Each
 * accessor's body, not its name, tells which array it touches: setXNormalized replaces labels, and
 * getFeatureNames returns the species names.
 */
package com.norritec.group_ml.act_knn2.data;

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

// Fisher's iris data, from sklearn/datasets/data/iris.csv (Debian python3-sklearn 1.2.1)

public class IrisData implements Dataset, Parcelable {

    // 150 rows, 4 features (sepal length, sepal width, petal length, petal width), 1 label
    double points[][] = {
            {5.1,3.5,1.4,0.2},{4.9,3.0,1.4,0.2},{4.7,3.2,1.3,0.2},{4.6,3.1,1.5,0.2},{5.0,3.6,1.4,0.2},{5.4,3.9,1.7,0.4},
            {4.6,3.4,1.4,0.3},{5.0,3.4,1.5,0.2},{4.4,2.9,1.4,0.2},{4.9,3.1,1.5,0.1},{5.4,3.7,1.5,0.2},{4.8,3.4,1.6,0.2},
            {4.8,3.0,1.4,0.1},{4.3,3.0,1.1,0.1},{5.8,4.0,1.2,0.2},{5.7,4.4,1.5,0.4},{5.4,3.9,1.3,0.4},{5.1,3.5,1.4,0.3},
            {5.7,3.8,1.7,0.3},{5.1,3.8,1.5,0.3},{5.4,3.4,1.7,0.2},{5.1,3.7,1.5,0.4},{4.6,3.6,1.0,0.2},{5.1,3.3,1.7,0.5},
            {4.8,3.4,1.9,0.2},{5.0,3.0,1.6,0.2},{5.0,3.4,1.6,0.4},{5.2,3.5,1.5,0.2},{5.2,3.4,1.4,0.2},{4.7,3.2,1.6,0.2},
            {4.8,3.1,1.6,0.2},{5.4,3.4,1.5,0.4},{5.2,4.1,1.5,0.1},{5.5,4.2,1.4,0.2},{4.9,3.1,1.5,0.2},{5.0,3.2,1.2,0.2},
            {5.5,3.5,1.3,0.2},{4.9,3.6,1.4,0.1},{4.4,3.0,1.3,0.2},{5.1,3.4,1.5,0.2},{5.0,3.5,1.3,0.3},{4.5,2.3,1.3,0.3},
            {4.4,3.2,1.3,0.2},{5.0,3.5,1.6,0.6},{5.1,3.8,1.9,0.4},{4.8,3.0,1.4,0.3},{5.1,3.8,1.6,0.2},{4.6,3.2,1.4,0.2},
            {5.3,3.7,1.5,0.2},{5.0,3.3,1.4,0.2},{7.0,3.2,4.7,1.4},{6.4,3.2,4.5,1.5},{6.9,3.1,4.9,1.5},{5.5,2.3,4.0,1.3},
            {6.5,2.8,4.6,1.5},{5.7,2.8,4.5,1.3},{6.3,3.3,4.7,1.6},{4.9,2.4,3.3,1.0},{6.6,2.9,4.6,1.3},{5.2,2.7,3.9,1.4},
            {5.0,2.0,3.5,1.0},{5.9,3.0,4.2,1.5},{6.0,2.2,4.0,1.0},{6.1,2.9,4.7,1.4},{5.6,2.9,3.6,1.3},{6.7,3.1,4.4,1.4},
            {5.6,3.0,4.5,1.5},{5.8,2.7,4.1,1.0},{6.2,2.2,4.5,1.5},{5.6,2.5,3.9,1.1},{5.9,3.2,4.8,1.8},{6.1,2.8,4.0,1.3},
            {6.3,2.5,4.9,1.5},{6.1,2.8,4.7,1.2},{6.4,2.9,4.3,1.3},{6.6,3.0,4.4,1.4},{6.8,2.8,4.8,1.4},{6.7,3.0,5.0,1.7},
            {6.0,2.9,4.5,1.5},{5.7,2.6,3.5,1.0},{5.5,2.4,3.8,1.1},{5.5,2.4,3.7,1.0},{5.8,2.7,3.9,1.2},{6.0,2.7,5.1,1.6},
            {5.4,3.0,4.5,1.5},{6.0,3.4,4.5,1.6},{6.7,3.1,4.7,1.5},{6.3,2.3,4.4,1.3},{5.6,3.0,4.1,1.3},{5.5,2.5,4.0,1.3},
            {5.5,2.6,4.4,1.2},{6.1,3.0,4.6,1.4},{5.8,2.6,4.0,1.2},{5.0,2.3,3.3,1.0},{5.6,2.7,4.2,1.3},{5.7,3.0,4.2,1.2},
            {5.7,2.9,4.2,1.3},{6.2,2.9,4.3,1.3},{5.1,2.5,3.0,1.1},{5.7,2.8,4.1,1.3},{6.3,3.3,6.0,2.5},{5.8,2.7,5.1,1.9},
            {7.1,3.0,5.9,2.1},{6.3,2.9,5.6,1.8},{6.5,3.0,5.8,2.2},{7.6,3.0,6.6,2.1},{4.9,2.5,4.5,1.7},{7.3,2.9,6.3,1.8},
            {6.7,2.5,5.8,1.8},{7.2,3.6,6.1,2.5},{6.5,3.2,5.1,2.0},{6.4,2.7,5.3,1.9},{6.8,3.0,5.5,2.1},{5.7,2.5,5.0,2.0},
            {5.8,2.8,5.1,2.4},{6.4,3.2,5.3,2.3},{6.5,3.0,5.5,1.8},{7.7,3.8,6.7,2.2},{7.7,2.6,6.9,2.3},{6.0,2.2,5.0,1.5},
            {6.9,3.2,5.7,2.3},{5.6,2.8,4.9,2.0},{7.7,2.8,6.7,2.0},{6.3,2.7,4.9,1.8},{6.7,3.3,5.7,2.1},{7.2,3.2,6.0,1.8},
            {6.2,2.8,4.8,1.8},{6.1,3.0,4.9,1.8},{6.4,2.8,5.6,2.1},{7.2,3.0,5.8,1.6},{7.4,2.8,6.1,1.9},{7.9,3.8,6.4,2.0},
            {6.4,2.8,5.6,2.2},{6.3,2.8,5.1,1.5},{6.1,2.6,5.6,1.4},{7.7,3.0,6.1,2.3},{6.3,3.4,5.6,2.4},{6.4,3.1,5.5,1.8},
            {6.0,3.0,4.8,1.8},{6.9,3.1,5.4,2.1},{6.7,3.1,5.6,2.4},{6.9,3.1,5.1,2.3},{5.8,2.7,5.1,1.9},{6.8,3.2,5.9,2.3},
            {6.7,3.3,5.7,2.5},{6.7,3.0,5.2,2.3},{6.3,2.5,5.0,1.9},{6.5,3.0,5.2,2.0},{6.2,3.4,5.4,2.3},{5.9,3.0,5.1,1.8}
    };
    /**
     * One label row per point, in the same order as points. 0 = setosa, 1 = versicolor,
     * 2 = virginica, 50 rows each.
     */
    double labels[][] = {
            {0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},
            {0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},
            {1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},
            {1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},{1},
            {2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},
            {2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2},{2}
    };


    /**
     * featureNames and labelNames are static, so setClassNames and setLabelNames change them for
     * every IrisData instance, not just this one.
     */
    static String[] featureNames = {"Sepal length","Sepal width","Petal length","Petal width"};
    static String[] labelNames = {"Species"};

    /**
     * Species names by label value, so index 0 names label 0. The boolean constructor also uses
     * them as the keys of labelMap.
     */
    String[] classNames = {"Setosa", "Versicolor", "Virginica"};
    /**
     * Holds one Range of raw min and max per feature column, four for this table. It stays empty
     * until reload runs.
     */
    List scaleRanges;          // list contains min and max feature value
    /**
     * This is the floor of the square root of the sample count. With 150 points it is 12.
     */
    int sqrtCount = 0;

    /**
     * Scaled copies read through getX and getY. reload overwrites them, so any writes to them last
     * only until the next reload.
     */
    double normPoints[][];    // normalized points
    double normLabels[][];    // normalized label
    /**
     * Maps class names to integer label values. getCellText looks up names by value here.
     */
    Map labelMap = new HashMap();        //hashmap for label and class name

    /**
     * Set only by the boolean constructor and read by getCellText.
     */
    boolean showNames;    // true:show indexed class names   false:show integer value of index


    public IrisData(boolean show_names) {
        scaleRanges = new ArrayList<>();
        sqrtCount = (int) Math.sqrt(points.length);

        // Until reload runs, normPoints and normLabels hold unscaled copies of the raw values.
        normPoints = ArrayUtils.copyMatrix(points);
        normLabels = ArrayUtils.copyMatrix(labels);

        showNames = show_names;

        // class name -> label value, so getCellText can show the species
        for (int i = 0; i < classNames.length; i++) {
            // The stored values are boxed Integers 0, 1 and 2, which is why getCellText casts a
            // label to int before the reverse lookup.
            labelMap.put(classNames[i], i);
        }
    }

    /**
     * Reads what writeToParcel writes: four ints, then points, then labels, and reloads. showNames
     * stays false.
     */
    public IrisData(Parcel in) {
        // Field initializers run first and load the built-in tables, and the arrays read here then
        // replace points and labels. labelMap stays empty, since only the other constructor fills
        // it.
        int nPointRows = in.readInt();
        int nPointCols = in.readInt();
        int nLabelRows = in.readInt();
        int nLabelCols = in.readInt();
        double[] pointFlat = in.createDoubleArray();
        double[] labelFlat = in.createDoubleArray();

        points = MatrixUtils.toMatrix(pointFlat, nPointRows, nPointCols);
        labels = MatrixUtils.toMatrix(labelFlat, nLabelRows, nLabelCols);
        // reload creates scaleRanges and the scaled arrays; without this call scaleRanges would
        // still be null.
        reload();
    }

    @Override
    public void setXNormalized(double[][] x) {
        // Replaces the raw label table, not the features. normLabels keeps its old values until
        // reload runs again.
        labels = x;
    }

    @Override
    public double[][] getX() {
        // Returns the scaled feature array itself, which holds raw values until reload runs.
        return normPoints;
    }

    @Override
    public String getColumnName(int index) {
        String str;

        // Indexes 0 to 3 give the feature names and index 4 gives labelNames[0]. Any higher index
        // gives an empty string.
        if (index < getNumFeatures()) {
            str = featureNames[index];
        } else {
            // getNumSamples is labels[0].length, which is 1 here, so the cut-off is 4 + 1 = 5.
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
        return 3;
    }

    @Override
    public void setFeatureNames(String[] classNames) {
        // Assigns the species name list that getFeatureNames and getLabelNames return. labelMap is
        // not rebuilt from it.
        this.classNames=classNames;
    }

    @Override
    public void setClassNames(String[] x_names) {
        // Assigns the static feature column names, so every instance and getHeaders see the
        // change.
        featureNames=x_names;
    }

    @Override
    public int getNumSamples() {
        // Counts the columns of the first label row, which is 1 for this table, not the 150 rows.
        return labels[0].length;
    }

    @Override
    public int getNumFeatures() {
        // Column count of the first raw row, 4 here. Every row is taken to have this length.
        return points[0].length;
    }

    @Override
    public int getNumOutputs() {
        // Row count of the raw feature table, 150 here.
        return points.length;
    }

    /**
     * Columns below the feature count read raw features and the next column reads the raw label.
     * Any other column returns 0. Values always come from the raw arrays, never the normalized
     * ones.
     */
    public double getValue(int row, int col) {
        double result=0;
        if (col<getNumFeatures()){
            result=points[row][col];
        }else{
            // As in getColumnName, the label range ends at 4 + 1 = 5, so column 4 reads
            // labels[row][0].
            if (col<(getNumFeatures()+getNumSamples())){
                int i=col-getNumFeatures();
                result=labels[row][i];
            }
        }
        return result;
    }

    /**
     * Min-max scales each column of raw_data in place into [0, 1]. A column where every value is
     * equal gives 0/0, so its entries become NaN.
     */
    public void normalize(double[][] raw_data, boolean construct_scale_range) {
        // Both start at 0 but are reseeded from row 0 of every column. raw_data must have at least
        // one row, and colCount comes from row 0, so every row needs that many columns.
        double max = 0, min = 0;
        double normValue;
        int rowCount = raw_data.length;
        int colCount = raw_data[0].length;

        // Only the feature pass rebuilds scaleRanges, so the list ends with one Range per feature
        // column. The label pass passes false and leaves it alone.
        if (construct_scale_range) {
            scaleRanges = new ArrayList<>();         // empty the list
        }
        // Columns are handled one at a time, bounds first and then scaling, so each column is
        // scaled by its own raw bounds.
        for (int c = 0; c < colCount; c++) {
            // find min and max
            for (int r = 0; r < rowCount; r++) {
                // The first row seeds both min and max. Without this, the initial zeros would leak
                // into the range: an all-negative column would keep max = 0.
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

            // The range is recorded before the column is overwritten. That way it holds raw bounds
            // that can be reused to scale new inputs the same way.
            if (construct_scale_range) {
                Range range;              // struct to hold min and max range
                range = new Range(min, max);
                scaleRanges.add(range);   // add to range list
            }

            // normalize
            for (int r = 0; r < rowCount; r++) {
                // With labels 0..2, a label of 1 becomes (1 - 0) / (2 - 0) = 0.5. A column's min
                // always maps to 0 and its max to 1.
                normValue = (raw_data[r][c] - min) / (max - min);
                // For a column spanning 4.3 to 7.9, the value 5.1 becomes (5.1 - 4.3) / 3.6 ≈
                // 0.222.
                raw_data[r][c] = normValue;
            }
        }

    }

    @Override
    public void setYNormalized(double[][] y) {
        // Replaces the raw feature table. getNumFeatures reads the new table at once, while
        // normPoints and scaleRanges change only on reload.
        points = y;
    }

    @Override
    public void setLabelNames(String[] nameMap) {
        // Replaces the static label column names for every instance.
        labelNames = nameMap;
    }

    @Override
    public double[] getFirstRow() {
        // Returns the first raw feature row itself, not a scaled one.
        return points[0];
    }

    @Override
    public double[][] getOriginalX() {
        // Returns the raw label array itself, so writes through it change the labels that reload
        // scales later.
        return labels;
    }

    @Override
    public String[] getFeatureNames() {
        // KNN's confusion matrix and the scatter legend read the class names here
        return classNames;
    }

    @Override
    public void setY(double[][] y) {
        // do nothing , KNN do not use
    }

    @Override
    public void setX(double[][] x) {
        // do nothing , KNN do not use
    }

    /**
     * Values print as doubles, so a label shows as "2.0". With showNames, a label column gets its
     * mapped name appended when the lookup finds one.
     */
    @Override
    public String getCellText(int row, int col) {
        final String label;
        String key;
        double val;

        val = getValue(row, col);
        if (showNames==false) {
            //show integer value
            label = val + "";
        } else {
            //show label name
            if (col >= getNumFeatures()) {
                // The label is cast to int, so 2.0 is looked up as 2, the value stored for
                // "Virginica", giving "2.0 (Virginica)" when found. Feature columns never get a
                // name.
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
        // Returns the static labelNames, {"Species"} unless setLabelNames has replaced it.
        return labelNames;            // return labels names
    }

    @Override
    public double[][] getOriginalY() {
        // Returns the raw feature array itself.
        return points;
    }

    @Override
    public void setLabelMap(Map map) {
        // Replaces the whole map, and getCellText then looks names up in the new one.
        labelMap = map;
    }

    @Override
    public String[] getLabelNames() {
        // Same array as getFeatureNames: the species names.
        return classNames;
    }

    @Override
    public int getClassIndex(double value) {
        // Doubles are compared with a 1e-4 tolerance. A value near 0 returns 0, near 1 returns 1,
        // and anything else returns 2.
        if (Math.abs(value - 0) < 1.0E-4) {
            return 0;
        }
        // Matches raw label values 0, 1 and 2. For 0.99995 the gap of 5e-5 is under 1e-4, so it
        // returns 1.
        if (Math.abs(value - 1) < 1.0E-4) {
            return 1;
        }
        return 2;
    }

    @Override
    public List getRanges() {
        // Returns the list itself. Each reload assigns a new list instead of clearing it, so a
        // reference taken earlier keeps the old ranges.
        return scaleRanges;
    }

    /**
     * Copies are made first because normalize writes in place, which leaves points and labels raw.
     * Each call also rebuilds scaleRanges from the features.
     */
    @Override
    public void reload() {
        normPoints = ArrayUtils.copyMatrix(points);            //create a copy of points
        normLabels = ArrayUtils.copyMatrix(labels);

        normalize(normPoints, true);
        // Labels 0, 1 and 2 scale to 0, 0.5 and 1, the values getPredictedClass tests for.
        normalize(normLabels, false);
    }

    @Override
    public double[][] getY() {
        // Returns the scaled label array itself.
        return normLabels;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four dimensions are written before the flattened arrays, so a reader can reshape
        // them. It must read the ints in this order, then points, then labels.
        dest.writeInt(points.length);
        dest.writeInt(points[0].length);
        dest.writeInt(labels.length);
        dest.writeInt(labels[0].length);

        dest.writeDoubleArray(MatrixUtils.flatten(points));
        dest.writeDoubleArray(MatrixUtils.flatten(labels));
    }

    /**
     * Android builds Parcelable objects through this static CREATOR field, and createFromParcel
     * reads through the Parcel constructor.
     */
    public static final Parcelable.Creator<IrisData> CREATOR
            = new Parcelable.Creator<IrisData>() {
        public IrisData createFromParcel(Parcel in) {
            return new IrisData(in);
        }

        public IrisData[] newArray(int size) {
            return new IrisData[size];
        }
    };

    @Override
    public String[] getHeaders() {
        // Returns the static feature column names.
        return featureNames;
    }

    @Override
    public int getPredictedClass(double value) {
        // Uses the same 1e-4 tolerance: near 0 returns 0, near 0.5 returns 1, and anything else
        // returns 2.
        if (Math.abs(value - 0) < 1.0E-4) {
            return 0;
        }
        // 0.5 is the scaled label of versicolor. Virginica's scaled 1.0 falls through to 2, as
        // does any value that matches neither test.
        if (Math.abs(value - 0.5) < 1.0E-4) {
            return 1;
        }
        return 2;
    }

}
