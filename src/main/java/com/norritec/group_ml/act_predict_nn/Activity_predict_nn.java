/*
 * Lets the user edit each input value of a prediction and hand the edited values back to the
 * calling screen. onCreate reads the dataset name and a PredictData from the intent, binds them
 * with the app's dataset to a list adapter, and routes each row tap to an input dialog. A
 * confirmed dialog writes the number into PredictData and redraws the list; the done menu item
 * then returns that PredictData as the result. Leaving any other way keeps the RESULT_CANCELED set
 * at start.
 */
package com.norritec.group_ml.act_predict_nn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import adapter.PredictInputAdapter;
import app.ml.Dataset;
import app.util.InputValueDialog;
import e4.ResultCallback;
import z4.ThemeHelper;

public class Activity_predict_nn extends AppCompatActivity implements View.OnClickListener {

    int spinnerPos = 0;
    String datasetName = "";
    int datasetType;
    Context context = this;

    PredictInputAdapter adapter;
    TextView datasetText;
    ListView listView;
    Dataset dataset;
    Myapp app;

    PredictData predictData;


    /**
     * init views
     */
    public void initViews() {
        datasetText = findViewById(R.id.tv_dataset);
        listView = findViewById(R.id.lv);
    }

    /**
     * update predictData input value
     */
    public void updatePredictValue(int col_idx, double new_value) {
        // Changes the PredictData in place, then asks the adapter to redraw so the list reflects
        // the edit.
        predictData.setInput(col_idx, new_value);
        refreshList();
    }

    /**
     * ask for custom input value
     */
    public void showInputDialog(final int position) {
        // The list position doubles as the column index, both for the dataset's column name and
        // for the PredictData input.
        String col_name = dataset.getColumnName(position);
        double input_value = predictData.getInputValue(position);


        final InputValueDialog dlgInput = new InputValueDialog();
        dlgInput.init(context, this, col_name, input_value);
        dlgInput.show();
        dlgInput.setCallback(new ResultCallback() {
            @Override
            public void onResult(String result, int btn_id) {
                // Only the OK button applies the value; any other button leaves the input as it
                // was.
                if (btn_id == InputValueDialog.BTN_OK) {
                    double t = dlgInput.getValue();
                    updatePredictValue(position, t);
                }
            }
        });
    }

    /**
     * return predict result from intent
     */
    public void returnResult() {
        // return result to parent activity
        Bundle extras = new Bundle();
        // The calling screen reads the edited data back under this key.
        extras.putParcelable("predictData_return", predictData);

        Intent intent = new Intent();
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * set dataset name
     */
    public void showDatasetName() {
        this.datasetText.setText(datasetName);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predict_nn);
        app = (Myapp) this.getApplication();

        initViews();
        setTitle(getString(R.string.prediction));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.prediction);
        ThemeHelper.apply(this);
        // Set before anything else so that leaving by back, or by any path other than the done
        // item, reports cancellation.
        setResult(RESULT_CANCELED);     // default return result is cancel

        // get data from intent
        Bundle extras = getIntent().getExtras();
        // Each key must match what the launching screen puts in; an absent int key reads as 0.
        if (extras != null) {
            this.spinnerPos = extras.getInt("spinner_pos");
            this.datasetName = extras.getString("dataset_name");
            this.predictData = extras.getParcelable("predictData");
            this.datasetType = extras.getInt("dataset_type");
        }

        // The dataset comes from the application object rather than the intent, so it is whatever
        // the app currently holds.
        this.dataset = app.getDataset();
        adapter = new PredictInputAdapter(this.context, this, dataset, this.predictData);
        listView.setAdapter(adapter);

        showDatasetName();
        refreshList();

        // click to show input dialog
        final Activity_predict_nn parent = this;
        // A tap on row n opens the dialog for input column n.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                parent.showInputDialog(position);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_predict_nn, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the done item ends the screen with a result; other items fall through to default
        // handling.
        if (id == R.id.menu_done) {
            returnResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
    }


    /**
     * refresh listview contents
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }


}
