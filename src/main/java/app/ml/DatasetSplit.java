package app.ml;

/**
 * @brief holder of a train set and a test set
 */
public class DatasetSplit {
    public Dataset trainSet;
    public Dataset testSet;


    /**
     * @param trainset  Train set
     * @param testset   Test set
     */
    public DatasetSplit(Dataset trainset, Dataset testset ) {
        // Holds references only; splitDataset passes back the same objects it filled.
        this.trainSet = trainset;
        this.testSet = testset;
    }


}
