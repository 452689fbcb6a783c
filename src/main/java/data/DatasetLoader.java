/*
 * Maps a position in the KNN dataset list to a new Dataset. Only position 0, the iris data, is
 * built; every other index gives null, so callers must check the result.
 */
package data;

import com.norritec.group_ml.act_knn2.data.IrisData;

import app.ml.Dataset;

/**
 * Builds the KNN datasets. Positions follow R.array.KNN_ARRAY.
 */
public class DatasetLoader {

    /**
     * @brief   create and return dataset based on index in KNN_ARRAY
     * @param pos   dataset index
     * @return  Dataset object, or null for an unknown index
     */
    public Dataset load(int pos) {
        Dataset ds;

        switch (pos) {
            case 0:
                // true: the viewer shows the species name next to each label
                ds = new IrisData(true);
                break;
            default:
                ds = null;
                break;
        }

        return ds;
    }
}
