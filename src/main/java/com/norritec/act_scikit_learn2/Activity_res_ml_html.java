/*
 * Shows one machine-learning example as an HTML page in a WebView and lets the user open the
 * example's Python, CSV or notebook file from the action bar. onCreate reads the title, the light
 * and dark page names and the serialized MlExample from the intent extras. It then picks the page
 * by the current dark-mode setting and loads it either from the APK assets or from the app work
 * directory, depending on whether the example is unpacked. onCreateOptionsMenu picks a menu from
 * the example's flags, onOptionsItemSelected routes each item to a gated open method, and openFile
 * resolves the path before handing it to CloudFileCopier.
 */
package com.norritec.act_scikit_learn2;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import a4.MlExample;
import z4.CloudFileCopier;
import z4.DarkModeUtil;
import z4.DialogUtil;
import z4.NumberParser;
import z4.ThemeHelper;

public class Activity_res_ml_html extends AppCompatActivity {
    final String logTag = "EECAL";
    Context context = this;
    /**
     * These start empty rather than null, so the length check and the URL concatenation in
     * onCreate still work when no extras arrive.
     */
    String assetHtml = "", assetHtmlDark = "", title = "";
    MlExample resData;
    Myapp app;
    boolean isPro ;

    public void openPy() {
        // Lite users may not open files of a pro item: they get the lite-limitation message and
        // nothing is copied. Pro users, and any item not marked pro, go straight to openFile.
        if (!app.isProVersion()  && resData.isProItem()) {
            String message = getString(R.string.lite_limitation);
            DialogUtil.showMessage(context, this, message);
            return;
        }
        openFile(resData.pyFile);
    }

    public void openCsv() {
        // Same gate as openPy, applied to the CSV file.
        if (!app.isProVersion()  && resData.isProItem()) {
            String message = getString(R.string.lite_limitation);
            DialogUtil.showMessage(context, this, message);
            return;
        }
        openFile(resData.csvFile);
    }


    public void openIpynb() {
        // Same gate as openPy, applied to the notebook file.
        if (!app.isProVersion()  && resData.isProItem()) {
            String message = getString(R.string.lite_limitation);
            DialogUtil.showMessage(context, this, message);
            return;
        }
        openFile(resData.ipynbFile);
    }


    public void openFile(String fn) {
        // By default the target is the export directory plus the bare file name, so
        // "scikit_learn/eg.py" lands as "<export>/eg.py", and the asset is copied there first.
        String fn_dest = app.getExportDir() + "/" + NumberParser.getFileName(fn);
        // Unpacked examples already sit under the work directory with their relative path kept, so
        // no copy is made and that path is opened directly.
        if (resData.isUnpacked()) {
            fn_dest = app.getWorkDir() + "/" + fn;
        } else {
            CloudFileCopier.copyAsset(context, fn, fn_dest);
        }
        CloudFileCopier.openFile(context, fn_dest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_web);
        app = (Myapp) getApplication();

        initState();

        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            title = b.getString("TITLE");
            assetHtml = b.getString("ASSET_HTML");
            assetHtmlDark = b.getString("ASSET_HTML_DARK");

            // Bundle.getString returns null for a missing key. Each value is replaced by "" so the
            // later concatenation and length check cannot fail.
            if (title == null) title = "";
            if (assetHtml == null) assetHtml = "";
            if (assetHtmlDark == null) assetHtmlDark = "";

            isPro = b.getBoolean("bPro");
            resData = (MlExample) b.getSerializable("MLResData");
        }

        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);

        ThemeHelper.apply(this);

        WebView wv = findViewById(R.id.webView1);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true); //Magnify the page content
        wv.getSettings().setAllowFileAccess(true);

        // When no dark page is given, the light page serves both themes.
        if (assetHtmlDark.length() == 0) {
            assetHtmlDark = assetHtml;
        }

        // Packed examples load from the APK asset folder, and unpacked ones from the work
        // directory on disk. In both cases the dark-mode check picks the light or dark page name.
        if (resData.isUnpacked() == false) {
            if (!DarkModeUtil.isDarkMode(this)) {
                wv.loadUrl("file:///android_asset/" + assetHtml);
            } else {
                wv.loadUrl("file:///android_asset/" + assetHtmlDark);
            }
        } else {
            if (!DarkModeUtil.isDarkMode(this)) {
                wv.loadUrl("file:///" + app.getWorkDir() + "/" + assetHtml);
            } else {
                wv.loadUrl("file:///" + app.getWorkDir() + "/" + assetHtmlDark);
            }
        }
    }

    public void initState() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu. Free items get the free menu. Pro items get one of two
        // pro menus, depending on whether a CSV exists. Items that are neither get no menu.
        if (resData.hidesMenu()) return false;

        // Inflate the menu; this adds items to the action bar if it is present.
        if (resData.isFreeItem()) {
            //Free item
            getMenuInflater().inflate(R.menu.menu_res_ml_free, menu);
            return true;
        } else if  (resData.isProItem()) {
            //Pro item
            if (resData.hasCsv()) {
                getMenuInflater().inflate(R.menu.menu_res_ml_pro_csv, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_res_ml_pro, menu);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Each open method applies its own pro check. Returning true marks the item as handled,
        // and unknown items fall back to the superclass.
        if (id == R.id.menu_py) {
            openPy();
        } else if (id == R.id.menu_ipynb) {
            openIpynb();
        } else if (id == R.id.menu_csv) {
            openCsv();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
