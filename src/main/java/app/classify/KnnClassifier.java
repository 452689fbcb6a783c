/*
 * Classifies vectors by their k nearest neighbours and tallies the outcomes in a confusion matrix.
 * nearestNeighbors ranks every vector in the list by its distance to a target and keeps the first
 * k. vote maps each kept neighbour's first label to a class index, picks the most frequent class,
 * and increments the matrix cell for the target's own class and that prediction. classifyAll runs
 * this for every vector and then computes accuracy, while classify handles a single vector. Both
 * leave the latest neighbour list in the public neighbors field.
 */
package app.classify;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import app.ml.ConfusionMatrix;
import app.ml.Dataset;
import app.ml.LabeledVector;

public class KnnClassifier {
    public ArrayList neighbors = new ArrayList();
    final String logTag = "EECAL";

    public int vote(Dataset dataSet, ConfusionMatrix confusionMatrix, LabeledVector target, ArrayList dataSet_x,
                    ArrayList v, int classCnt) {
        // One counter per class; getPredictedClass must return an index below classCnt, or the
        // increment throws.
        int[] class_count_arr = new int[classCnt];
        int class_count = classCnt;
        for (int i = 0; i < v.size(); ++i)
        {
            // map the neighbor's label to its class index
            int sample = dataSet.getPredictedClass(
                    ((LabeledVector) dataSet_x.get(((IndexedDistance) v.get(i)).index)).getLabels()[0]);
            class_count_arr[sample]+=1;
        }

        int max_cnt = 0;
        int class_of_max_cnt = 0;

        // Only a strictly greater count replaces the current maximum, so ties go to the lowest
        // index: counts [2,2,1] give class 0.
        for (int i = 0; i < class_count; ++i) {
            if (i == 0) {
                max_cnt = class_count_arr[0];
                class_of_max_cnt = 0;
            } else if (class_count_arr[i] > max_cnt) {
                max_cnt = class_count_arr[i];
                class_of_max_cnt = i;
            }
        }

        int targetClass = dataSet.getPredictedClass(target.getLabels()[0]);
        // Rows hold the target's true class and columns hold the voted class.
        confusionMatrix.matrix[targetClass][class_of_max_cnt]+=1;
        return class_of_max_cnt;
    }

    public ArrayList nearestNeighbors(ArrayList dataSet_x, LabeledVector target, int neighborCount) {
        //calculate all neighbors distance
        ArrayList distances = new ArrayList();

        for (int i = 0; i < dataSet_x.size(); ++i)
        {
            double distance = ((LabeledVector) dataSet_x.get(i)).distanceTo(target);
            distances.add(new IndexedDistance(i, distance));
        }

        //sort distances
        Collections.sort(distances, new Comparator<IndexedDistance>() {
            // Orders entries by ascending distance; Collections.sort is stable, so equal distances
            // keep the lower row index first.
            public int compareDistances(IndexedDistance a, IndexedDistance b) {
                if (a.distance > b.distance) return 1;
                if (a.distance == b.distance) return 0;
                return -1; //a.distance< b.distance
            }

            @Override
            public int compare(IndexedDistance a, IndexedDistance b) {
                return compareDistances(a, b);
            }
        });

        //remove unwanted neighbors
        int unwanted = distances.size() - neighborCount;
        // Repeatedly removing position neighborCount trims the tail until k entries remain. When k
        // exceeds the list size the count is negative, and the whole list is returned.
        for (int i = 0; i < unwanted; ++i) {
            distances.remove(neighborCount);
        }
        return distances;
    }

    public ConfusionMatrix classifyAll(Dataset dataSet, ArrayList dataSet_x,
                                      int neighbor_cnt, int classCnt) {
        //CONFUSION MATRIX
        ConfusionMatrix confusionMatrix = new ConfusionMatrix(classCnt);

        for (int i = 0; i < dataSet_x.size(); ++i) {
            // The target is itself in dataSet_x, so it appears among its own neighbours at
            // distance zero.
            LabeledVector target = (LabeledVector) dataSet_x.get(i);

            // only keep the nearest neighbors
            this.neighbors = this.nearestNeighbors(dataSet_x, target, neighbor_cnt);

            Log.d(logTag, "predict: "+i+" "+this.neighborsString(this.neighbors)+"");
            this.vote(dataSet, confusionMatrix, target,dataSet_x, neighbors, classCnt);
        } //for (int i=0; i< dataset.size(); ++i)

        confusionMatrix.computeAccuracy();
        return confusionMatrix;
    }

    public int classify(Dataset dataSet, LabeledVector unknown, ArrayList dataSet_x, int kNeighbors, int classCnt) {
        //CONFUSION MATRIX
        ConfusionMatrix confusionMatrix = new ConfusionMatrix(classCnt);
        neighbors = this.nearestNeighbors(dataSet_x, unknown, kNeighbors);

        // The matrix created above receives only this single vote and is then discarded; only the
        // class index is returned.
        return this.vote(dataSet, confusionMatrix, unknown, dataSet_x, neighbors, classCnt);
    }

    public String neighborsString(ArrayList list){
        StringBuilder str = new StringBuilder();

        for (int i=0; i< list.size(); ++i)
        {
            // Produces entries such as [0.500,idx=3], joined by commas, using the default locale's
            // decimal mark.
            str.append(String.format(Locale.getDefault(),"[%.3f,idx=%d]",((IndexedDistance) list.get(i)).distance,((IndexedDistance) list.get(i)).index ));
            if (i != list.size()-1)
                str.append(",");
        }
        return str.toString();
    }
}
