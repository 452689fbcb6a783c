/*
 * Builds an AlertDialog with optional OK, cancel and save buttons and reports the pressed button's
 * ACTION_ value to a ResultCallback, with an empty text. init must run before show. The listener
 * is read only when a button is pressed, so it may be set before or after show.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import e4.ResultCallback;

/**
 * Message with up to three buttons: OK, cancel and save. An empty button text leaves that button
 * out.
 */
public class MessageDialog {
    public static final int ACTION_OK = 0;
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_SAVE = 2;

    AlertDialog.Builder builder;
    ResultCallback listener;

    public void init(Context context, Activity activity, String title, String message, String okText,
                     String cancelText, String saveText) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // The three texts must not be null, since isEmpty is called on each.
        if (!okText.isEmpty()) {
            builder.setPositiveButton(okText, (d, w) -> report(ACTION_OK));
        }
        if (!cancelText.isEmpty()) {
            builder.setNegativeButton(cancelText, (d, w) -> report(ACTION_CANCEL));
        }
        if (!saveText.isEmpty()) {
            // Save takes the neutral button slot.
            builder.setNeutralButton(saveText, (d, w) -> report(ACTION_SAVE));
        }
    }

    void report(int action) {
        if (listener != null) {
            listener.onResult("", action);
        }
    }

    public void show() {
        builder.show();
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
