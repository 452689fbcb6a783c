/*
 * Shows a modal dialog with an integer field and accepts the entry only when it falls inside an
 * inclusive range, reporting the outcome through a callback. init inflates the layout and prepares
 * the builder. show fills the field with the current value, builds and shows the dialog, then
 * replaces both button handlers. Callers read the accepted number with getValue after an
 * ACTION_INPUT result.
 */
package app.classify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norritec.logisticregressionplayground.R;

import e4.ResultCallback;
import z4.NumberParser;

/**
 * An integer input dialog with an inclusive range check. Call init, then setListener, then show.
 */
public class InputDialog {
    /**
     * Action codes passed as the callback's second argument; the first argument is always an empty
     * string.
     */
    public static int ACTION_INPUT = 0;
    public static int ACTION_CANCEL = 1;

    Activity activity;
    Context context;
    String title;
    /**
     * Holds the initial value until OK parses the field, and keeps the parsed number even when the
     * range check rejects it.
     */
    int value;
    int maxValue;
    int minValue;
    private ResultCallback listener;
    AlertDialog.Builder dialogBuilder;
    View dialogView;
    EditText inputField;

    /**
     * The activity is needed to inflate the layout. Must run before show, which uses the builder
     * and input field.
     */
    public void init(Context c, Activity a, String title, int value, int maxValue, int minValue) {
        context = c;
        activity = a;
        this.title = title;
        this.value = value;
        this.maxValue = maxValue;
        this.minValue = minValue;
        dialogBuilder = new AlertDialog.Builder(c);
        dialogBuilder.setTitle(title);

        dialogView = a.getLayoutInflater().inflate(R.layout.dialog_input_int_range, null);
        dialogBuilder.setView(dialogView);

        // The inflated layout must contain an EditText with id et_input.
        inputField = dialogView.findViewById(R.id.et_input);

    }

    public void show() {
        populateInput();

        // Registering the button here makes the dialog create it; its click handling is replaced
        // once the dialog is shown.
        dialogBuilder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface b, int i) {

            }
        });

        dialogBuilder.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = dialogBuilder.create();
        // Not cancelable, so back presses and outside touches do nothing, and only the two buttons
        // close the dialog and trigger a callback.
        dialog.setCancelable(false);
        dialog.show();

        // getButton returns the buttons only after show, so the handlers are attached here. A View
        // listener set directly on the button replaces the dialog's automatic dismiss, which lets
        // OK keep the dialog open on bad input.
        Button positive_button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = NumberParser.parseInt(
                        inputField.getText().toString().trim(),
                        1
                );

                // The range is inclusive: with minValue 1 and maxValue 10, entries 1 and 10 are
                // accepted, while 0 or 11 show the toast and leave the dialog open.
                if ((value < minValue) || (value > maxValue)) {
                    Toast.makeText(context, "Value must between (" + minValue + "," + maxValue + ")", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // The listener is called without a null check, so it must be set before this
                    // button is pressed.
                    listener.onResult("", ACTION_INPUT);
                }

            }
        });

        Button negative_button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and reports ACTION_CANCEL; value keeps whatever it last held.
                dialog.dismiss();
                listener.onResult("", ACTION_CANCEL);
            }
        });

    }


    public void populateInput() {
        // Writes the current value into the field, so reopening after a rejected entry shows that
        // rejected number.
        inputField.setText("" + value);
    }

    public int getValue() {
        return value;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
