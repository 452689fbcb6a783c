/*
 * Checks KMeansClusterer on the factory's k-means dataset and on a four-point set. fit must put
 * each labelled group into its own cluster. computeSquaredError must equal the summed squared
 * distances to the centroid. A cluster that gets no points in a round must keep its centroid. In
 * the k-means dataset, getOriginalY holds the 2-D points and getOriginalX holds each point's group
 * label in column 0.
 */
package app.clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norritec.group_ml.act_logistic_2.data.LogisticCSVData;

import app.ml.Dataset;
import app.ml.DatasetFactory;

@RunWith(RobolectricTestRunner.class)
public class KMeansClustererTest {
    @Test
    public void fitSeparatesTheThreeGroups() {
        Dataset dataset = new DatasetFactory().getKMeansDataset(0);
        dataset.reload();
        KMeansClusterer clusterer = new KMeansClusterer();

        clusterer.fit(dataset, 3);

        // every point joins the cluster of the other points of its group
        double[][] points = dataset.getOriginalY();
        double[][] labels = dataset.getOriginalX();
        // -1 marks a label not yet seen. The first point of each label fixes that label's cluster,
        // and every later point with the label must match it.
        int[] clusterOfLabel = {-1, -1, -1};
        for (int i = 0; i < points.length; i++) {
            int label = (int) labels[i][0];
            int cluster = clusterer.nearestCluster(points[i]);
            if (clusterOfLabel[label] == -1) clusterOfLabel[label] = cluster;
            assertEquals("point " + i, clusterOfLabel[label], cluster);
        }
        // Three pairwise checks make sure the three labels ended in three different clusters.
        assertNotEquals(clusterOfLabel[0], clusterOfLabel[1]);
        assertNotEquals(clusterOfLabel[1], clusterOfLabel[2]);
        assertNotEquals(clusterOfLabel[0], clusterOfLabel[2]);
    }

    @Test
    public void squaredErrorSumsTheDistancesToTheCentroids() {
        Dataset dataset = new DatasetFactory().getKMeansDataset(0);
        KMeansClusterer clusterer = new KMeansClusterer();
        // With k = 1 every point is in the single cluster. The error is therefore the sum over all
        // points of the squared x and y distances to its centroid.
        clusterer.fit(dataset, 1);

        double[] centroid = clusterer.getCentroids()[0];
        double expected = 0;
        for (double[] p : dataset.getOriginalY()) {
            expected += Math.pow(p[0] - centroid[0], 2) + Math.pow(p[1] - centroid[1], 2);
        }
        assertEquals(expected, clusterer.computeSquaredError(), 1e-9);
    }

    @Test
    public void aClusterLeftEmptyKeepsItsCentroid() {
        // equal first rows seed both clusters at (10, 10); the tie sends every point to cluster 0
        Dataset dataset = new LogisticCSVData(true);
        // Four 2-D points, the first two identical.
        dataset.setYNormalized(new double[][]{{10, 10}, {10, 10}, {20, 20}, {30, 30}});
        KMeansClusterer clusterer = new KMeansClusterer();

        clusterer.fit(dataset, 2);

        // 25 is the mean of (20, 20) and (30, 30) alone. It comes about because round one sends
        // all four points to cluster 0, which moves to 17.5, while the empty cluster 1 stays at
        // (10, 10). Round two then finds the (10, 10) points at distance 0 from cluster 1, so they
        // move there.
        assertEquals(25, clusterer.getCentroids()[0][0], 1e-9);
        assertEquals(10, clusterer.getCentroids()[1][0], 1e-9);
        assertEquals(10, clusterer.getCentroids()[1][1], 1e-9);
    }
}
