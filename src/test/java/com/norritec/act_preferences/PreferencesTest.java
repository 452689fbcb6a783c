/*
 * Follows a language choice from the preferences screen through the language screen and back. The
 * test then checks that the restarted preferences screen shows the choice, has stored it and has
 * applied it to its configuration. languageShown reads the value text of row 0, which is the
 * language row.
 */
package com.norritec.act_preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_lang.Activity_lang;
import com.norritec.logisticregressionplayground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Builds row 0 straight from the adapter, so the test needs no layout pass and no visible
     * child views.
     */
    static String languageShown(Activity activity) {
        ListView list = activity.findViewById(R.id.lv);
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void chosenLanguageIsSavedShownAndApplied() {
        // The controller is kept so the first screen can be destroyed later, after the restarted
        // one exists.
        ActivityController<Activity_preferences> controller = Robolectric.buildActivity(Activity_preferences.class).setup();
        Activity_preferences preferences = controller.get();
        assertEquals("System default", languageShown(preferences));

        ((ListView) preferences.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        // The language screen must be started for a result, so it can report the choice back.
        Intent langIntent = shadowOf(preferences).getNextStartedActivityForResult().intent;
        assertEquals(Activity_lang.class.getName(), langIntent.getComponent().getClassName());

        Activity_lang lang = Robolectric.buildActivity(Activity_lang.class, langIntent).setup().get();
        assertEquals("Language", ((Toolbar) lang.findViewById(R.id.toolbar)).getTitle().toString());
        ((ListView) lang.findViewById(R.id.lv)).performItemClick(null, 2, 2);
        // Choosing a language must set RESULT_OK and close the language screen on its own.
        assertEquals(Activity.RESULT_OK, shadowOf(lang).getResultCode());
        assertTrue(lang.isFinishing());

        // the screen restarts; the old one is destroyed after the new one has read the choice
        preferences.onActivityResult(preferences.REQUEST_CODE_LANG, Activity.RESULT_OK, null);
        Intent restart = shadowOf(preferences).getNextStartedActivity();
        Activity_preferences restarted = Robolectric.buildActivity(Activity_preferences.class, restart).setup().get();
        controller.destroy();

        assertEquals("Deutsch", languageShown(restarted));
        // locale_idx in the "pref" file stores the chosen row index, so it must equal the tapped
        // row 2.
        assertEquals(2, restarted.getSharedPreferences("pref", 0).getInt("locale_idx", -1));
        // The configuration check shows the choice is applied to the screen's resources, not only
        // stored.
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
