/*
 * Covers the logistic regression screen. It checks dataset choice, the settings dialog and their
 * persistence, training with its report and save, and prediction after training. It also checks
 * the epoch chart, class colours in the scatter chart, the row limit of the dataset viewer and CSV
 * import. open builds the screen with bSupportMultFeatures and keeps the controller, so tests can
 * step through the lifecycle. The helpers click and then idle the main looper, so posted UI work
 * has run before any check. Training runs as an AsyncTask. runTasksAtOnce makes its body run on
 * the calling thread, so a click finishes training, and the idle delivers the result step.
 */
package com.norritec.group_ml.act_logistic_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.norritec.common_chart.Activity_chart_line_common_linear;
import com.norritec.group_ml.act_ml_scatter.Activity_ml_scatter;
import com.norritec.group_ml.act_predict_nn.Activity_predict_nn;
import com.norritec.group_ml.act_predict_nn.PredictData;
import com.norritec.group_ml.act_viewer.Activity_dataset_viewer;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Logistic2ScreenTest {
    /**
     * Kept so tests can pause, resume, stop or destroy the screen they opened.
     */
    ActivityController<Activity_logistic_2> controller;
    Activity_logistic_2 screen;

    @Before
    public void runTasksAtOnce() {
        // Every AsyncTask body now runs at once on the calling thread. A test can override this
        // again, as the late-result test does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    void open(boolean multiFeatures) {
        // false lists the two-feature datasets. true lists the multi-feature ones, which start
        // with "Social network ads".
        Intent intent = new Intent().putExtra("bSupportMultFeatures", multiFeatures);
        controller = Robolectric.buildActivity(Activity_logistic_2.class, intent).setup();
        screen = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void choose(int position) {
        ((Spinner) screen.findViewById(R.id.spinner_dataset)).setSelection(position);
        // Idles so the spinner's selection handling and any work it posts are done before the test
        // checks.
        idle();
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * An intent as the system delivers it: parcelled, so the screens share no objects.
     */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(PredictData.class.getClassLoader());
        return copy;
    }

    @Test
    public void datasetChoiceShowsItsSizeAndResetsTheModel() {
        open(false);
        Spinner spinner = screen.findViewById(R.id.spinner_dataset);
        assertEquals("Iris (2 classes)", spinner.getAdapter().getItem(1));
        // The default dataset has 12 instances with 2 features; the training report names it "Test
        // data".
        assertEquals("No. of instances : 12\r\nFeatures : 2", text(R.id.tv_instance));
        click(R.id.btn_accuracy);
        // Training through the accuracy button must leave a model.
        assertTrue(screen.model != null);

        choose(1);
        assertEquals("No. of instances : 100\r\nFeatures : 2", text(R.id.tv_instance));
        // Changing the dataset drops the trained model, so prediction needs new training.
        assertNull(screen.model);
        // Dataset 1 hides the CSV button. Dataset 2, used in the import test, shows it.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_load_csv).getVisibility());

        open(true);
        assertEquals("Social network ads", ((Spinner) screen.findViewById(R.id.spinner_dataset)).getAdapter().getItem(0));
        choose(1);
        // The multi-feature dataset 1 has 20 instances with 13 features.
        assertEquals("No. of instances : 20\r\nFeatures : 13", text(R.id.tv_instance));
    }

    @Test
    public void aResultArrivingAfterADatasetSwitchShowsNoReport() {
        List<Runnable> training = new ArrayList<>();
        // The executor now only queues training bodies, so each training stays pending until the
        // test runs it.
        ShadowPausedAsyncTask.overrideExecutor(training::add);
        open(false);
        click(R.id.btn_accuracy);
        choose(1);

        // The training queued before the switch finishes only now. The screen must drop its
        // result: no report dialog, and the remaining-time label back at "--:--:--".
        training.forEach(Runnable::run);
        idle();

        assertNull(dialog());
        assertEquals("--:--:--", text(R.id.tv_remain_time));
    }

    @Test
    public void settingsDialogKeepsValidInputAndTheSettingsSurvive() {
        open(false);
        click(R.id.btn_setting);
        AlertDialog dialog = dialog();
        Spinner epochs = dialog.findViewById(R.id.spinner_epoch);
        EditText epochInput = dialog.findViewById(R.id.et_epoch);
        // The default is 1000 epochs, shown in a field that stays disabled until the custom choice
        // is selected.
        assertEquals("1000", epochInput.getText().toString());
        assertFalse(epochInput.isEnabled());

        epochs.setSelection(6);     // custom
        idle();
        assertTrue(epochInput.isEnabled());
        epochInput.setText("");
        // An empty field is refused, and the dialog stays open.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
        epochInput.setText("0");
        // Zero epochs is refused as well.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());

        epochInput.setText("250");
        ((EditText) dialog.findViewById(R.id.et_lr)).setText("0.05");
        ((Spinner) dialog.findViewById(R.id.spinner_training_size)).setSelection(11);   // 80%
        ((CheckBox) dialog.findViewById(R.id.cb_early_stop)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.cb_logging)).setChecked(false);
        // Choosing the system time as the random source shows as "Random:Unfixed" in the summary.
        dialog.findViewById(R.id.rad_random_systime).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        String shown = "Epoch:250, lr:0.05, Training:80%, Random:Unfixed";
        assertEquals(shown, text(R.id.tv_setting));

        // The screen is torn down and built fresh with no saved instance bundle, so the settings
        // must come back from stored state.
        controller.pause().stop().destroy();
        open(false);
        assertEquals(shown, text(R.id.tv_setting));
        // Early stop and logging are not part of the summary line, so they are checked on the
        // settings object directly.
        assertTrue(screen.settings.isEarlyStop());
        assertFalse(screen.settings.isLogging());
    }

    @Test
    public void trainingShowsTheReportAndSavesIt() throws Exception {
        open(false);
        click(R.id.btn_accuracy);
        String report = message();
        // With the default settings (1000 epochs, lr 0.10, 70% training, fixed random), the test
        // data is separated perfectly, so every score prints as 1.0000.
        for (String part : new String[]{"Dataset = Test data\r\n12 Instances", "Epoch:1000, lr:0.10, Training:70%, Random:Fixed",
                "Coefficient", "Intercept\t", "x1\t", "x2\t", "Confusion Matrix:", "class 0[", "Accuracy score = 1.0000",
                "Precision score = 1.0000", "Recall score = 1.0000", "F1 score = 1.0000", "Elapsed time : "}) {
            assertTrue(part + " in " + report, report.contains(part));
        }

        // The neutral button starts a create-document request for the report.
        press(dialog(), AlertDialog.BUTTON_NEUTRAL);
        Intent save = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals("logistic_regression.txt", save.getStringExtra(Intent.EXTRA_TITLE));
        File file = File.createTempFile("report", ".txt");
        // The returned file URI stands for the chosen document. The screen must write exactly the
        // report text in UTF-8, then confirm with "File saved !".
        shadowOf(screen).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(report, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("File saved !", message());
    }

    @Test
    public void predictionNeedsATrainedModelThenShowsTheClass() {
        open(false);
        click(R.id.btn_predict1);
        // Before training, prediction is refused with a message and no screen starts.
        assertEquals("Please train the model first.", message());
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(R.id.btn_accuracy);
        click(R.id.btn_predict1);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity_predict_nn predict = Robolectric.buildActivity(Activity_predict_nn.class, delivered(intent)).setup().get();
        ListView list = predict.findViewById(R.id.lv);
        // One input row for each of the two features.
        assertEquals(2, list.getAdapter().getCount());
        // a class 1 sample of the test data: -0.48737044, 1.32443135
        double[] sample = {-0.48737044, 1.32443135};
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, i, i);
            ((EditText) dialog().findViewById(R.id.et_input)).setText(String.valueOf(sample[i]));
            press(dialog(), AlertDialog.BUTTON_POSITIVE);
        }
        shadowOf(predict).clickMenuItem(R.id.menu_done);
        // The result comes back parcelled, with the original request intent, so it carries the
        // matching request code.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, delivered(shadowOf(predict).getResultIntent()));

        String text = message();
        // Inputs are printed with six decimals, so 1.32443135 shows as 1.324431, and the class
        // follows on the last line.
        assertTrue(text, text.contains("x2=1.324431"));
        assertTrue(text, text.endsWith("Target : 1 (class 1)\r\n"));
    }

    @Test
    public void epochChartNeedsLoggedEpochs() {
        open(false);
        click(R.id.btn_epoch_chart);
        // Without training there are no logged epochs to draw.
        assertEquals("No chart data. Turn on logging and train the model first.", message());

        click(R.id.btn_accuracy);
        click(R.id.btn_epoch_chart);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_chart_line_common_linear.class.getName(), intent.getComponent().getClassName());
        // Logging is on by default, so 1000 epochs give 1000 entries, held on Myapp rather than in
        // the intent.
        assertEquals(1000, ((Myapp) screen.getApplication()).chartEntries.size());
        Activity_chart_line_common_linear chart = Robolectric.buildActivity(Activity_chart_line_common_linear.class, intent).setup().get();
        assertEquals("Chart", ((Toolbar) chart.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Loss over epochs", ((TextView) chart.findViewById(R.id.tv_chart_title)).getText().toString());
    }

    /**
     * Draws the view into a bitmap of its current size and counts the pixels that equal the colour
     * exactly, so blended edge pixels are not counted. The view must already be laid out, because
     * a zero size makes createBitmap throw.
     */
    static int countColour(View view, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == colour) count++;
        return count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scatterChartDrawsEachClassInItsColour() {
        open(false);
        // Dataset 1 is Iris with two classes, Setosa and Versicolor.
        choose(1);
        click(R.id.btn_chart);
        Activity_ml_scatter scatter = Robolectric.buildActivity(Activity_ml_scatter.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        View chart = scatter.findViewById(R.id.combineChart);
        int red = ContextCompat.getColor(scatter, R.color.class_0);
        int blue = ContextCompat.getColor(scatter, R.color.class_1);
        // Setosa is drawn as O and Versicolor as +, each in its class colour.
        assertEquals("O Setosa\r\n+ Versicolor", ((TextView) scatter.findViewById(R.id.tv_legend)).getText().toString());
        assertTrue(countColour(chart, red) > 0);
        assertTrue(countColour(chart, blue) > 0);

        ((Spinner) scatter.findViewById(R.id.spinner_class)).setSelection(2);   // class 1 only
        idle();
        assertEquals(0, countColour(chart, red));
        assertTrue(countColour(chart, blue) > 0);
        assertTrue(((TextView) scatter.findViewById(R.id.tv_legend)).getText().toString().startsWith("O Versicolor"));
    }

    @Test
    public void viewerShowsAtMost30RowsInTheLiteEdition() {
        open(false);
        choose(1);
        click(R.id.btn_dataset_viewer);
        Activity_dataset_viewer viewer = Robolectric.buildActivity(Activity_dataset_viewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TableLayout table = viewer.findViewById(R.id.table);
        // The header plus 30 of the 100 rows, the row limit in the lite edition.
        assertEquals(1 + 30, table.getChildCount());
        // The header's first cell names the first Iris feature.
        assertEquals("Sepal length", ((TextView) ((android.widget.TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /**
     * Writes the content to a temporary file and runs the import: the button must ask for an
     * open-document pick, and the file URI is handed back as the picked document. The pause and
     * resume pass plus the idle come before the test reads the dialog the import shows.
     */
    void importCsv(String content) throws Exception {
        File file = File.createTempFile("import", ".csv");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        click(R.id.btn_load_csv);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        controller.pause().resume();
        idle();
    }

    @Test
    public void csvImportReplacesTheDatasetAndRefusesWhatItCannotFit() throws Exception {
        open(false);
        choose(2);
        // Dataset 2 is the one whose CSV button is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_load_csv).getVisibility());

        // Four rows: two numeric features, then the class column with m and f.
        importCsv("height,weight,sex\n1.80,80,m\n1.60,55,f\n1.75,70,m\n1.55,50,f\n");
        AlertDialog importDialog = dialog();
        assertTrue(((TextView) importDialog.findViewById(R.id.tv_file)).getText().toString().endsWith(".csv"));
        press(importDialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("No. of instances : 4\r\nFeatures : 2", text(R.id.tv_instance));
        String report = message();
        assertTrue(report, report.contains("Features : height, weight"));
        // getFeatureNames must give f then m, the class values sorted, although the file lists m
        // first.
        assertArrayEqualsNames(new String[]{"f", "m"}, screen.dataset.getFeatureNames());

        importCsv("a,b,c,d\n1,2,3,0\n");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Four columns are refused, because at most two features plus one class column fit.
        assertEquals("Too many columns: two features and one class column at most.", message());

        importCsv("a,b,c\n1,2,x\n2,3,y\n3,4,z\n");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Three distinct class values are refused.
        assertEquals("More than two classes are not supported.", message());
        // After the refusals the screen shows the 12-instance dataset, not the 4 rows imported
        // earlier.
        assertEquals("No. of instances : 12\r\nFeatures : 2", text(R.id.tv_instance));

        File missing = new File("/nonexistent/none.csv");
        click(R.id.btn_load_csv);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A path that cannot be opened must end in the load error message, not an exception.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        controller.pause().resume();
        idle();
        assertEquals("The CSV file could not be loaded.", message());
    }

    static void assertArrayEqualsNames(String[] expected, String[] actual) {
        // Joins both arrays with commas, so a mismatch shows both lists as plain text.
        assertEquals(String.join(",", expected), String.join(",", actual));
    }
}
