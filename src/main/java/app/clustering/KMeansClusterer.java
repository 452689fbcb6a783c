/*
 * Groups the rows of a dataset's getOriginalY matrix into k clusters using k-means. fit seeds the
 * centroids with the first k rows. It then repeats two steps: assign each row to its nearest
 * centroid, and recompute each centroid as the mean of its members. This continues until the
 * centroids together move less than 0.00001. The dataset, centroids, assignments and cluster count
 * are instance state set by fit, so getCentroids, nearestCluster and computeSquaredError give
 * meaningful results only after fit has run.
 */
package app.clustering;

import android.util.Log;

import app.classify.DistanceUtils;
import app.ml.Dataset;
import app.util.ArrayUtils;

public class KMeansClusterer {
    Dataset dataSet;
    double[][] centroids;
    int[] assignments;
    int clusterCount;
    final String logTag="EECAL";

    public void fit(Dataset dataset, int clusterCount) {
        boolean converged = false;
        int iter = 0;

        dataSet=dataset;
        this.clusterCount = clusterCount;

        this.centroids = this.initCentroids();
        while (converged == false) {
            // The snapshot is taken before the update so that hasConverged can measure how far the
            // centroids moved in this pass.
            double[][] oldCentroids = ArrayUtils.copyMatrix(this.centroids);

            this.assignments = this.assignClusters();
            iter+=1;

            this.centroids = this.updateCentroids(this.assignments);
            Log.d(logTag,"fit: centroid -> iter"+iter+"\r\n");
            Log.d(logTag,"new centroid -> \r\n"+ ArrayUtils.matrixToString(centroids));

            // The loop has no iteration limit; it ends only when the total movement falls below
            // the tolerance.
            converged = this.hasConverged(oldCentroids, 0.00001);
        }
    }

    //----------------------------------------------------------------------------------------------
    public double[][] getCentroids() {
        return centroids;
    }

    //----------------------------------------------------------------------------------------------
    public int[] assignClusters() {
        int[] result = new int[this.dataSet.getOriginalY().length];
        double[][] dataPoints = this.dataSet.getOriginalY();
        int n = dataPoints.length; // number data points
        int dim = dataPoints[0].length;
        double minDist = 0.0;
        int minIndex = 0;

        for (int row = 0; row < n; ++row) {
            double[] dataPoint = dataPoints[row];

            // Ties go to the lower cluster index, because only a strictly smaller distance
            // replaces the current minimum.
            for (int k = 0; k < this.clusterCount; ++k) {
                double dist = DistanceUtils.euclideanDistance(dataPoint, this.centroids[k]);
                if (k == 0) {
                    minDist = dist;
                    minIndex = 0;
                } else if (dist < minDist) {
                    minDist = dist;
                    minIndex = k;
                }
            }

            result[row] = minIndex;
        }

        return result;
    }

    //----------------------------------------------------------------------------------------------

    public double computeSquaredError() {
        double[][] dataPoints = this.dataSet.getOriginalY();
        int n = dataPoints.length;
        double sumSquareErr = 0.0;

        for (int i = 0; i < n; ++i) {
            double[] dataPoint = dataPoints[i];
            int clusterID = this.assignments[i];
            double distance = DistanceUtils.euclideanDistance(dataPoint, this.centroids[clusterID]);
            // Squares the distance back, so a point (1,1) assigned to centroid (0,0) adds 2; this
            // needs assignments from fit.
            sumSquareErr += distance * distance;
        }

        return sumSquareErr;
    }

    //----------------------------------------------------------------------------------------------
    public double[][] initCentroids() {
        double[][] dataPoints = dataSet.getOriginalY();
        int dim = dataPoints[0].length;

        // Needs at least clusterCount rows. For k=3 the seeds are rows 0, 1 and 2, copied element
        // by element into new arrays.
        double[][] newCentroids = new double[this.clusterCount][dim];

        // the first data points serve as initial centroids
        for (int i = 0; i < this.clusterCount; ++i) {
            for (int j = 0; j < dim; ++j) {
                newCentroids[i][j] = dataPoints[i][j];
            }
        }

        Log.d(logTag, "init_centroid: ");
        for (int i=0; i< this.clusterCount; i++)
        {
            // Logging reads columns 0 and 1, so the rows need at least two columns.
            Log.d(logTag, i+",x="+newCentroids[i][0]+",y="+newCentroids[i][1]);
        }
        return newCentroids;
    }

    //----------------------------------------------------------------------------------------------

    public int nearestCluster(double[] item) {
        // Runs the same nearest-centroid search as assignClusters for one arbitrary point, for
        // example a new point after fit.
        double minDist = 0.0;
        int minIndex = 0;

        for (int k = 0; k < this.clusterCount; ++k) {
            double dist = DistanceUtils.euclideanDistance(item, this.centroids[k]);
            if (k == 0) {
                minDist = dist;
                minIndex = 0;
            } else if (dist < minDist) {
                minDist = dist;
                minIndex = k;
            }
        }
        return minIndex;
    }

    //----------------------------------------------------------------------------------------------
    public boolean hasConverged(double[][] oldCentroids, double tolerance) {
        double totalDistance = 0.0;

        for (int k = 0; k < this.clusterCount; ++k) {
            totalDistance += DistanceUtils.euclideanDistance(oldCentroids[k], this.centroids[k]);
        }

        // Sums each centroid's movement: shifts of 0.000004 and 0.000003 total 0.000007, which is
        // below 0.00001, so fit stops.
        return totalDistance < tolerance;
    }

    //----------------------------------------------------------------------------------------------
    public double[][] updateCentroids(int[] assignments) {
        double[][] dataPoints = this.dataSet.getOriginalY();

        int dim = dataPoints[0].length;

        double[][] result = new double[this.clusterCount][dim];
        double[] counts = new double[this.clusterCount];

        // Sums columns 0 and 1 of each member and counts the members; points (0,0) and (2,4) in
        // cluster 0 give the mean (1,2).
        for (int i = 0; i < dataPoints.length; ++i) {
            int clusterID = assignments[i];
            result[clusterID][0] += dataPoints[i][0];
            result[clusterID][1] += dataPoints[i][1];
            counts[clusterID] += 1.0;
        }

        for (int k = 0; k < this.clusterCount; ++k) {
            if (counts[k] != 0) {
                result[k][0] /= counts[k];
                result[k][1] /= counts[k];
            } else {
                result[k] = this.centroids[k].clone();   // a cluster with no points stays where it was
            }
        }

        return result;
    }
    //----------------------------------------------------------------------------------------------
}
