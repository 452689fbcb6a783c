package app.ml;

import android.content.Context;

import com.norritec.group_ml.act_k_mean_clustering.data.KMean_dataset_test;
import com.norritec.group_ml.act_linear_regression_mult.data.LrCSVData;
import com.norritec.group_ml.act_linear_regression_mult.data.LrTestData;
import com.norritec.group_ml.act_logistic_2.data.IrisData_2class;
import com.norritec.group_ml.act_logistic_2.data.LogisticCSVData;
import com.norritec.group_ml.act_logistic_2.data.LogisticV2_testData;
import com.norritec.group_ml.act_logistic_2.data_mult_features.HeartDiseaseData;
import com.norritec.group_ml.act_logistic_2.data_mult_features.SocialAdsData;
import com.norritec.group_ml.act_neural_network.dataset.Dataset_AND;
import com.norritec.group_ml.act_neural_network.dataset.Dataset_OR;
import com.norritec.group_ml.act_neural_network.dataset.Dataset_XOR;
import com.norritec.group_ml.act_neural_network.dataset.Dataset_full_adder;
import com.norritec.group_ml.act_neural_network.dataset.Dataset_heart_disease;
import com.norritec.logisticregressionplayground.R;

public class DatasetFactory {
    public final String tag = "EECAL";
    final int default_count = 5;

    /**
     * Case numbers are list positions, so reordering cases changes which dataset a stored index
     * selects. Each call builds a new instance.
     */
    public Dataset getNeuralNetworkDataset(int dataset_idx) {
        Dataset ds;

        switch (dataset_idx) {
            case 0:
                ds = new Dataset_AND(false);
                break;
            case 1:
                ds = new Dataset_OR(false);
                break;
            case 2:
                ds = new Dataset_XOR(false);
                break;
            case 3:
                ds = new Dataset_full_adder(false);
                break;
            case 4:
                ds = new Dataset_heart_disease(false);
                break;
            // Unknown indices return null, so callers must check before use.
            default:
                ds = null;
                break;
        }

        return ds;
    }

    /**
     * @brief   create and return dataset based on index in string array dataset array list
     * @param dataset_idx   dataset index
     * @return  Dataset object
     */
    public Dataset getKMeansDataset(int dataset_idx) {
        Dataset ds;

        switch (dataset_idx) {
            case 0:
                // Only index 0 exists here; any other index gives null.
                ds = new KMean_dataset_test(false);
                break;
            default:
                ds = null;
                break;
        }

        return ds;
    }

    /**
     * @brief   create and return dataset based on index in string array dataset array list
     * @param dataset_idx   dataset index
     * @return  Dataset object
     */
    public Dataset getLinearRegressionDataset(int dataset_idx) {
        Dataset ds;

        switch (dataset_idx) {
            case 0:
                ds = new LrTestData(false);
                break;
            case 1:
                ds = new LrCSVData(false);
                break;
            default:
                ds = null;
                break;
        }

        return ds;
    }

    /**
     * @brief   create and return dataset based on index in string array dataset array list
     * @param dataset_idx   dataset index
     * @return  Dataset object
     */
    public Dataset getMultiFeatureDataset(int dataset_idx) {
        Dataset ds;

        switch (dataset_idx) {
            case 0:
                ds = new SocialAdsData(true);
                break;
            case 1:
                ds = new HeartDiseaseData(true);
                break;
            case 2:
                // LogisticCSVData sits at index 2 both here and in getTwoClassDataset.
                ds = new LogisticCSVData(true);
                break;
            default:
                ds = null;
                break;
        }

        return ds;
    }

    /**
     * @brief   create and return dataset based on index in string array dataset array list
     * @param dataset_idx   dataset index
     * @return  Dataset object
     */
    public Dataset getTwoClassDataset(int dataset_idx) {
        Dataset ds;

        switch (dataset_idx) {
            case 0:
                ds = new LogisticV2_testData(true);
                break;
            case 1:
                ds = new IrisData_2class(true);
                break;
            case 2:
                ds = new LogisticCSVData(true);
                break;
            default:
                ds = null;
                break;
        }

        return ds;
    }


    /**
     *
     * @param mContext  Context from activity
     * @param dataset_idx       index in string array
     * @return  Dataset name
     */
    public String getDatasetName(Context mContext, int dataset_idx ){
        // Names always come from this one array, whichever get...Dataset method the index was used
        // with.
        String[] dataset_arr = mContext.getResources().getStringArray(R.array.DATASET_ARRAY);
        String ds_name = "";
        // Out-of-range indices, including negatives, give an empty name instead of throwing.
        if (dataset_idx>=0 && dataset_idx<dataset_arr.length){
            ds_name = dataset_arr[dataset_idx];
        }

        return ds_name;
    }
}
