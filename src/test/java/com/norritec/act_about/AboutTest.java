/*
 * Starts the about screen and checks that its toolbar title, app name, version line and edition
 * label show the English resource texts.
 */
package com.norritec.act_about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.logisticregressionplayground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void showsNameVersionAndLiteEdition() {
        // setup runs create, start and resume, so the views exist and are filled before they are
        // read.
        Activity_about about = Robolectric.buildActivity(Activity_about.class).setup().get();

        assertEquals("About", ((Toolbar) about.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Logistic Regression Playground", ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("Edition: Lite", ((TextView) about.findViewById(R.id.tv_edition)).getText().toString());
    }
}
