/*
 * Fills the about screen with the app name, the installed version name, and whether the app runs
 * as pro or lite, which is read from the application object. The toolbar is set up and the theme
 * applied before any text is set.
 */
package com.norritec.act_about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import z4.ThemeHelper;

/**
 * App name, version and edition.
 */
public class Activity_about extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(R.string.about);
        setSupportActionBar(toolbar);
        ThemeHelper.apply(this);

        // Stays empty if the package lookup throws, so the version line then shows only its label.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // own package: always found
        }
        // The cast requires the running application object to be a Myapp, or it throws
        // ClassCastException.
        boolean pro = ((Myapp) getApplication()).isProVersion();
        ((TextView) findViewById(R.id.tv_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version) + " " + version);
        ((TextView) findViewById(R.id.tv_edition)).setText(getString(R.string.edition) + ": "
                + getString(pro ? R.string.edition_pro : R.string.edition_lite));
    }
}
