/*
 * Checks the example list, the example page and the locked example. The page loads an HTML asset
 * and offers py and ipynb downloads, which work only in the pro edition. Dark mode loads a dark
 * page. The locked example offers purchase, preview or cancel. Each test gets a fresh list screen.
 * openExample and chooseLocked tap a row and idle the main looper, so work posted by the tap has
 * run before the test checks anything. The edition flag lives on the shared Myapp, so a test can
 * turn pro on while screens are already open.
 */
package com.norritec.act_scikit_learn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.act_about.Activity_about;
import com.norritec.common.Activity_webview;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExamplesScreenTest {
    final Activity_res_ml_main examples = Robolectric.buildActivity(Activity_res_ml_main.class).setup().get();
    final ListView list = examples.findViewById(R.id.lv);

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a row and builds the page from the intent that tap started, then idles so its loading
     * is done before the test returns it.
     */
    Activity_res_ml_html openExample(int position) {
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(examples).getNextStartedActivity();
        Activity_res_ml_html page = Robolectric.buildActivity(Activity_res_ml_html.class, intent).setup().get();
        idle();
        return page;
    }

    /**
     * Row 2 is the locked example. The dialog message is read before the button is pressed, and
     * the pressed button's effect is left for the caller to check.
     */
    String chooseLocked(int button) {
        list.performItemClick(null, 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        idle();
        return message;
    }

    @Test
    public void listShowsTheThreeExamples() {
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Polynomial Logistic Regression", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The row must carry an icon drawable, not just a name.
        assertNotNull(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable());
    }

    @Test
    public void exampleFilesAreProItemsCopiedAndHandedOn() {
        Activity_res_ml_html page = openExample(0);
        assertEquals("file:///android_asset/scikit_learn/eg_logistic_2_features.html",
                shadowOf(page.<android.webkit.WebView>findViewById(R.id.webView1)).getLastLoadedUrl());
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.toolbar)).getMenu();
        // This example offers py and ipynb downloads but no csv entry.
        assertNotNull(menu.findItem(R.id.menu_py));
        assertNotNull(menu.findItem(R.id.menu_ipynb));
        assertNull(menu.findItem(R.id.menu_csv));

        // In the lite edition, a download shows the lite message and starts nothing.
        shadowOf(page).clickMenuItem(R.id.menu_py);
        assertEquals("This is not available in the lite edition.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(page).getNextStartedActivity());

        ((Myapp) page.getApplication()).setProVersion(true);
        shadowOf(page).clickMenuItem(R.id.menu_ipynb);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The ipynb file must be copied into the export folder with content, and opened through a
        // view intent that grants read access. The first argument prints the actual URI if the
        // check fails.
        assertTrue(view.getDataString(), view.getDataString().endsWith("/export/eg_logistic_2_features.ipynb"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(((Myapp) page.getApplication()).getExportDir(), "eg_logistic_2_features.ipynb").length() > 0);
    }

    @Test
    @Config(qualifiers = "night")
    public void darkModeLoadsTheDarkPage() throws Exception {
        Activity_res_ml_html page = openExample(1);
        assertEquals("file:///android_asset/scikit_learn/eg_logistic_mult_features_dark.html",
                shadowOf(page.<android.webkit.WebView>findViewById(R.id.webView1)).getLastLoadedUrl());
        // AssetManager.open throws IOException if the dark asset is missing, which fails the test.
        page.getAssets().open("scikit_learn/eg_logistic_mult_features_dark.html").close();
    }

    @Test
    public void lockedExampleOffersPurchasePreviewOrCancel() {
        // Cancel closes the dialog without starting anything.
        assertEquals("This example is part of the pro edition.", chooseLocked(AlertDialog.BUTTON_NEGATIVE));
        assertNull(shadowOf(examples).getNextStartedActivity());

        // The purchase choice leads to the about screen.
        chooseLocked(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity_about.class.getName(), shadowOf(examples).getNextStartedActivity().getComponent().getClassName());

        // The preview choice opens the generic web view screen with the preview asset.
        chooseLocked(AlertDialog.BUTTON_NEUTRAL);
        Intent preview = shadowOf(examples).getNextStartedActivity();
        assertEquals(Activity_webview.class.getName(), preview.getComponent().getClassName());
        Activity_webview page = Robolectric.buildActivity(Activity_webview.class, preview).setup().get();
        assertEquals("file:///android_asset/scikit_learn/eg_polynomial_logistic_regression_preview.html",
                shadowOf(page.<android.webkit.WebView>findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    /**
     * With pro on, opening the locked example must load a page whose URL ends in the example's
     * HTML name, yet leave the work directory's scikit_learn folder empty. The folder must exist,
     * because File.list returns null for a path that is not a directory.
     */
    @Test
    public void paidLockedExampleUnpacksNothingFromTheHiddenArchive() {
        Myapp app = (Myapp) examples.getApplication();
        app.setProVersion(true);

        Activity_res_ml_html page = openExample(2);

        assertFalse(new File(app.getWorkDir(), "scikit_learn").list().length > 0);
        assertTrue(shadowOf(page.<android.webkit.WebView>findViewById(R.id.webView1)).getLastLoadedUrl()
                .endsWith("/scikit_learn/eg_polynomial_logistic_regression.html"));
    }
}
