/*
 * Covers the k-nearest neighbours screen on the Iris data. It checks the loaded dataset and its
 * hand-off to Myapp, the k input dialog and its limits, and the accuracy report with a save that
 * needs pro. It also checks the prediction round trip through the predict screen, and the scatter
 * chart and dataset viewer opening on the same data. Each test builds the screen in a field and
 * idles the main looper in the instance initialiser, so posted loading work is done first. Intents
 * between screens go through delivered, so the screens share no objects, as between real
 * processes.
 */
package com.norritec.group_ml.act_knn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.group_ml.act_ml_scatter.Activity_ml_scatter;
import com.norritec.group_ml.act_predict_nn.Activity_predict_nn;
import com.norritec.group_ml.act_predict_nn.PredictData;
import com.norritec.group_ml.act_viewer.Activity_dataset_viewer;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Knn2ScreenTest {
    final Activity_knn2 knn = Robolectric.buildActivity(Activity_knn2.class).setup().get();

    {
        // Java runs field initialisers and instance initialisers in source order, so knn already
        // exists when this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * An intent as the system delivers it: parcelled, so the screens share no objects.
     */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel to the start, because reading continues at the position where writing
        // stopped.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Gives the copy a class loader that can find PredictData, so its parcelled extras can be
        // read back.
        copy.setExtrasClassLoader(PredictData.class.getClassLoader());
        return copy;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles after the click so work the dialog posted, such as dismissing or showing a result,
        // is done before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void datasetIsLoadedShownAndHandedToMyapp() {
        // The defaults are k = 3 and the 150 Iris instances.
        assertEquals("No. of neighbors (k) : 3", ((TextView) knn.findViewById(R.id.tv_setting)).getText().toString());
        assertEquals("No. of instances : 150", ((TextView) knn.findViewById(R.id.tv_instance)).getText().toString());
        // assertSame requires Myapp to hold the very dataset object the screen loaded, not a copy.
        assertSame(knn.dataset, ((Myapp) knn.getApplication()).getDataset());
    }

    @Test
    public void kDialogTakesAWholeNumberWithinTheInstanceCount() {
        knn.findViewById(R.id.btn_setting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = dialog.findViewById(R.id.et_input);

        // 151 is one more than the 150 instances. The dialog stays open and a toast states the
        // allowed range 1 to 150.
        input.setText("151");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
        assertEquals("Value must between (1,150)", ShadowToast.getTextOfLatestToast());

        // 7 lies within the range, so the dialog closes and the summary line shows the new k.
        input.setText("7");
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(!dialog.isShowing());
        assertEquals("No. of neighbors (k) : 7", ((TextView) knn.findViewById(R.id.tv_setting)).getText().toString());
    }

    @Test
    public void accuracyReportAndSaveStayBehindThePurchase() {
        knn.findViewById(R.id.btn_accuracy).performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        String text = message(report);
        // The report uses \r\n line breaks and starts with the dataset, instance count and k.
        assertTrue(text, text.startsWith("Dataset = Iris\r\n150 Instances\r\n\r\nK-Nearest Neighbors = 3\r\n"));
        // The Setosa row of the confusion matrix must show all 50 classed as Setosa and none as
        // either other class.
        assertTrue(text, text.contains("    Setosa[  50          0           0    ]"));
        // Matches any score that starts with 0.9, such as 0.9333, not only exactly 0.9.
        assertTrue(text, text.contains("Accuracy score = 0.9"));

        // The neutral button saves the report. In the lite edition it shows the lite message and
        // starts nothing.
        click(report, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("This is not available in the lite edition.", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(knn).getNextStartedActivity());

        ((Myapp) knn.getApplication()).setProVersion(true);
        // The report is opened again because the save is started from its dialog.
        knn.findViewById(R.id.btn_accuracy).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        Intent save = shadowOf(knn).getNextStartedActivity();
        // Saving asks the system for a new document, with knn.txt as the suggested name.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals("knn.txt", save.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void predictionNamesTheClassOfTheEditedInputs() {
        knn.findViewById(R.id.btn_predict1).performClick();
        // The predict screen is started for a result, so the entered values come back to this
        // screen.
        Intent intent = shadowOf(knn).getNextStartedActivityForResult().intent;
        Activity_predict_nn predict = Robolectric.buildActivity(Activity_predict_nn.class, delivered(intent)).setup().get();
        ListView list = predict.findViewById(R.id.lv);
        // One row for each of the four Iris features.
        assertEquals(4, list.getAdapter().getCount());

        // a virginica flower: 7.7, 3.0, 6.1, 2.3
        double[] flower = {7.7, 3.0, 6.1, 2.3};
        for (int i = 0; i < 4; i++) {
            list.performItemClick(null, i, i);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.et_input)).setText(String.valueOf(flower[i]));
            click(dialog, AlertDialog.BUTTON_POSITIVE);
        }
        // Values show with six decimals: 6.1 appears as "6.100000".
        assertEquals("6.100000", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_value)).getText().toString());
        shadowOf(predict).clickMenuItem(R.id.menu_done);
        assertEquals(Activity.RESULT_OK, shadowOf(predict).getResultCode());

        // The original request intent is passed so the result carries the matching request code,
        // and the result itself is parcelled like the request.
        shadowOf(knn).receiveResult(intent, Activity.RESULT_OK, delivered(shadowOf(predict).getResultIntent()));
        String text = message(ShadowAlertDialog.getLatestAlertDialog());
        // The prediction dialog ends with the predicted class name.
        assertTrue(text, text.endsWith("Virginica"));
    }

    @Test
    public void scatterChartAndViewerOpenOnTheKnnDataset() {
        knn.findViewById(R.id.btn_chart).performClick();
        Intent chart = shadowOf(knn).getNextStartedActivity();
        Activity_ml_scatter scatter = Robolectric.buildActivity(Activity_ml_scatter.class, chart).setup().get();
        // The legend must name the Iris classes, among them Versicolor.
        assertTrue(((TextView) scatter.findViewById(R.id.tv_legend)).getText().toString().contains("Versicolor"));

        knn.findViewById(R.id.btn_dataset_viewer).performClick();
        Intent view = shadowOf(knn).getNextStartedActivity();
        Activity_dataset_viewer viewer = Robolectric.buildActivity(Activity_dataset_viewer.class, view).setup().get();
        TableLayout table = viewer.findViewById(R.id.table);
        // One header row plus one row per instance: 1 + 150. This viewer shows all the rows,
        // unlike the 30-row limit checked for the logistic screen in the lite edition.
        assertEquals(151, table.getChildCount());
        assertEquals("Iris", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
