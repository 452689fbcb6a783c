/*
 * Pairs a feature vector with its label values and a cluster id. distanceTo compares only the
 * values arrays by Euclidean distance and ignores labels and cluster. Both arrays are kept by
 * reference, and the two-argument constructor leaves clusterId at 0.
 */
package app.ml;

import app.classify.DistanceUtils;

/**
 * @brief vector of values with its labels and cluster id
 */
public class LabeledVector {
    double[] values;
    double[] labels;
    int clusterId;

    public LabeledVector(double[] values, double[] labels) {
        this.values = values;
        this.labels = labels;
    }


    public double distanceTo(LabeledVector other) {
        return DistanceUtils.euclideanDistance(this.values, other.values);
    }

    public int getClusterId() {
        return clusterId;
    }

    public double[] getValues() {
        return values;
    }

    public double[] getLabels() {
        return labels;
    }

    public LabeledVector(double[] values, double[] labels, int clusterId) {
        this.values = values;
        this.labels = labels;
        this.clusterId = clusterId;

    }
}
