/*
 * Sets the window's status bar to the primary_dark colour resource.
 */
package z4;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.norritec.logisticregressionplayground.R;

public abstract class ThemeHelper {
    /**
     * @brief colour the status bar to match the toolbar
     */
    static public void apply(Activity activity) {
        // The colour shows only when the window draws its system bar backgrounds, and the call
        // needs API 21 or higher.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.primary_dark));
    }
}
