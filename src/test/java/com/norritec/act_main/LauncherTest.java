/*
 * Checks that the main list has one row per screen and that tapping each row starts the right
 * screen. The first two rows open the same logistic regression screen and differ only in the
 * bSupportMultFeatures extra.
 */
package com.norritec.act_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.norritec.act_about.Activity_about;
import com.norritec.act_preferences.Activity_preferences;
import com.norritec.act_resource.Activity_resource;
import com.norritec.act_scikit_learn2.Activity_res_ml_main;
import com.norritec.act_tutorial.Activity_tutorial_main;
import com.norritec.group_ml.act_knn2.Activity_knn2;
import com.norritec.group_ml.act_logistic_2.Activity_logistic_2;
import com.norritec.logisticregressionplayground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void eachEntryOpensItsScreen() {
        Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
        ListView list = main.findViewById(R.id.lv);
        // The order matches the list rows, and the array length is also the expected row count, so
        // a new row needs a new class here.
        Class<?>[] screens = {Activity_logistic_2.class, Activity_logistic_2.class, Activity_knn2.class,
                Activity_tutorial_main.class, Activity_res_ml_main.class, Activity_resource.class,
                Activity_preferences.class, Activity_about.class};
        assertEquals(screens.length, list.getAdapter().getCount());
        assertEquals("Logistic Regression (2 features)", list.getAdapter().getItem(0));

        for (int i = 0; i < screens.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own tap.
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each default is the opposite of the expected value, so a missing extra fails the
            // check: row 0 must send false and row 1 must send true.
            if (i == 0) assertFalse(intent.getBooleanExtra("bSupportMultFeatures", true));
            if (i == 1) assertTrue(intent.getBooleanExtra("bSupportMultFeatures", false));
        }
    }
}
