/*
 * Checks that the tutorial list has three rows and that tapping row 1 opens the shared web view
 * screen. That screen must show the row name as its title and load the matching htm asset.
 */
package com.norritec.act_tutorial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.common.Activity_webview;
import com.norritec.logisticregressionplayground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Test
    public void tapOpensThePageInTheWebView() {
        Activity_tutorial_main activity = Robolectric.buildActivity(Activity_tutorial_main.class).setup().get();
        ListView list = activity.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Decision Boundary",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());

        // The tap must start Activity_webview, which is then built from the same intent, as the
        // system would build it.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_webview.class.getName(), intent.getComponent().getClassName());

        Activity_webview page = Robolectric.buildActivity(Activity_webview.class, intent).setup().get();
        // The page title must equal the row name, "Decision Boundary".
        assertEquals("Decision Boundary", page.getTitle().toString());
        WebView webView = page.findViewById(R.id.webView1);
        // getLastLoadedUrl returns the URL last passed to loadUrl, so this checks what was
        // requested, not what was rendered.
        assertEquals("file:///android_asset/machine_learning/ml_logistic_decision_boundary.htm",
                shadowOf(webView).getLastLoadedUrl());
    }
}
