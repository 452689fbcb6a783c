/*
 * Reads the title and asset page name from the starting intent and picks the dark page when one is
 * given and night mode is on. It then loads the chosen page into the web view.
 */
package com.norritec.common;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.R;

import z4.DarkModeUtil;
import z4.ThemeHelper;

/**
 * Shows an asset page. Extras: "html" (asset path), "html_dark" (optional, for night mode),
 * "Title".
 */
public class Activity_webview extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_web);
        // The intent must carry extras, because b is used without a null check.
        Bundle b = getIntent().getExtras();
        String title = b.getString("Title", "");
        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        ThemeHelper.apply(this);

        String html = b.getString("html");
        String htmlDark = b.getString("html_dark");
        if (htmlDark != null && DarkModeUtil.isDarkMode(this)) {
            html = htmlDark;
        }
        WebView webView = findViewById(R.id.webView1);
        // The name is appended to the asset root, so it must be a path relative to the app's
        // assets folder.
        webView.loadUrl("file:///android_asset/" + html);
    }
}
