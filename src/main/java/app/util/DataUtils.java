/*
 * Static helpers for preparing data for training and display. They pair value rows with label
 * rows, find value ranges, pick class colours, map split ratios to list positions and back, and
 * look up map keys by value. The main path is splitDataset: it takes an order from
 * shuffledIndices, copies the first share of rows into the training arrays and the rest into the
 * test arrays, then writes both back into the given Dataset objects. ratioToIndex and indexToRatio
 * must keep the same fourteen ratios in the same order.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.ml.Dataset;
import app.ml.DatasetSplit;
import app.ml.LabeledVector;
import app.ml.Range;

public abstract class DataUtils {
    /**
     * Only three colours exist, so getClassColor repeats them every three classes.
     */
    static final int[] CLASS_COLORS = {R.color.class_0, R.color.class_1, R.color.class_2};

    /**
     * @brief pair row i of values with row i of labels
     */
    static public ArrayList<LabeledVector> combine(double[][] values, double[][] labels) {
        ArrayList<LabeledVector> list = new ArrayList<>();
        // The row count follows values; labels needs at least as many rows, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            list.add(new LabeledVector(values[i], labels[i]));
        }
        return list;
    }

    /**
     * @brief min max range of values[col] over the list
     */
    static public Range computeRange(List<LabeledVector> list, int col) {
        // The range starts with min above max. An empty list returns it unchanged, so callers must
        // not treat the result as a valid span.
        Range range = new Range(Double.MAX_VALUE, -Double.MAX_VALUE);
        for (LabeledVector v : list) {
            range.includeValue(v.getValues()[col]);
        }
        return range;
    }

    /**
     * @brief min max range of labels[col] over the list
     */
    static public Range computeRangeY(List<LabeledVector> list, int col) {
        Range range = new Range(Double.MAX_VALUE, -Double.MAX_VALUE);
        for (LabeledVector v : list) {
            range.includeValue(v.getLabels()[col]);
        }
        return range;
    }

    static public int getClassColor(Context context, int classIndex) {
        // Class 4 uses slot 4 % 3 = 1. A negative index gives a negative remainder and throws
        // ArrayIndexOutOfBoundsException.
        return ContextCompat.getColor(context, CLASS_COLORS[classIndex % CLASS_COLORS.length]);
    }


    /// @brief return randomly shuffled index array
    public static int[] shuffledIndices(int N, boolean randomize) {
        int []indices = new int[N];
        for (int i = 0; i < N; i++) {
            indices[i] = i;
        }

        // The fixed seed 111 makes the order repeat across runs when randomize is false; the time
        // seed gives a new order on each call.
        Random rnd = randomize ? new Random(System.currentTimeMillis()) : new Random(111);
        // 100 random swaps per element, e.g. 1000 for N=10. A pair may hit the same slot, which
        // leaves it unchanged. N=0 skips the loop and returns an empty array.
        int swap_count = N * 100;
        for (int i = 0; i < swap_count; i++) {
            // nextInt(N) gives 0..N-1, so both slots are always in range.
            int ind1 = rnd.nextInt(N);
            int ind2 = rnd.nextInt(N);
            int temp = indices[ind1];
            indices[ind1] = indices[ind2];
            indices[ind2] = temp;
        }

        return indices;
    }

    /**
     *
     * @brief map ratio to its index in the predefined ratio list
     * @return index of the ratio, 9 if the ratio is not in the list
     */
    static public int ratioToIndex( float ratio)
    {
        // Matches only exact float values, so a ratio such as 0.1f+0.2f that is not bitwise equal
        // to 0.30f falls through to the default.
        if (ratio == 0.10f)
            return 0;
        if (ratio == 0.20f)
            return 1;
        // 0.25f returns 2, and indexToRatio(2) gives 0.25f back.
        if (ratio == 0.25f)
            return 2;
        if (ratio == 0.30f)
            return 3;
        if (ratio == 0.33f)
            return 4;
        if (ratio == 0.40f)
            return 5;
        if (ratio == 0.50f)
            return 6;
        if (ratio == 0.60f)
            return 7;
        if (ratio == 0.66f)
            return 8;
        // A real 0.70f also returns 9, so from the index alone a caller cannot tell an unknown
        // ratio from 0.70.
        if (ratio == 0.70f)
            return 9;
        if (ratio == 0.75f)
            return 10;
        if (ratio == 0.80f)
            return 11;
        if (ratio == 0.90f)
            return 12;
        if (ratio == 0.95f)
            return 13;
        // Unknown ratios map to 9, the slot of 0.70, which is also what indexToRatio returns for
        // an out-of-range index.
        return 9;
    }

    static public float indexToRatio( int index)
    {
        // Order must stay in step with the index numbers in ratioToIndex.
        float[] ratio_map = {0.10f, 0.20f, 0.25f, 0.30f, 0.33f, 0.40f, 0.50f, 0.60f, 0.66f, 0.70f, 0.75f, 0.8f, 0.9f, 0.95f};

        // Negative or too large indices, such as 14 with fourteen entries, fall back to 0.70f.
        if (index <0 || index >= ratio_map.length)
            return 0.70f;

        return ratio_map[index];
    }


    /**
     * @brief return key name from value
     */
    public static String keyForValue( Map map, int value) {
        String kname = "";

        // If several keys share the value, the last one in iteration order wins. No match leaves
        // the empty string. Values must unbox to int.
        for( Object name: map.entrySet()){
            int v = (int)((Map.Entry) name).getValue();
            if (value == v) {
                // Keys must be Strings, or this cast throws ClassCastException.
                kname = (String)((Map.Entry) name).getKey();
            }
        }

        return  kname;
    }

    /**
     * @brief return array of key name in index order
     */
    public static String[] keysByIndex( Map map, int size) {
        // Each slot scans the whole map, so the cost is size times the number of entries. With
        // duplicate values, the last matching key in iteration order wins.
        String[] names = new String[size];

        // Slots with no matching value stay null, and values outside 0..size-1 are ignored.
        for(int index=0;index<size;index++){
            for( Object one: map.entrySet()){
                Map.Entry entry = ((Map.Entry) one);
                int v = (int)entry.getValue();
                if (index == v) {
                    names[index] = (String)entry.getKey();
                }
            }
        }

        return  names;
    }

    /**
     * @brief print hashmap content
     */
    static public void printMap( Map map){
        // Logs one line per entry at debug level under a fixed tag and returns nothing.
        final String TAG  = "EECAL";
        Log.d(TAG, "print_hashmap=" + "\r\n" );
        for( Object key: map.entrySet()){
            Log.d(TAG, "key=" + ((Map.Entry) key).getKey() + ", value=" + ((Map.Entry) key).getValue() + "\r\n" );
        }
    }

    /**
     * @brief randomly split dataset into train set and test set with shuffling turned on or off
     *
     * @param train_ds      train dataset
     * @param test_ds       test dataset
     * @param ratio     ratio of data used for training ( [0 , 1.0) )
     * @param shuffle   true->shuffling data , false->use fix random sequence
     * @return  DatasetSplit object
     */
    public static DatasetSplit splitDataset( Dataset train_ds, Dataset test_ds, double ratio, boolean shuffle ) {
        // Out-of-range ratios return both datasets untouched.
        if (ratio < 0 || ratio >= 1.0)
            return new DatasetSplit(train_ds, test_ds);

        double[][] x = train_ds.getX();
        double[][] y = train_ds.getY();
        int N = x.length;
        // Needs at least one row in both X and Y; an empty train set fails here.
        int M = x[0].length;
        int K = y[0].length;

        // Rounds to nearest: N=10 and ratio 0.75 give 8 train rows and 2 test rows.
        int n_train = (int) (N * ratio + 0.5); //with rounding
        // Ratio 0 puts every row in test. Small sets can also empty the test side: N=10 with ratio
        // 0.95 gives 10 train rows and 0 test rows.
        int n_test = N - n_train;


        // With shuffle false the seed is fixed, so repeated splits of the same N pick the same
        // rows.
        int[] indices = shuffledIndices(N, shuffle);
        // Fresh arrays of M columns and K labels, filled element by element, so the split rows
        // share no arrays with the source.
        double[][] train_x = new double[n_train][M];
        double[][] train_y = new double[n_train][K];
        double[][] test_x = new double[n_test][M];
        double[][] test_y = new double[n_test][K];


        // A separate counter is needed because test rows begin at shuffled position n_train but
        // fill from index 0.
        int index_test = 0;
        for (int i = 0; i < N; i++) {

            // The first n_train shuffled positions go to training and the rest to test, so no row
            // lands in both.
            int row_index = indices[i];
            if (i < n_train) {
                for (int j = 0; j < M; j++)
                    train_x[i][j] = x[row_index][j];
                for (int j = 0; j < K; j++)
                    train_y[i][j] = y[row_index][j];
            } else {
                for (int j = 0; j < M; j++)
                    test_x[index_test][j] = x[row_index][j];
                for (int j = 0; j < K; j++)
                    test_y[index_test][j] = y[row_index][j];
                index_test++;
            }

        }

        // Rows come only from train_ds. Both datasets are overwritten in place, and the previous
        // rows of test_ds are discarded.
        train_ds.setX(train_x);
        train_ds.setY(train_y);
        test_ds.setX(test_x);
        test_ds.setY(test_y);

        // Returns the same two objects that were passed in, now holding the split rows.
        return new DatasetSplit(train_ds, test_ds);
    }
}
