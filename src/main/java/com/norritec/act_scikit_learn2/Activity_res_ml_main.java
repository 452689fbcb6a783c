/*
 * Lists scikit-learn examples and opens the one the user taps. onCreate builds a fixed list of
 * three MlExample entries, binds it to a ListView through ExampleAdapter, and routes each tap to
 * openExample. Locked examples need the pro version. Without it, a purchase dialog offers buying,
 * cancelling or a preview page. With it, copyAndUnzip makes sure the example data is extracted
 * into the work directory before the page opens. Examples without their own activity class are
 * shown by Activity_res_ml_html, which receives the title, the light and derived dark page names,
 * and the example itself as extras.
 */
package com.norritec.act_scikit_learn2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.act_about.Activity_about;
import com.norritec.common.Activity_webview;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import java.io.File;
import java.util.ArrayList;

import a4.ExampleAdapter;
import a4.MlExample;
import e4.PurchaseDialog;
import e4.ResultCallback;
import z4.CipherUtil;
import z4.CloudFileCopier;
import z4.DeviceUtil;
import z4.FileOps;
import z4.NumberParser;
import z4.ThemeHelper;
import z4.ZipExtractor;
import z4.ZipUtil;

public class Activity_res_ml_main extends AppCompatActivity{
    final String logTag = "EECAL";
    Context context = this;

    Myapp app;
    final int typeBasic = 0, typeLite = 1;
    //list view
    ListView listView;
    /**
     * A raw list that holds MlExample objects; openExample casts each one on read.
     */
    ArrayList items = new ArrayList<>();   //arraylist of MlExample
    ExampleAdapter adapter;

    final int requestCode = 999;

    final int stateNone = 0, stateSelected = 1, stateDone = 2;

    public void initListView() {
        listView = findViewById(R.id.lv);
    }


    /**
     * Data counts as missing when MlExample reports that an update is needed or when the expected
     * file is absent from the work directory. Either case forces copyAndUnzip to copy again.
     */
    public boolean isDataMissing() {
        MlExample tmp=new MlExample();
        if (tmp.needsUpdate(context) ) return true;

        String fn= NumberParser.decodeName("piz.nrael_tikics");
        String full_fn = app.getWorkDir() + "/" + fn;
        File f = new File(full_fn);
        if (!f.exists()) return true;
        return false;
    }

    public void copyAndUnzip() {
        // When the data is already in place, the copy and extraction are skipped.
        if (!isDataMissing()) {
            Log.d(logTag, "nc");
            return;
        }

        Log.d(logTag, "c");
        String file_encrypt = ".nrael_tikics/nrael_tikics";
        String fn_encrypt = NumberParser.decodeName(file_encrypt) + new String("pz" + new String("p"));
        String fn_local = app.getWorkDir() + "/" + CloudFileCopier.getFileName(fn_encrypt);

        // Any leftover local copy is removed before the asset is copied over it.
        FileOps.delete(fn_local);
        CloudFileCopier.copyAsset(context, fn_encrypt, fn_local);

        // The asset's extension decides whether an extra decode step runs. When it matches
        // decodeText's result, the file is decoded into a zip beside it, the intermediate copy is
        // deleted, and fn_local then points at the zip.
        String str_hash = NumberParser.getExtension(fn_encrypt);
        String[] str_cmp = {"REhI"};
        if (str_hash.compareToIgnoreCase(decodeText(str_cmp[0])) == 0 ) {
            String fn_zip = unzipArchive(fn_local);
            FileOps.delete(fn_local);
            fn_local = fn_zip;
        }

        // The contents go into scikit_learn/ under the work directory, and the update is recorded
        // through MlExample only after the unzip call returns.
        String dest = app.getWorkDir() + "/scikit_learn/";
        FileOps.makeDirs(dest);
        ZipUtil.unzip(context, fn_local, dest, new String [] {}, false);
        MlExample tmp=new MlExample();
        tmp.markUpdated(context);
    }

    /**
     * Decodes fn into the zip path from getZipPath, deleting any file already there first, and
     * returns that path for copyAndUnzip to extract.
     */
    public String unzipArchive(String fn) {
        ZipExtractor ze = new ZipExtractor();
        String fn_new= getZipPath(fn);
        FileOps.delete(fn_new);
        ze.decodeFile(fn, fn_new);
        return fn_new;
    }

    /**
     * copyAndUnzip uses the result as the extension that marks an asset needing decoding. The key
     * string is reversed before CipherUtil.decrypt is called.
     */
    public String decodeText(String str) {
        String key = new String(new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'});
        key = new StringBuilder(key).reverse().toString();
        return CipherUtil.decrypt(str, key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ml_main);

        //Screen handling. Not allowed in landscape for <7.0
        if (!(DeviceUtil.getScreenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        app = (Myapp) getApplication();

        setTitle(getString(R.string.scikit_learn));
        initListView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.scikit_learn);
        ThemeHelper.apply(this);

        // The list must be filled before the adapter is built, because the adapter is given this
        // same list.
        addExamples();

        adapter = new ExampleAdapter(context, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openExample(position);
            }
        });
    }

    /**
     * Ids run from 0 to 2. Only the third example is locked and unpacked, so it alone goes through
     * the pro check and copyAndUnzip, loads from the work directory, and offers lite users a
     * preview page.
     */
    public void addExamples() {
        items.add(new MlExample(0, getString(R.string.logistic_regression_2feature)
                , "scikit_learn/eg_logistic_2_features.html", R.drawable.ic_item)
                .setEdition(1)
                .setPyFile("scikit_learn/eg_logistic_2_features.py")
                .setIpynbFile("scikit_learn/eg_logistic_2_features.ipynb"));

        items.add(new MlExample(1, getString(R.string.logistic_regression_mult_feature)
                , "scikit_learn/eg_logistic_mult_features.html", R.drawable.ic_item)
                .setEdition(1)
                .setPyFile("scikit_learn/eg_logistic_mult_features.py")
                .setIpynbFile("scikit_learn/eg_logistic_mult_features.ipynb"));

        items.add(new MlExample(2, getString(R.string.polynomial_logistic_regression)
                , "scikit_learn/eg_polynomial_logistic_regression.html", R.drawable.ic_item)
                .setEdition(1)
                .setPyFile("scikit_learn/eg_polynomial_logistic_regression.py")
                .setIpynbFile("scikit_learn/eg_polynomial_logistic_regression.ipynb")
                .setLocked()
                .setUnpacked()
                .setPreviewHtml("scikit_learn/eg_polynomial_logistic_regression_preview.html"));
    }

    public void openExample(final int position) {
        final MlExample tmp = (MlExample) items.get(position);

        // Locked items need the pro version and the unpacked data
        if (tmp.isLocked()) {
            // Lite users see the purchase dialog and the method returns, so the example does not
            // open. The callback captures tmp so the chosen action applies to this example.
            if (app.isProVersion() == false) {
                // Prompt purchase dialog
                String message = getString(R.string.PRO_ITEM);
                PurchaseDialog dlg = new PurchaseDialog();
                dlg.setup(context, this, getString(R.string.MESSAGE), message, getString(R.string.PURCHASE)
                        , getString(R.string.CANCEL), getString(R.string.PREVIEW), 2131230947);
                dlg.show();
                dlg.setCallback(new ResultCallback() {
                    @Override
                    public void onResult(String postAction, int resultId) {
                        handleDialogChoice(resultId, tmp);
                    }
                });
                return;
            }
            // Only pro users reach this point for a locked item. Its data is extracted if missing,
            // so the viewer can load it from the work directory.
            copyAndUnzip();
        }

        // perform open html
        Bundle b;
        // Examples without their own activity class open in the HTML viewer. Any other example
        // starts its own activity with no extras.
        if (tmp.activityClass == null) {
            b = new Bundle();
            b.putString("TITLE", tmp.title);
            b.putString("ASSET_HTML", tmp.html);
            String common_fn= NumberParser.removeExtension(tmp.html);
            // The dark page name is the light name with "_dark" inserted before the extension, so
            // "x.html" becomes "x_dark.html".
            b.putString("ASSET_HTML_DARK", common_fn + "_dark." + NumberParser.getExtension(tmp.html));
            b.putBoolean("bPro", tmp.pro);
            // The whole example is passed so the viewer can read its pro flags and file paths.
            b.putSerializable("MLResData", tmp);

            Intent i = new Intent(context, Activity_res_ml_html.class);
            i.putExtras(b);
            startActivity(i);
        } else {
            Intent i = new Intent(context, tmp.activityClass);
            startActivity(i);
        }
    }

    /**
     * unzipArchive deletes any existing file at this path before decoding into it.
     */
    public String getZipPath(String fn) {
        String dir = NumberParser.getDirectory(fn);
        String short_fn = NumberParser.removeExtension(NumberParser.getFileName(fn));
        // zip file is in the same folder, with the same base name
        String fn_new = dir +"/" + short_fn  + ".zip";
        return fn_new;
    }


    /**
     * Purchase opens the about screen, cancel does nothing, and preview shows the preview page in
     * the generic web viewer, using that page for both themes. Any other result is ignored. The
     * generic viewer takes the keys "html", "html_dark" and "Title", which differ from those
     * Activity_res_ml_html reads.
     */
    public void handleDialogChoice(int resultId, MlExample mlres)
    {
        if (resultId == PurchaseDialog.RESULT_PURCHASE) {
            //buy upgrade
            Intent i = new Intent(context, Activity_about.class);
            startActivity(i);
        } else if (resultId == PurchaseDialog.RESULT_CANCEL) {
            //cancel
        } else if (resultId == PurchaseDialog.RESULT_PREVIEW) {
            //preview
            Bundle b = new Bundle();
            b.putString("html", mlres.previewHtml);
            b.putString("html_dark", mlres.previewHtml);
            b.putString("Title", mlres.title);
            Intent i = new Intent(context, Activity_webview.class);
            i.putExtras(b);
            startActivity(i);
        }
    }
}
