/*
 * Shows a two- or three-button AlertDialog and passes the chosen RESULT_ value to a
 * ResultCallback, with an empty text. init and setup both fill the shared builder through build.
 * They differ only in what the positive button reports, RESULT_OK or RESULT_PURCHASE, and in
 * whether a preview button exists. One of them must run before show, and a later call replaces the
 * earlier builder.
 */
package e4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Question dialog: OK and cancel (init), or purchase, cancel and preview (setup).
 */
public class PurchaseDialog {
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_PURCHASE = 2;
    public static final int RESULT_PREVIEW = 3;

    AlertDialog.Builder builder;
    ResultCallback callback;

    public void init(Context context, Activity activity, String title, String message, String okText,
                     String cancelText, int iconId) {
        // A null preview text leaves the neutral button out.
        build(context, title, message, okText, RESULT_OK, cancelText, null, iconId);
    }

    public void setup(Context context, Activity activity, String title, String message, String purchaseText,
                      String cancelText, String previewText, int iconId) {
        build(context, title, message, purchaseText, RESULT_PURCHASE, cancelText, previewText, iconId);
    }

    void build(Context context, String title, String message, String positiveText, int positiveResult,
               String cancelText, String previewText, int iconId) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (d, w) -> report(positiveResult))
                .setNegativeButton(cancelText, (d, w) -> report(RESULT_CANCEL));
        if (previewText != null) {
            // Only setup passes a preview text, so only its dialog has this button.
            builder.setNeutralButton(previewText, (d, w) -> report(RESULT_PREVIEW));
        }
        // 0 means no icon, since it is never a valid resource id.
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
    }

    void report(int result) {
        // Without a callback, a press just closes the dialog.
        if (callback != null) {
            callback.onResult("", result);
        }
    }

    public void show() {
        builder.show();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
