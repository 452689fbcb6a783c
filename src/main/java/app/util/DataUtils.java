package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;

import app.ml.LabeledVector;
import app.ml.Range;

public abstract class DataUtils {
    static final int[] CLASS_COLORS = {R.color.class_0, R.color.class_1, R.color.class_2};

    /**
     * @brief pair row i of values with row i of labels
     */
    static public ArrayList<LabeledVector> combine(double[][] values, double[][] labels) {
        ArrayList<LabeledVector> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            list.add(new LabeledVector(values[i], labels[i]));
        }
        return list;
    }

    /**
     * @brief min max range of values[col] over the list
     */
    static public Range computeRange(List<LabeledVector> list, int col) {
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
        return ContextCompat.getColor(context, CLASS_COLORS[classIndex % CLASS_COLORS.length]);
    }
}
