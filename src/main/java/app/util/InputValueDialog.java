/*
 * Wraps an AlertDialog that edits one double. init builds the dialog around a text field preset to
 * the current value, show displays it, and the OK and Cancel buttons report through the optional
 * callback. init must run before show, because show uses the builder that init creates.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.norritec.logisticregressionplayground.R;

import e4.ResultCallback;
import z4.NumberParser;

/**
 * Asks for one number. Text that is not a number keeps the old value.
 */
public class InputValueDialog {
    public static final int BTN_OK = 0;
    public static final int BTN_CANCEL = 1;

    AlertDialog.Builder builder;
    EditText inputField;
    double value;
    ResultCallback callback;

    public void init(Context context, Activity activity, String name, double value) {
        this.value = value;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_input_value, null);
        inputField = view.findViewById(R.id.et_input);
        inputField.setText(String.valueOf(value));
        builder = new AlertDialog.Builder(context).setTitle(name).setView(view)
                .setPositiveButton(R.string.OK, (d, w) -> {
                    // Parsed before report, so a callback that reads getValue sees the new number.
                    this.value = NumberParser.parseDouble(inputField.getText().toString(), this.value);
                    report(BTN_OK);
                })
                .setNegativeButton(R.string.CANCEL, (d, w) -> report(BTN_CANCEL));
    }

    void report(int button) {
        if (callback != null) {
            // The number is not passed here; callers read it with getValue.
            callback.onResult("", button);
        }
    }

    public void show() {
        builder.show();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public double getValue() {
        return value;
    }
}
