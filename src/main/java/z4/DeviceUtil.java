/*
 * Estimates the physical screen diagonal from the pixel counts and per-axis densities.
 */
package z4;

import android.app.Activity;
import android.util.DisplayMetrics;

public abstract class DeviceUtil {
    /**
     * @brief screen diagonal in inches
     */
    static public double getScreenInches(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // xdpi and ydpi are physical pixels per inch. For example, 1080 px at 400 dpi is 2.7 in
        // and 2400 px at 400 dpi is 6.0 in, giving a diagonal of sqrt(7.29 + 36) ≈ 6.58 in.
        double x = dm.widthPixels / dm.xdpi;
        double y = dm.heightPixels / dm.ydpi;
        return Math.sqrt(x * x + y * y);
    }
}
