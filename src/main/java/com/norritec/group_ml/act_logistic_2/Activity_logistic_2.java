/*
 * Trains and evaluates a two-class logistic regression model on a chosen dataset, in either
 * two-feature or multi-feature mode as set by the launching intent. A spinner choice builds the
 * dataset through DatasetFactory and resets the model and the prediction inputs. A picked CSV
 * first comes back from a document picker, is copied into the app's data folder by a background
 * task, and then goes through an import-settings dialog and label mapping before it replaces the
 * dataset. Training runs in a TrainingTask, and ActivityHandler passes its completion and progress
 * messages, plus the copy task's result, back to the activity. The report, loss chart and
 * prediction screen all read the shared model, result and predictData fields.
 */
package com.norritec.group_ml.act_logistic_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.norritec.act_import_csv.CsvImporter;
import com.norritec.common_chart.Aaxis_Prop;
import com.norritec.common_chart.Activity_chart_line_common_linear;
import com.norritec.common_chart.LinePropery;
import com.norritec.group_ml.act_logistic_2.data.IrisData_2class;
import com.norritec.group_ml.act_logistic_2.data.LogisticCSVData;
import com.norritec.group_ml.act_logistic_2.data.LogisticV2_testData;
import com.norritec.group_ml.act_logistic_2.data_mult_features.HeartDiseaseData;
import com.norritec.group_ml.act_logistic_2.data_mult_features.SocialAdsData;
import com.norritec.group_ml.act_ml_scatter.Activity_ml_scatter;
import com.norritec.group_ml.act_neural_network.neural_network.NNStatus;
import com.norritec.group_ml.act_predict_nn.Activity_predict_nn;
import com.norritec.group_ml.act_predict_nn.PredictData;
import com.norritec.group_ml.act_viewer.Activity_dataset_viewer;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import app.cloud.CloudCopyTask;
import z4.DialogUtil;
import common.SettingStorage;
import z4.ThemeHelper;
import common.UriNameUtil;
import dialog.MessageDialog;
import e4.ResultCallback;
import imports.CsvImportHelper;
import imports.ImportDialog;
import imports.ImportSetting;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import app.ml.Dataset;
import app.ml.DatasetFactory;
import app.ml.DatasetSplit;
import app.ml.IterationLimit;
import app.ml.PredictResult;
import records.EpochRecord;
import training.LogisticRegression;
import training.SettingsDialog;
import training.TrainingSettings;
import training.TrainingTask;
import app.util.ArrayUtils;
import app.util.DataUtils;
import app.util.MatrixConverter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the current dataset, model, settings and result in fields that click handlers, activity
 * results and handler callbacks all read and replace. The model is set to null whenever the
 * dataset changes, so a report or prediction requires a new training run.
 */
public class Activity_logistic_2 extends AppCompatActivity implements View.OnClickListener {

    // ----- RequestCode for onActivityResult()
    final int requestSaveFile = 1000;
    /**
     * These codes, together with requestSaveFile, send each returning activity to its own branch
     * in onActivityResult: returned prediction inputs, enabled columns and the opened CSV.
     */
    final int requestPredict = 1001;
    final int requestEnableCols = 1002;
    final int requestOpenCsv = 1003;


    /**
     * This activity itself, used as the context for dialogs, resources, intents and the background
     * tasks.
     */
    Context context = this;
    Myapp app;
    Spinner spinnerDataset;
    TextView settingText, instanceText;
    ImageButton datasetViewerButton, chartButton, loadCsvButton;
    ImageButton settingButton, epochChartButton;
    Button accuracyButton, predictButton, colSelectionButton;
    LinearLayout settingLayout;
    ProgressBar progressBar;
    /**
     * Created in onCreate and passed to the copy and training tasks, which report back through it.
     */
    ActivityHandler handler;
    TrainingSettings settings;
    LogisticRegression model;
    ImportSetting importSetting;
    Dataset dataset;
    /**
     * Starts as an empty PredictResult, so the epoch-chart check can read its details before any
     * training. onResultReady replaces it with the task's result.
     */
    PredictResult result;
    /**
     * Sized to the current dataset and passed to the predict screen. It is then replaced by the
     * edited copy that screen returns.
     */
    PredictData predictData;
    /**
     * reportText is built by showReport and written out by writeTextFile. csvPath is the local
     * copy destination set in loadCsv and read again after the copy and during import.
     */
    String reportText = "", csvPath = "";
    /**
     * Read from the "bSupportMultFeatures" extra. It selects the factory method, the spinner's
     * string array and the dataset casts used in startTraining.
     */
    boolean multiFeatures;
    /**
     * Set from the column-selection result; refreshInfo runs right after it is stored.
     */
    int[] enabledCols;

    /**
     * csvPending and csvUri carry a picked file from onActivityResult to onResume. The result
     * marks the state ready, and onResume clears it and starts the load once the activity is
     * running again.
     */
    int csvPending;
    Uri csvUri;

    TrainingTask trainingTask;
    /**
     * The two values csvPending takes: nothing waiting, or a picked CSV waiting to be loaded.
     */
    final int stateIdle = 0;
    final int stateReady = 1;

    /**
     * Write the report text to the given uri
     */
    public void writeTextFile(Uri uri) {
        Log.d("EECAL", "write_textfile: ");
        // A null uri or a null report returns without writing anything and without showing a
        // message.
        if (null == uri) return;  //nothing to save
        if (null == reportText) return;  //nothing to save
        // The content resolver opens a stream on the picker's uri. Try-with-resources closes the
        // writer and the stream even when writing fails.
        try (OutputStream outputStream = getContentResolver().openOutputStream(uri);
             BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                    outputStream))) {
            bw.write(reportText);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtil.showMessage(context, "Message", "Error in saving file!");
            // Returning here keeps the success message from following the error message.
            return;
        }
        DialogUtil.showMessage(context, "Message", "File saved !");
    }

    /**
     * Called when returning from startActivityForResult()
     *
     * @param requestCode Request ID(integer) specified in startActivityForResult()
     * @param resultCode  status of result
     * @param data        return data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestSaveFile) {
            if (resultCode != RESULT_OK) return;
            if (data == null) return;
            Uri uri = data.getData();
            Log.d("EECAL", "onActivityResult: " + uri.toString());
            // Only the read and write grant bits are kept from the result's flags. Taking them as
            // persistable keeps the uri usable after this callback.
            final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(uri, takeFlags);

            writeTextFile(uri);
            return;
        }
        if (requestCode == requestPredict) {
            if (resultCode != RESULT_OK) return;
            if (data == null) return;
            Bundle b = data.getExtras();
            if (b == null) return;

            // The predict screen returns its edited inputs under "predictData_return". They
            // replace predictData and are scored immediately by runPrediction.
            predictData = b.getParcelable("predictData_return");
            runPrediction();

            return;
        }
        if (requestCode == requestEnableCols) {
            if (resultCode != RESULT_OK) return;
            if (data == null) return;
            Bundle b = data.getExtras();
            if (b == null) return;
            // The chosen column indices come back under "enableCols". They are logged before the
            // info text is refreshed.
            enabledCols = b.getIntArray("enableCols");
            Log.d("EECAL", "onActivityResult: enableCols=" + ArrayUtils.formatIntArray(enabledCols));
            refreshInfo();
            return;
        }
        if (requestCode == requestOpenCsv) {
            if (resultCode != RESULT_OK) return;
            // The same persistable read/write grant is taken for the opened CSV so it can still be
            // read later in onResume.
            final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
            Log.d("EECAL", "onActivityResult: uri=" + data.getData().toString());
            csvUri = data.getData();
            // The load itself is deferred: onResume sees stateReady and calls onCsvPicked.
            csvPending = stateReady;
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button is matched by identity, and every matching branch calls its own handler.
        if (v == datasetViewerButton) {
            openDatasetViewer();
        }
        if (v == settingButton) {
            showSettingsDialog();
        }

        if (v == chartButton) {
            openScatterChart();
        }

        if (v == accuracyButton) {
            startTraining();
        }

        if (v == predictButton) {
            openPredictActivity();
        }

        if (v == epochChartButton) {
            onEpochChartClick();
        }
        if (v == loadCsvButton) {
            pickCsvFile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_2);
        app = (Myapp) getApplication();

        // Views are bound first because the spinner and text views are used below.
        initViews();

        int index = 0;
        multiFeatures = false;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // When the extra is absent, the screen stays in two-feature mode.
            multiFeatures = b.getBoolean("bSupportMultFeatures");
            Log.d("EECAL", "onCreate: bSupportMultFeatures= " + (multiFeatures ? "Y" : "N"));
        }

        String title = "";
        if (multiFeatures == false) {
            setTitle(getString(R.string.logistic_regression_2feature));
            title = getString(R.string.logistic_regression_2feature);
        } else {
            setTitle(getString(R.string.logistic_regression_mult_feature));
            title = getString(R.string.logistic_regression_mult_feature);
        }
        // ---- toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        ThemeHelper.apply(this);

        // Reads the spinner position before the adapter is set below. The dataset built from it is
        // later replaced by switchDataset when a spinner item is selected.
        index = spinnerDataset.getSelectedItemPosition();

        DatasetFactory df = new DatasetFactory();
        if (multiFeatures) {
            dataset = df.getMultiFeatureDataset(index);
        } else {
            dataset = df.getTwoClassDataset(index);
        }

        // Restores the settings persisted in onDestroy. result starts empty, so the chart and
        // report checks have an object to read.
        settings = SettingStorage.load(context);
        result = new PredictResult();

        //----- dataset spinner
        int array_id = R.array.LOGISTIC2_DATASET_ARRAY;
        if (multiFeatures) {
            array_id = R.array.LOGISTIC2_DATASET_ARRAY_MULT_FEATURE;
        }
        String[] items = getResources().getStringArray(array_id);
        ArrayAdapter<String> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDataset.setAdapter(adapter);
        spinnerDataset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // Position 2 is the slot for imported CSV data. The load button is visible only
                // there, startTraining treats that slot as LogisticCSVData, and a rejected import
                // falls back to it. For example, choosing position 1 hides the button.
                final int custom_pos = 2;

                if (position != custom_pos) {
                    loadCsvButton.setVisibility(View.INVISIBLE);
                } else {
                    loadCsvButton.setVisibility(View.VISIBLE);
                }
                // switchDataset builds the new dataset, and refreshInfo then shows its instance
                // and feature counts.
                switchDataset(position);
                refreshInfo();
                model = null;
            }

            @Override
            public void onNothingSelected(AdapterView parent) {

            }
        });

        // Needs dataset and settings, both set above.
        refreshInfo();
        handler = new ActivityHandler(this);
        importSetting = new ImportSetting();
        // No CSV is waiting when the screen starts.
        csvPending = stateIdle;
    }

    @Override
    protected void onDestroy() {
        Log.d("EECAL", "onDestroy: save training setting");
        super.onDestroy();
        // Saves the current settings so SettingStorage.load in the next onCreate restores them.
        SettingStorage.save(context, settings);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (csvPending == stateReady) {
            // The flag is cleared before loading, so a later resume does not start a second load
            // of the same uri.
            csvPending = stateIdle;
            if (csvUri != null) {
                onCsvPicked();
            }
        }
    }

    public void onCsvPicked() {
        loadCsv();
    }

    /**
     * perform print report and view logistic equation
     */
    public void showReport() {
        // Builds the report from the current dataset, model and result. The dialog's save action
        // opens the create-document picker, whose result comes back under requestSaveFile, and
        // writeTextFile then writes this same reportText.
        reportText = buildReport(dataset);
        MessageDialog dlg = new MessageDialog();
        dlg.init(context, this, getString(R.string.MESSAGE), reportText, getString(R.string.OK), "", getString(R.string.SAVE));
        dlg.show();
        dlg.setListener(new ResultCallback() {
            @Override
            public void onResult(String tag, int result) {
                if (result == MessageDialog.ACTION_SAVE) {
                    createTextDocument();
                }
            }
        });
    }

    /**
     * Open file selection activity to select the dataset csv file
     */
    public void pickCsvFile() {
        Log.d("EECAL", "onBtnLoad_csv_file: ");

        // Opens the system document picker, limited to openable CSV documents. Its result returns
        // under requestOpenCsv.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/csv");
        startActivityForResult(intent, requestOpenCsv);
    }


    /**
     * Create a text file using SAF
     */
    public void createTextDocument() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/*");
        // Suggests a default file name in the save picker.
        intent.putExtra(Intent.EXTRA_TITLE, "logistic_regression.txt");
        startActivityForResult(intent, requestSaveFile);
    }

    /**
     * Open PredictActivity
     */
    public void openPredictActivity() {
        // Prediction needs a model from a training run on the current dataset.
        if (model == null) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.train_model_first));
            return;
        }
        // The dataset name is looked up by position in the same array the spinner shows, so it
        // matches the visible entry.
        int pos = spinnerDataset.getSelectedItemPosition();
        int array_id = R.array.LOGISTIC2_DATASET_ARRAY;
        if (multiFeatures) {
            array_id = R.array.LOGISTIC2_DATASET_ARRAY_MULT_FEATURE;
        }
        String[] items = getResources().getStringArray(array_id);
        String str = items[pos];

        Bundle bundle = new Bundle();
        bundle.putInt("spinner_pos", pos);
        bundle.putString("dataset_name", str);
        // Sends the current inputs. The predict screen returns an edited copy, which
        // onActivityResult scores.
        bundle.putParcelable("predictData", predictData);
        bundle.putInt("dataset_type", 6);
        Intent intent = new Intent(context, Activity_predict_nn.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestPredict);
    }

    /**
     * Popup setting dialog
     */
    public void showSettingsDialog() {
        SettingsDialog dlg = new SettingsDialog();
        dlg.show(app, context, this, getString(R.string.setting), "", getString(R.string.OK), getString(R.string.CANCEL), R.drawable.ic_item, settings);
        dlg.showDialog();

        dlg.setListener(new ResultCallback() {
            @Override
            public void onResult(String tag, int result) {
                // Only OK applies the dialog's settings. Cancelling keeps the current ones.
                if (result == SettingsDialog.RESULT_OK) {
                    onSettingsChanged(dlg.getSettings());
                }
            }
        });
    }

    /**
     * Copy the selected CSV to a local file
     */
    public void loadCsv() {
        if (csvUri == null) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.no_file));
            return;
        }
        // The picked document's display name is used as the local file name, with ".csv" added
        // when missing, so "data" becomes "data.csv".
        String name = UriNameUtil.getFileName(context, csvUri);
        if (!name.endsWith(".csv")) {
            name += ".csv";
        }
        csvPath = app.getDataFolder() + "/" + name;
        // The copy runs in the background and reports through the handler with SUCCESS_WHAT or
        // FAILURE_WHAT in arg2, which leads to onCsvCopied.
        CloudCopyTask copyTask = new CloudCopyTask(context, this, progressBar, handler, csvUri, csvPath);
        copyTask.execute("");
    }

    /**
     * Switch to a dataset
     *
     * @param pos Selected position
     */
    public void switchDataset(int pos) {
        // Each call builds a new dataset object from the factory, which discards any data imported
        // earlier into the previous object.
        DatasetFactory df = new DatasetFactory();
        if (multiFeatures) {
            dataset = df.getMultiFeatureDataset(pos);
        } else {
            dataset = df.getTwoClassDataset(pos);
        }

        if (dataset.getClass() == IrisData_2class.class) {
            Log.d("EECAL", "spinner_dataset: class=IrisData_2class, count=" + dataset.getNumOutputs());
        }
        if (dataset.getClass() == LogisticV2_testData.class) {
            Log.d("EECAL", "spinner_dataset: class=LogisticV2_testData, count=" + dataset.getNumOutputs());
        }

        // The new dataset is stored on the application object as well as in this activity's field.
        app.setDataset(dataset);
        // New prediction inputs are sized to the dataset and prefilled with its first row. The
        // predict screen therefore opens with a default sample.
        predictData = new PredictData(dataset.getNumFeatures(), dataset.getNumSamples());
        predictData.setInputs(dataset.getFirstRow());

        // Dropping the model forces retraining before a report or prediction on the new dataset.
        model = null;
    }

    /**
     * apply the import setting and update dataset/predict_data
     *
     * @param importSetting chosen import setting
     */
    public void onImportSettingsChosen(ImportSetting importSetting) {
        this.importSetting = importSetting;

        // Reads the local copy at csvPath using the setting chosen in the import dialog.
        CsvImporter csv = CsvImporter.importCsv(context, this, importSetting, csvPath, false, true);

        // In two-feature mode, a first row with more than three values is rejected. For example,
        // four values show the error and nothing is applied.
        if (multiFeatures == false) {
            if (csv.getRows().size() != 0) {
                if (((List) csv.getRows().get(0)).size() > 3) {
                    String str = getString(R.string.too_many_features_error);
                    DialogUtil.showMessage(context, getString(R.string.MESSAGE), str);
                    return;
                }
            }
        }

        boolean no_header = app.isNoHeader();
        // Builds a map from the class values found in the imported data, taking into account
        // whether the file has a header.
        Map map = CsvImportHelper.buildLabelMap(no_header, csv, dataset, this.importSetting, true);
        DataUtils.printMap(map);

        // More than two classes cannot be trained here. With three classes, for example, the map
        // has size 3, so the CSV slot is reset to a new dataset and an error is shown.
        if (map.size() > 2) {
            switchDataset(2);
            String str = getString(R.string.more2class_not_support_err);
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), str);
            refreshInfo();
            return;
        }

        // The map's keys, ordered by index up to the dataset's class count, are stored through
        // setFeatureNames, and the map itself becomes the label map.
        String[] class_names = DataUtils.keysByIndex(map, dataset.getNumClasses());
        dataset.setFeatureNames(class_names);
        dataset.setLabelMap(map);

        // The prediction inputs are rebuilt because the imported data can change the feature count
        // and the first row.
        predictData = new PredictData(dataset.getNumFeatures(), dataset.getNumSamples());
        predictData.setInputs(dataset.getFirstRow());

        refreshInfo();

        // ---- report
        String headers_text = CsvImportHelper.describeImport(context, no_header, csvPath, dataset.getHeaders(), dataset.getClassNames(), dataset.getOriginalY().length);
        MessageDialog dlg = new MessageDialog();
        dlg.init(context, this, getString(R.string.MESSAGE), headers_text, getString(R.string.OK), "", "");
        dlg.show();

    }

    /**
     * Update info
     */
    public void refreshInfo() {
        // The instance count comes from getNumOutputs, and the feature count is the length of the
        // first row of getOriginalY, so the dataset must have at least one row there.
        int num_record = dataset.getNumOutputs();
        int num_features = dataset.getOriginalY()[0].length;

        String str = getString(R.string.no_of_instance) + " : " + num_record + "\r\n" +
                getString(R.string.features) + " : " + num_features;
        instanceText.setText(str);
        settingText.setText(settings.describe(context));
    }

    /**
     * Called when the CSV copy task completes
     *
     * @param msg message object
     */
    public void onCsvCopied(Message msg) {
        Log.d("EECAL", "onAsync_CopyCloudFile_complete: ");

        // A failed copy shows an error. A successful copy opens the import dialog for the copied
        // file.
        if (msg.arg2 == CloudCopyTask.FAILURE_WHAT) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.error_load_csv));
            return;
        }
        showImportDialog(csvPath);
    }

    /*
     * When the training task is complete
     */
    public void onResultReady(Message msg) {
        // A message without an object keeps the previous result.
        if (msg.obj != null) {
            result = (PredictResult) msg.obj;
        }
        // Replaces the elapsed time shown during training with a placeholder once it ends.
        TextView tv = findViewById(R.id.tv_remain_time);
        tv.setText("--:--:--");

        // A dataset switch during training drops the model, and with it this result's report.
        if (model != null) showReport();
    }

    /**
     * Event handler from asynchronous_task when it sends ProgressStatus
     *
     * @param msg Returned object
     */
    public void onTrainingStatus(Message msg) {
        Log.d("EECAL", "onAsync_Training_status: ");
        // Progress messages without a status object are ignored.
        if (msg.obj == null) return;
        NNStatus s = (NNStatus) msg.obj;
        TextView tv = findViewById(R.id.tv_remain_time);
        tv.setText(s.formatElapsed());
    }

    /**
     * To perform train/test accuracy score
     */
    public void startTraining() {
        Log.d("EECAL", "onBtnAccuracyScore2_click: ");

        // Each cast must match the class DatasetFactory returns for this position and mode. Every
        // branch except LogisticV2_testData reloads the dataset first, then takes two copies to
        // split.
        int pos = spinnerDataset.getSelectedItemPosition();
        Dataset train_set, test_set;
        if (multiFeatures) {
            if (pos == 0) {
                dataset.reload();
                train_set = ((SocialAdsData) dataset).copy();
                test_set = ((SocialAdsData) dataset).copy();
            } else if (pos == 1) {
                dataset.reload();
                train_set = ((HeartDiseaseData) dataset).copy();
                test_set = ((HeartDiseaseData) dataset).copy();
            } else {
                dataset.reload();
                train_set = ((LogisticCSVData) dataset).copy();
                test_set = ((LogisticCSVData) dataset).copy();
            }
        } else {
            if (pos == 0) {
                train_set = ((LogisticV2_testData) dataset).copy();
                test_set = ((LogisticV2_testData) dataset).copy();
            } else if (pos == 1) {
                dataset.reload();
                train_set = ((IrisData_2class) dataset).copy();
                test_set = ((IrisData_2class) dataset).copy();
            } else {
                dataset.reload();
                train_set = ((LogisticCSVData) dataset).copy();
                test_set = ((LogisticCSVData) dataset).copy();
            }
        }

        // The two copies are split into a training part and a test part using the configured
        // ratio, either randomly or in order.
        DatasetSplit split = DataUtils.splitDataset(train_set, test_set, settings.trainingRatio, settings.isRandomSplit());

        // The new model is assigned before the task starts, so the report and the prediction
        // checks see it. A dataset switch during training sets it back to null.
        model = new LogisticRegression();

        trainingTask = new TrainingTask(context, this, progressBar, handler, model, dataset, split.trainSet, split.testSet, settings);

        // Runs in the background. Progress arrives as arg2 2010 and the result as 2000 through the
        // handler.
        trainingTask.execute("");

    }

    /**
     * To launch chart activity to display loss over epochs
     */
    public void showEpochChart() {
        ArrayList<Entry> data = new ArrayList<>();
        // Each EpochRecord becomes one chart point, with the epoch on x and the loss on y.
        for (int i = 0; i < result.details.size(); i++) {
            EpochRecord rec = (EpochRecord) result.details.get(i);
            Entry point = new Entry(rec.epoch, (float) rec.loss);
            data.add(point);
        }

        //------------- write to myApp
        LinePropery lp = new LinePropery();
        lp.title = getString(R.string.loss_over_epochs);
        lp.drawValues = false;
        lp.drawCircles = true;
        lp.lineColor = ContextCompat.getColor(context, R.color.blue_line);
        lp.fillArea = false;
        lp.xLabel = "";
        lp.yLabel = "";
        lp.cubicLine = false;
        lp.xAxisProp = new Aaxis_Prop("", "", 0);
        lp.yAxisProp = new Aaxis_Prop("", "", 1);
        lp.lineMode = 0;

        // The points and line properties are handed over through the application object, and the
        // "data_from_myapp" extra tells the chart screen to read them from there.
        app.chartEntries = data;
        app.chartProperty = lp;

        Bundle bundle = new Bundle();
        bundle.putBoolean("data_from_myapp", true);
        Intent intent = new Intent(context, Activity_chart_line_common_linear.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * To open Activity to display scatter plot
     */
    public void openScatterChart() {
        int pos = spinnerDataset.getSelectedItemPosition();

        Bundle b = new Bundle();
        // The chart screen gets the current spinner position so it can choose the matching
        // dataset.
        b.putInt("spinner_type", 6);
        b.putInt("spinner_pos", pos);
        Intent intent = new Intent(context, Activity_ml_scatter.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Open dataset viewer activity
     */
    public void openDatasetViewer() {
        int pos = spinnerDataset.getSelectedItemPosition();
        // Returns when no spinner item is selected, because the name lookup below needs a valid
        // index.
        if (pos == AdapterView.INVALID_POSITION) return;
        int array_id = R.array.LOGISTIC2_DATASET_ARRAY;
        if (multiFeatures) {
            array_id = R.array.LOGISTIC2_DATASET_ARRAY_MULT_FEATURE;
        }
        String[] items = getResources().getStringArray(array_id);
        String str = items[pos];

        Bundle b = new Bundle();
        b.putInt("spinner_pos", pos);
        b.putString("dataset_name", str);  //dataset name
        b.putInt("dataset_type", 3);
        // Passes the row limit from IterationLimit for the viewer to apply.
        b.putInt("row_limitation", IterationLimit.getIterationLimit(app));
        Intent intent = new Intent(context, Activity_dataset_viewer.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Bind views and click listeners
     */
    public void initViews() {
        spinnerDataset = findViewById(R.id.spinner_dataset);
        settingText = findViewById(R.id.tv_setting);
        instanceText = findViewById(R.id.tv_instance);
        progressBar = findViewById(R.id.progressbar);
        // The progress bar starts hidden, and the column-selection row below is hidden as well.
        progressBar.setVisibility(View.GONE);

        datasetViewerButton = findViewById(R.id.btn_dataset_viewer);
        datasetViewerButton.setOnClickListener(this);
        settingButton = findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        chartButton = findViewById(R.id.btn_chart);
        chartButton.setOnClickListener(this);
        accuracyButton = findViewById(R.id.btn_accuracy);
        accuracyButton.setOnClickListener(this);
        predictButton = findViewById(R.id.btn_predict1);
        predictButton.setOnClickListener(this);
        settingLayout = findViewById(R.id.ll_setting);

        colSelectionButton = findViewById(R.id.btn_col_selection);
        colSelectionButton.setOnClickListener(this);
        LinearLayout ll_col = findViewById(R.id.ll_col_selection);
        ll_col.setVisibility(View.GONE);

        epochChartButton = findViewById(R.id.btn_epoch_chart);
        epochChartButton.setOnClickListener(this);
        loadCsvButton = findViewById(R.id.btn_load_csv);
        loadCsvButton.setOnClickListener(this);

    }

    public void onEpochChartClick() {
        // An empty details list means there is no loss history to chart yet, so a message is shown
        // instead.
        if (result.details.size() == 0) {
            DialogUtil.showMessage(context, getString(R.string.MESSAGE), getString(R.string.no_chart_data));
            return;
        }
        Log.d("EECAL", "onBtnEpoch_chart: size=" + result.details.size());
        showEpochChart();
    }

    /**
     * Display dialog to allow user to setup the import setting
     */
    public void showImportDialog(String csvPath) {
        ImportDialog dlg = new ImportDialog();
        dlg.show(context, this, getString(R.string.SETTING), importSetting, csvPath, getString(R.string.OK), getString(R.string.CANCEL), 0);
        dlg.showDialog();
        dlg.setListener(new ResultCallback() {
            @Override
            public void onResult(String tag, int result) {
                // Only OK applies the chosen import setting. Cancelling leaves the copied file
                // unimported.
                if (result == ImportDialog.OK_RESULT) {
                    onImportSettingsChosen(dlg.getSetting());
                }
            }
        });
    }

    public void runPrediction() {
        // The inputs are normalized against the current dataset's ranges, which must be the ones
        // the model was trained with.
        List ranges = dataset.getRanges();
        // The prediction inputs are normalized against the current dataset's ranges before the
        // model sees them. getNormInputs is read only after this call.
        predictData.normalize(ranges);

        double[][] temp = ArrayUtils.copyMatrix(predictData.getNormInputs());
        // The normalized inputs are copied into a matrix of the form the model's predict method
        // accepts.
        Array2DRowRealMatrix xMatrix = new Array2DRowRealMatrix(temp, true);


        // predict returns the class index. It is described together with the weights, headers and
        // class and label names.
        int predict = model.predict(xMatrix);
        RealMatrix co = model.getWeights();

        Log.d("EECAL", "cal_perdict: predict=" + predict);

        String msg = predictData.describeLogisticPrediction(context, dataset.getHeaders(), dataset.getClassNames(), dataset.getLabelNames(), predict, co);
        DialogUtil.showMessage(context, getString(R.string.MESSAGE), msg);

    }

    /**
     * Handler that forwards async task messages to the activity held by a WeakReference
     */
    private static class ActivityHandler extends Handler {
        /**
         * A weak reference lets a destroyed activity be collected while task messages are still
         * queued.
         */
        private final WeakReference ref;

        public ActivityHandler(Activity_logistic_2 activity) {
            ref = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may be gone, e.g. after a rotation, when a task's message arrives.
            if (msg != null && ref.get() != null) {
                // arg2 selects the event. 2000 means training finished, 2010 is a training
                // progress status, and 3000 (3001 on failure) means the CSV copy finished.
                if (msg.arg2 == 2000) {
                    ((Activity_logistic_2) ref.get()).onResultReady(msg);
                }
                if (msg.arg2 == 2010) {
                    ((Activity_logistic_2) ref.get()).onTrainingStatus(msg);
                }
                // Success and failure of the copy both go to onCsvCopied, which tells them apart
                // by arg2.
                if (msg.arg2 == CloudCopyTask.SUCCESS_WHAT || msg.arg2 == CloudCopyTask.FAILURE_WHAT) {
                    ((Activity_logistic_2) ref.get()).onCsvCopied(msg);
                }
            }
        }
    }

    /**
     * Update global training settings
     *
     * @param s New training settings
     */
    public void onSettingsChanged(TrainingSettings s) {
        // The new settings take effect at the next training run, and the info text is refreshed to
        // show them.
        settings = s;
        refreshInfo();

        Log.d("EECAL", "change_setting: " + settings.describe(context));
    }


    private String buildReport(Dataset dataset) {
        StringBuilder stringBuilder = new StringBuilder();

        String text;
        // The dataset name comes from the spinner array for the current mode, so it matches the
        // entry shown.
        int pos = spinnerDataset.getSelectedItemPosition();
        int array_id = R.array.LOGISTIC2_DATASET_ARRAY;
        if (multiFeatures) {
            array_id = R.array.LOGISTIC2_DATASET_ARRAY_MULT_FEATURE;
        }
        String[] items = getResources().getStringArray(array_id);

        text = getString(R.string.dataset) + " = " + items[pos] + "\r\n";
        stringBuilder.append(text + dataset.getNumOutputs() + " " + getString(R.string.instances) + "\r\n\r\n");

        //----- report of TrainingSettings
        text = getString(R.string.SETTING) + "\r\n" + settings.describe(context) + "\r\n\r\n";
        stringBuilder.append(text);

        //----- report of PredictResult
        if (result.isError()) {
            stringBuilder.append(result.getStatusMessage(context) + "\r\n\r\n");
            return stringBuilder.toString();
        }

        //----- formatted equation
        RealMatrix co = model.getWeights();
        if (co != null) {
            String[] labels = dataset.getHeaders();
            // The intercept label is put in front so that row 0 of the weights lines up with the
            // intercept. For example, headers [x1, x2] become [intercept, x1, x2].
            String[] labels2 = new String[labels.length + 1];
            labels2[0] = context.getString(R.string.intercept);
            for (int i = 0; i < labels.length; i++) {
                labels2[i + 1] = labels[i];
            }
            stringBuilder.append(context.getString(R.string.coefficient) + "\r\n");
            stringBuilder.append(context.getString(R.string.logistic_reg_equation) + "\r\n");
            stringBuilder.append("W = " + "\r\n");
            stringBuilder.append(MatrixConverter.formatMatrixWithLabels(co, labels2) + "\r\n\r\n");
        }


        //----- confusion matrix
        stringBuilder.append(getString(R.string.confusion_matrix) + ":\r\n");
        // The confusion table and accuracy come from the result. Precision, recall and F1 are read
        // from the model, with 4 passed to each getter.
        stringBuilder.append(result.getConfusionMatrix().toTableString(dataset)).append("\r\n");
        stringBuilder.append(getString(R.string.accuracy_score) + " = " + result.getConfusionMatrix().accuracyText() + "\r\n");
        stringBuilder.append(getString(R.string.precision_score) + " = " + model.getPrecision(4) + "\r\n");
        stringBuilder.append(getString(R.string.recall_score) + " = " + model.getRecall(4) + "\r\n");
        stringBuilder.append(getString(R.string.f1_score) + " = " + model.getF1Score(4) + "\r\n");
        stringBuilder.append("\r\n");
        stringBuilder.append(getString(R.string.elapse_time) + " : " + result.getElapsedText() + "\r\n\r\n");

        return stringBuilder.toString();
    }
}
