/*
 * Drives a k-nearest-neighbour screen where the user picks a dataset in a spinner and sets k. From
 * there the user can classify every sample into a confusion-matrix report, classify one input from
 * the predict screen, or open the dataset viewer and scatter chart. Before each classification the
 * selected dataset is loaded anew and reload() is called, and a single input is scaled with that
 * dataset's ranges. Fields hold the current dataset, k setting, prediction input and last report,
 * which the save flow writes to a user-chosen document. Results from the predict screen and the
 * document picker return through onActivityResult, told apart by request code.
 */
package com.norritec.group_ml.act_knn2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.group_ml.act_ml_scatter.Activity_ml_scatter;
import com.norritec.group_ml.act_predict_nn.Activity_predict_nn;
import com.norritec.group_ml.act_predict_nn.PredictData;
import com.norritec.group_ml.act_viewer.Activity_dataset_viewer;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import data.DatasetLoader;
import app.classify.DistanceUtils;
import app.classify.InputDialog;
import app.classify.KnnClassifier;
import app.classify.NeighborSettings;
import dialog.MessageDialog;
import e4.ResultCallback;
import app.ml.ConfusionMatrix;
import app.ml.Dataset;
import app.ml.LabeledVector;
import z4.DialogUtil;
import z4.ThemeHelper;
import app.util.DataUtils;

/**
 * KNN Main Page Activity
 * accuracy score
 */
public class Activity_knn2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity itself, used wherever a Context is needed, including inside listeners.
     */
    Context context = this;
    Myapp app;
    TextView settingText;               // knn setting
    TextView instanceText;              // total number of samples
    Button accuracyButton;              // launch result dialog , show accuracy score
    Button predictButton;               // button to launch predict activity
    ImageButton chartButton;
    Button viewerButton;                // button to launch dataset viewer
    Button settingButton;
    Spinner datasetSpinner;
    ProgressBar progressBar;

    /**
     * Set by showAccuracyScore and read by writeTextFile; while it is still null, saving writes
     * nothing.
     */
    String report;                      // report string
    /**
     * Request codes let onActivityResult tell a document-picker result from a predict-screen
     * result.
     */
    final int REQUEST_CREATE_FILE = 1000;// request code for Intent.create document
    final int REQUEST_PREDICT = 1001;

    NeighborSettings knnSetting;

    Dataset dataset;
    /**
     * Built in the spinner listener from the selected dataset, and replaced by the copy the
     * predict screen returns.
     */
    PredictData predictData;            //data for prediction

    /**
     * Builds the text shown in the accuracy dialog and saved to file: dataset name, instance
     * count, k, the confusion matrix table, then the accuracy score, with CRLF line breaks.
     */
    private String buildReport(Dataset ds, ConfusionMatrix result, int k) {
        String s;
        String text = "";
        // The spinner position is used as an index into KNN_ARRAY to name the dataset.
        int pos = datasetSpinner.getSelectedItemPosition();
        String[] datasetNames;

        datasetNames = getResources().getStringArray(R.array.KNN_ARRAY);

        //dataset name
        text += getString(R.string.dataset) + " = " + datasetNames[pos] + "\r\n";
        text += ds.getNumOutputs() + " " + getString(R.string.instances) + "\r\n\r\n";
        text += getString(R.string.knn_long) + " = " + k + "\r\n\r\n";
        text += getString(R.string.confusion_matrix) + ":\r\n";


        text += result.toTableString(ds);

        s = getString(R.string.accuracy_score) + " = " + result.accuracyText() + "\r\n";
        text += "\r\n" + s;
        return text;
    }

    public void initViews() {
        datasetSpinner = findViewById(R.id.spinner_dataset);
        settingText = findViewById(R.id.tv_setting);
        instanceText = findViewById(R.id.tv_instance);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        viewerButton = findViewById(R.id.btn_dataset_viewer);
        viewerButton.setOnClickListener(this);

        settingButton = findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);

        chartButton = findViewById(R.id.btn_chart);
        chartButton.setOnClickListener(this);

        accuracyButton = findViewById(R.id.btn_accuracy);
        accuracyButton.setOnClickListener(this);

        predictButton = findViewById(R.id.btn_predict1);
        predictButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knn2);
        app = (Myapp) getApplication();
        // Views must be bound before the spinner position is read below and before updateInfo sets
        // their text.
        initViews();

        //Toolbar
        this.setTitle(getString(R.string.knn_long));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.knn_long);
        ThemeHelper.apply(this);

        // Loads the dataset at the spinner's current position so that dataset and knnSetting exist
        // before updateInfo runs; the listener replaces it on later selections.
        int pos = datasetSpinner.getSelectedItemPosition();
        DatasetLoader loader = new DatasetLoader();
        dataset = loader.load(pos);           // load default spinner dataset
        knnSetting = new NeighborSettings();

        datasetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection loads a new dataset, shares it with the application object and
                // rebuilds the prediction input to match its shape.
                DatasetLoader loader = new DatasetLoader();
                dataset = loader.load(position);
                app.setDataset(dataset);
                // Sized from the selected dataset. The first row is used as starting input values
                // for a prediction.
                predictData = new PredictData(dataset.getNumFeatures(), dataset.getNumSamples());
                predictData.setInputs(dataset.getFirstRow());

                updateInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Needs the dataset and knnSetting set above, because updateInfo reads both.
        updateInfo();
    }

    // Launch Dataset Viewer
    public void openDatasetViewer() {
        int spinner_pos = datasetSpinner.getSelectedItemPosition();
        // With nothing selected there is no entry to look up in the array, so the viewer is not
        // opened.
        if (spinner_pos == AdapterView.INVALID_POSITION) return;
        String[] array = getResources().getStringArray(R.array.KNN_ARRAY);

        Bundle args = new Bundle();
        args.putInt("spinner_pos", spinner_pos);
        args.putString("dataset_name", array[spinner_pos]);
        args.putInt("dataset_type", 1);

        Intent intent = new Intent(context, Activity_dataset_viewer.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    // Let user predict result from a single data from user input
    public void openPredict() {
        int spinner_pos = datasetSpinner.getSelectedItemPosition();
        String[] array = getResources().getStringArray(R.array.KNN_ARRAY);

        Bundle args = new Bundle();
        args.putInt("spinner_pos", spinner_pos);
        args.putString("dataset_name", array[spinner_pos]);
        // The current input travels as a Parcelable; onActivityResult reads the edited copy back
        // under predictData_return.
        args.putParcelable("predictData", predictData);     //send prediction data
        args.putInt("dataset_type", 1);


        Intent intent = new Intent(context, Activity_predict_nn.class);
        intent.putExtras(args);
        // Started for a result so that, on OK, onActivityResult classifies the returned input.
        startActivityForResult(intent, REQUEST_PREDICT);
    }

    // Launch scatter chart activity
    public void openScatterChart() {
        int pos = datasetSpinner.getSelectedItemPosition();

        Bundle b = new Bundle();
        b.putInt("spinner_type", 1);
        b.putInt("spinner_pos", pos);
        Intent intent = new Intent(context, Activity_ml_scatter.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    // create a text file to save the report
    public void launchSaveDialog() {
        // Saving works only when the application reports a pro version; otherwise a limitation
        // message is shown and nothing is written.
        if (!app.isProVersion()) //lite
        {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.lite_limitation));
            return;
        }

        //create a file with dialog for result , filename = knn.txt
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        // The system document creator lets the user choose where the text report goes, suggesting
        // the name knn.txt; its Uri comes back with REQUEST_CREATE_FILE.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TITLE, "knn.txt");
        startActivityForResult(intent, REQUEST_CREATE_FILE);
    }

    // Return result(uri) from external file selector
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        Uri uri;
        int flag;

        if (requestCode == REQUEST_CREATE_FILE) {
            // A cancelled picker or a missing result intent ends here without writing anything.
            if (resultCode != Activity.RESULT_OK) return;
            if (resultIntent == null) return;

            uri = resultIntent.getData();
            Log.d("EECAL", "onActivityResult: " + uri.toString());

            ContentResolver resolver = getContentResolver();
            // Only the read and write grants actually present on the result are kept, and those
            // are persisted so the Uri stays usable.
            flag = Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION;
            flag = resultIntent.getFlags() & flag;

            resolver.takePersistableUriPermission(uri, flag);

            // Writes the last report built by showAccuracyScore.
            writeTextFile(uri);
        } else if (requestCode == REQUEST_PREDICT) {                    // return from predict
            if (resultCode != Activity.RESULT_OK) return;
            if (resultIntent == null) return;

            Bundle bundle = resultIntent.getExtras();
            if (bundle != null) {
                // The returned input replaces the old one before it is classified.
                predictData = bundle.getParcelable("predictData_return");
                showPredictionResult();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button is compared by identity with the clicked view, and at most one branch
        // matches.
        if (v == viewerButton) {
            openDatasetViewer();
        }

        if (v == settingButton) {
            showKDialog();
        }

        if (v == chartButton) {
            openScatterChart();
        }

        if (v == accuracyButton) {
            showAccuracyScore();
        }

        if (v == predictButton) {
            openPredict();
        }
    }

    // display prediction result
    public void showPredictionResult() {

        // Classifies the single input returned by the predict screen with the current k.
        int k = knnSetting.getNeighborCount();
        int pos = datasetSpinner.getSelectedItemPosition();

        // load dataset based on current spinner
        DatasetLoader loader = new DatasetLoader();
        dataset = loader.load(pos);
        if (dataset == null) return;
        // For KMean_dataset_test, reload() builds the normalized getX and getY data and the ranges
        // read just below, so it must run before them.
        dataset.reload();

        //perform normalization
        List scale_range = dataset.getRanges();
        // The input is scaled with the dataset's feature ranges so that its distances are
        // comparable to the normalized rows.
        predictData.normalize(scale_range);

        LabeledVector point = DistanceUtils.toDataPoint(predictData);
        // Pairs each normalized feature row with its normalized label row for the classifier.
        ArrayList ds = DataUtils.combine(dataset.getX(), dataset.getY());            // KNN dataset

        Log.d("EECAL", "onBtnAccuracyScore_click: k=" + k);
        KnnClassifier classifier = new KnnClassifier();
        int predictedClass = classifier.classify(dataset, point, ds, k, dataset.getNumClasses());

        predictData.setPredictedClass(predictedClass);

        String s = predictData.describeLinearPrediction(context, dataset.getHeaders(), dataset.getClassNames()) + "\r\n";
        // The predicted class index selects an entry of getFeatureNames() as the displayed class
        // text.
        s += dataset.getFeatureNames()[predictedClass];

        DialogUtil.showMessage(context, getString(R.string.MESSAGE), s);
    }

    // analysis and show accuracy score as dialog
    public void showAccuracyScore() {

        // Scores the whole dataset with the current k, using the same fresh load and reload as a
        // single prediction.
        int k = knnSetting.getNeighborCount();
        int pos = datasetSpinner.getSelectedItemPosition();

        // load dataset based on current spinner
        DatasetLoader loader = new DatasetLoader();
        dataset = loader.load(pos);
        if (dataset == null) return;
        dataset.reload();

        ArrayList ds = DataUtils.combine(dataset.getX(), dataset.getY());

        Log.d("EECAL", "onBtnAccuracyScore_click: k=" + k);
        KnnClassifier classifier = new KnnClassifier();
        // Classifies every sample in ds and returns the outcomes as a confusion matrix for the
        // report.
        ConfusionMatrix matrix = classifier.classifyAll(dataset, ds, k, dataset.getNumClasses());

        String s = buildReport(dataset, matrix, k);
        // Kept so the save flow writes exactly what the dialog shows.
        report = s;

        MessageDialog dlg = new MessageDialog();
        dlg.init(context, this, getString(R.string.MESSAGE), s, getString(R.string.OK), "", getString(R.string.SAVE));
        dlg.show();
        // Only the save action is handled, and it starts the save flow.
        dlg.setListener(new ResultCallback() {
            @Override
            public void onResult(String text, int id) {
                if (id == MessageDialog.ACTION_SAVE) {
                    launchSaveDialog();
                }
            }
        });
    }

    public void showKDialog() {
        // The row count is passed to the input dialog together with the current k and 1; the
        // chosen k comes back through ACTION_INPUT.
        final int sample_count = dataset.getNumOutputs();
        int init_k = knnSetting.getNeighborCount();
        final InputDialog inputDialog = new InputDialog();

        inputDialog.init(context, this, getString(R.string.knn_long), init_k, sample_count, 1);
        inputDialog.show();
        inputDialog.setListener(new ResultCallback() {
            @Override
            public void onResult(String text, int action) {
                if (action == InputDialog.ACTION_INPUT) {
                    int k = inputDialog.getValue();
                    setK(k);
                }
            }
        });
    }


    /**
     * Stores k and refreshes the setting label so the screen shows the new value.
     */
    public void setK(int k) {
        knnSetting.setNeighborCount(k);
        updateInfo();
    }

    public void updateInfo() {
        settingText.setText(knnSetting.getLabel(context));
        // The dataset must already be loaded here; the instance label shows its getNumOutputs
        // count.
        int sample_count = dataset.getNumOutputs();
        instanceText.setText(getString(R.string.no_of_instance) + " : " + sample_count);
    }

    // write report to file
    public void writeTextFile(Uri uri) {
        Log.d("EECAL", "write_knn_textfile: ");

        // With no Uri or no report yet there is nothing to write.
        if (uri == null) return;
        if (report == null) return;

        try {
            OutputStream out = getContentResolver().openOutputStream(uri);
            // Writes with the platform's default charset; closing the writer also closes the
            // output stream.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));

            writer.write(report);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write shows an error and skips the success message.
            DialogUtil.showMessage(context, "Message", "Error in saving file!");
            return;
        }
        DialogUtil.showMessage(context, "Message", "File saved !");
    }
}
