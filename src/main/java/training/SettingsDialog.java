/*
 * Builds and runs the training-settings dialog. show() must come first: it copies the given
 * TrainingSettings, inflates the layout and binds the controls. It also preselects the spinners,
 * the radio group and the checkboxes from that copy. showDialog() then fills the text fields and
 * displays a non-cancelable dialog. On OK, validated input is written into the copy and RESULT_OK
 * goes to the listener. Callers read the edited values through getSettings(), so the object passed
 * to show() is not modified here.
 */
package training;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import e4.ResultCallback;

import z4.NumberParser;

import app.util.DataUtils;

public class SettingsDialog implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    Context context;
    Activity activity;
    String title;
    AlertDialog.Builder dialogBuilder;
    View dialogView;
    Spinner epochSpinner;
    EditText epochInput;
    EditText learningRateInput;
    Spinner trainingSizeSpinner;
    LinearLayout gradientLayout;
    CheckBox earlyStopBox;
    CheckBox loggingBox;

    RadioButton normalEqnButton;
    RadioButton gradientButton;
    RadioGroup randomGroup;

    /**
     * Codes passed as the second argument to ResultCallback.onResult by the two button handlers.
     */
    public static int RESULT_OK = 0;
    public static int RESULT_CANCEL = 1;

    private ResultCallback listener;
    TrainingSettings settings;  //parameters
    Myapp app;

    final String TAG = "EECAL";
    String message = "";
    String positiveText = "";
    String negativeText = "";
    String resultText = "";
    final String NO_ACTION_TAG = "no_action";
    /**
     * Must equal the index that TrainingSettings.getEpochIndex returns for non-preset counts (6).
     * The epoch field is editable only at this position.
     */
    final int CUSTOM_EPOCH_POSITION = 6;    //custom epoch position in spinner

    boolean enabled = true;

    public void show(Myapp app, Context context, Activity activity, String title, String message, String positiveText, String negativeText, int icon_id, TrainingSettings settings) {
        this.app = app;
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        // Every edit goes to this copy, so a cancelled dialog leaves the caller's settings as they
        // were.
        this.settings = settings.copy();

        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);

        if (icon_id != 0) {
            dialogBuilder.setIcon(icon_id);
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_logistic_setting_2, null);

        epochInput = dialogView.findViewById(R.id.et_epoch);
        learningRateInput = dialogView.findViewById(R.id.et_lr);
        epochSpinner = dialogView.findViewById(R.id.spinner_epoch);
        trainingSizeSpinner = dialogView.findViewById(R.id.spinner_training_size);
        gradientLayout = dialogView.findViewById(R.id.ll_gradient);
        earlyStopBox = dialogView.findViewById(R.id.cb_early_stop);
        loggingBox = dialogView.findViewById(R.id.cb_logging);
        normalEqnButton = dialogView.findViewById(R.id.rad_normal_eqn);
        gradientButton = dialogView.findViewById(R.id.rad_gradient);
        randomGroup = dialogView.findViewById(R.id.rg_random);

        dialogBuilder.setView(dialogView);

        //set to spinner epoch position
        int epochIdx = settings.getEpochIndex();
        // The tag makes onItemSelected ignore and clear the next selection event for this spinner,
        // so the initial position does not overwrite the epoch field.
        epochSpinner.setTag(NO_ACTION_TAG);     //tag blocks the next onItemSelected call
        epochSpinner.setSelection(epochIdx);
        epochSpinner.setOnItemSelectedListener(this);

        // DataUtils maps the ratio to a spinner index here; collectInput maps the chosen index
        // back with indexToRatio.
        int trainingSizeIdx = DataUtils.ratioToIndex(settings.trainingRatio);
        trainingSizeSpinner.setTag(NO_ACTION_TAG);     //tag blocks the next onItemSelected call
        trainingSizeSpinner.setSelection(trainingSizeIdx);
        trainingSizeSpinner.setOnItemSelectedListener(this);

        randomGroup.check(settings.isRandomSplit() ? R.id.rad_random_systime : R.id.rad_random_fix);
        randomGroup.setOnCheckedChangeListener(this);

        earlyStopBox.setChecked(settings.isEarlyStop());
        loggingBox.setChecked(settings.isLogging());

        updateEpochInputState();
    }

    public void showDialog() {
        showDataOnControls();

        // A placeholder listener is still needed so the positive button exists. The real handler
        // is attached after show(), because an AlertDialog button listener dismisses the dialog,
        // while the replacement keeps it open on invalid input.
        dialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //replaced by the button listener set after show()
            }
        });
        if (negativeText.length() != 0) {
            dialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }


        // If the activity is finishing, no dialog is shown and the listener is never called.
        if (activity.isFinishing()) return;
        final AlertDialog dialog = dialogBuilder.create();
        // Back press and outside touch cannot close the dialog; only the buttons end it and report
        // a result.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            //override positive button listener
            @Override
            public void onClick(View view) {
                // Invalid input leaves the dialog open and shows no message; the listener is not
                // called.
                if (collectInput()) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onResult("", RESULT_OK);
                    }
                }
            }
        });

        // Replaces the cancel handler so that dismissing also reports RESULT_CANCEL.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onResult("", RESULT_CANCEL);
                }
            }
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setAllCaps(false);
    }

    public void showDataOnControls() {
        Log.d(TAG, "ShowData_toControl: ");
        // The epoch field shows the stored count even when a preset position is selected.
        epochInput.setText("" + settings.epochs);
        learningRateInput.setText(settings.getLearningRateText());
    }


    public void updateEpochInputState() {
        gradientLayout.setVisibility(View.VISIBLE);
        if (epochSpinner.getSelectedItemPosition() == CUSTOM_EPOCH_POSITION) {
            epochInput.setEnabled(true);
        } else {
            epochInput.setEnabled(false);
        }
    }

    public boolean collectInput() {
        String epoch_str = epochInput.getText().toString().trim();
        if (epoch_str.length() == 0) return false;
        // Unparseable text yields the default -1 and is rejected together with 0.
        int epochs = NumberParser.parseInt(epoch_str, -1);
        if (epochs == -1 || epochs == 0) {
            return false;
        }

        String learning_rate_str = learningRateInput.getText().toString().trim();
        if (learning_rate_str.length() == 0) return false;
        // Unparseable learning-rate text falls back to 0 and is still accepted.
        double learningRate = NumberParser.parseDouble(learning_rate_str, 0);
        // Settings are written only after both text checks pass, so a rejected press leaves the
        // copy unchanged.
        settings.epochs = epochs;
        settings.learningRate = learningRate;
        float trainingSize_pct = DataUtils.indexToRatio(trainingSizeSpinner.getSelectedItemPosition());
        settings.setTrainingRatio(trainingSize_pct);

        settings.earlyStop = earlyStopBox.isChecked();
        settings.logging = loggingBox.isChecked();

        return true;
    }

    public TrainingSettings getSettings() {
        Log.d(TAG, "get_setting: " + settings.describe(context));
        return settings;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (radioGroup== randomGroup) {
            // The split mode is stored as soon as the radio button changes, not in collectInput;
            // the other button means a fixed split.
            boolean is_random_systime = (randomGroup.getCheckedRadioButtonId() == R.id.rad_random_systime);
            settings.setRandomSplit(is_random_systime);
        }

        updateEpochInputState();
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        Log.d(TAG, "onItemSelected: ");
        Spinner sp = (Spinner) adapterView;
        String tl = (String) sp.getTag();
        // After the one-time tag is cleared, later selections on this spinner are processed
        // normally.
        if (tl.compareTo(NO_ACTION_TAG) == 0) {
            sp.setTag("");    //reset to blank
            return;
        }

        //Epoch spinner
        if (sp == epochSpinner) {
            int idx = epochSpinner.getSelectedItemPosition();


            // A preset copies its text from the epoch array into the field. The custom position
            // clears the field so the user must type a count.
            epochInput.setText(settings.getEpochText(context, idx));
            updateEpochInputState();
        }
    }


    @Override
    public void onNothingSelected(AdapterView adapterView) {

    }
}
