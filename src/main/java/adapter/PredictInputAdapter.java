/*
 * Lists the inputs of a PredictData as rows for an adapter view. Each row pairs the dataset's
 * column name at a position with the formatted input at the same position. The row count comes
 * from the number of inputs, so the dataset is asked for a name at every input position.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norritec.group_ml.act_predict_nn.PredictData;
import com.norritec.logisticregressionplayground.R;

import app.ml.Dataset;

/**
 * One row per prediction input: its column name and its value.
 */
public class PredictInputAdapter extends BaseAdapter {
    final Context context;
    final Dataset dataset;
    final PredictData predictData;

    public PredictInputAdapter(Context context, Activity activity, Dataset dataset, PredictData predictData) {
        this.context = context;
        this.dataset = dataset;
        this.predictData = predictData;
    }

    @Override
    public int getCount() {
        return predictData.getInputs().length;
    }

    @Override
    public Object getItem(int position) {
        return predictData.getInputValue(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are and both texts are overwritten, so no state from an
        // earlier row survives. The views are looked up on every call rather than cached.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listadapter_predict_input, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(dataset.getColumnName(position));
        ((TextView) view.findViewById(R.id.tv_value)).setText(predictData.formatInput(position));
        return view;
    }
}
