/*
 * Shows simple alert dialogs with a single OK button.
 */
package z4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.norritec.logisticregressionplayground.R;

public abstract class DialogUtil {
    /**
     * Uses the MESSAGE string resource as the title and hands on to the three-argument overload.
     */
    static public void showMessage(Context context, Activity activity, String message) {
        showMessage(context, context.getString(R.string.MESSAGE), message);
    }

    /**
     * @brief message dialog with an OK button
     */
    static public void showMessage(Context context, String title, String message) {
        // AlertDialog needs an Activity context to show, since an application context has no
        // window token.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.OK, null)
                .show();
    }
}
