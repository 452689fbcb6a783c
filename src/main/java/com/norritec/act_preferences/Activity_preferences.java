/*
 * Backs the preferences screen, which lists settings rows from a PreferenceData object through
 * PreferenceAdapter and opens the language screen when the first row is tapped. onCreate loads the
 * stored values into PreferenceData before building the list. When the language screen returns,
 * the activity reloads those values, finishes and starts itself again, so the screen is rebuilt in
 * the newly chosen language. onDestroy writes the in-memory values back to storage, so what is
 * held in memory at that moment is what gets saved.
 */
package com.norritec.act_preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_lang.Activity_lang;
import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import g4.PrefSwitcher;

import z3.PreferenceAdapter;
import z4.DeviceUtil;
import z4.ThemeHelper;

public class Activity_preferences extends MyLangCompat {
    /**
     * Request code that ties the language screen's result back to the restart branch in
     * onActivityResult.
     */
    final int REQUEST_CODE_LANG = 1000;

    Myapp app;
    Context context = this;

    PreferenceAdapter adapter;
    PreferenceData preferences;

    ListView listView;


    /**
     * The tapped view's tag must be a String, or the cast throws ClassCastException; that string
     * is passed as the key to PrefSwitcher.setState with 0.
     */
    public void OnCheckBox_Click(View v) {
        String s = (String) v.getTag();
        PrefSwitcher.setState(s, 0);
    }

    public void initListView() {
        listView = findViewById(R.id.lv);
    }

    /**
     * Only row 0 does anything. Taps on any other row are ignored.
     */
    public void onListItemClick(int position) {
        switch (position) {
            case 0:
                openLanguageSettings();
                break;
            case 1:
                /* not used */
                break;
        }
    }

    public void openLanguageSettings() {
        Intent intent = new Intent(context, Activity_lang.class);
        startActivityForResult(intent, REQUEST_CODE_LANG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is never checked, so returning from the language screen by cancelling
        // also reloads and restarts the activity.
        switch (requestCode) {
            case REQUEST_CODE_LANG: {
                // restart this activity; onDestroy then saves the language just chosen
                preferences.loadPreferences(context);
                finish();
                startActivity(getIntent());
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_preferences);

        /* Lock orientation to portrait on small screens */
        double screenInches = DeviceUtil.getScreenInches(this);
        // Written as a negation, so any size below 7.0 locks portrait: 6.1 inches locks it, while
        // 8.0 inches leaves rotation free.
        if (!(screenInches >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setTitle(getString(R.string.preference));
        // The caller sees a cancelled result unless something later replaces it.
        setResult(Activity.RESULT_CANCELED);

        app = (Myapp) context.getApplicationContext();
        initListView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.preference);
        ThemeHelper.apply(this);

        // Loads the stored values, and must come before the adapter, which reads from this object.
        preferences = new PreferenceData(context);
        adapter = new PreferenceAdapter(context, preferences);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onListItemClick(i);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This runs on every destroy, including the finish() that restarts the screen after the
        // language screen, which reloads the values first.
        preferences.savePreferences(context);
    }


}
