/*
 * Reports whether the current configuration's night bits say night. uiMode is masked first, so the
 * device-type bits cannot change the answer.
 */
package z4;

import android.content.Context;
import android.content.res.Configuration;

public abstract class DarkModeUtil {
    static public boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
