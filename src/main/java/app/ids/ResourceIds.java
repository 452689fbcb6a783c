/*
 * Exposes three view ids from the generated R class as static constants, assigned once in a static
 * initializer when the class first loads.
 */
package app.ids;

import com.norritec.logisticregressionplayground.R;

public abstract class ResourceIds {
    public static final int resIdFirst;
    public static final int resIdSecond;
    public static final int resIdThird;

    static {
        resIdFirst = R.id.first;
        resIdSecond = R.id.second;
        resIdThird = R.id.third;
    }

}
