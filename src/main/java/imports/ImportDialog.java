/*
 * Shows a dialog with the CSV file name, an editable delimiter and a no-header checkbox, prefilled
 * from the ImportSetting and from Myapp. Pressing OK copies the delimiter into that same
 * ImportSetting object, stores the checkbox in Myapp, then reports OK_RESULT. Cancel reports
 * CANCEL_RESULT and changes nothing. show only builds the dialog, so showDialog must be called
 * afterwards to display it, and getSetting returns the object that OK edits.
 */
package imports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import e4.ResultCallback;
import z4.NumberParser;

/**
 * Asks how to read a CSV file: its delimiter, and whether its first row is a header. The header
 * choice goes to Myapp.setNoHeader.
 */
public class ImportDialog {
    public static final int OK_RESULT = 0;
    public static final int CANCEL_RESULT = 1;

    AlertDialog.Builder builder;
    Activity activity;
    ImportSetting setting;
    EditText delimiterInput;
    CheckBox noHeaderBox;
    ResultCallback listener;

    public void show(Context context, Activity activity, String title, ImportSetting setting, String csvPath,
                     String okText, String cancelText, int iconId) {
        this.activity = activity;
        this.setting = setting;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_import, null);
        ((TextView) view.findViewById(R.id.tv_file)).setText(NumberParser.getFileName(csvPath));
        delimiterInput = view.findViewById(R.id.et_delimiter);
        // setting must not be null; its delimiter is the starting text.
        delimiterInput.setText(setting.delimiter);
        noHeaderBox = view.findViewById(R.id.cb_no_header);
        noHeaderBox.setChecked(((Myapp) activity.getApplication()).isNoHeader());

        builder = new AlertDialog.Builder(context).setTitle(title).setView(view)
                .setPositiveButton(okText, (d, w) -> {
                    String delimiter = delimiterInput.getText().toString();
                    // An empty field keeps the old delimiter rather than storing an empty one.
                    if (!delimiter.isEmpty()) {
                        setting.delimiter = delimiter;
                    }
                    ((Myapp) activity.getApplication()).setNoHeader(noHeaderBox.isChecked());
                    report(OK_RESULT);
                })
                .setNegativeButton(cancelText, (d, w) -> report(CANCEL_RESULT));
        // 0 means no icon, since it is never a valid resource id.
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
    }

    void report(int result) {
        if (listener != null) {
            listener.onResult("", result);
        }
    }

    public void showDialog() {
        builder.show();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public ImportSetting getSetting() {
        return setting;
    }
}
