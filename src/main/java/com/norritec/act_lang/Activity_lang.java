/*
 * Builds a one-entry-per-line list from the string resources in NAMES. The tapped list index is
 * the number that gets stored, so the array order is what a saved value means.
 */
package com.norritec.act_lang;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.R;

import z4.ThemeHelper;

/**
 * Language choice. A tap saves its position as "locale_idx" in "pref" and returns RESULT_OK.
 */
public class Activity_lang extends MyLangCompat {
    /**
     * Same order as PreferenceData's language names.
     */
    static final int[] NAMES = {R.string.LANG_SYSTEM, R.string.LANG_EN, R.string.LANG_DE, R.string.LANG_FR,
            R.string.LANG_IT, R.string.LANG_ES, R.string.LANG_PT, R.string.LANG_TW, R.string.LANG_CN,
            R.string.LANG_JA, R.string.LANG_KO, R.string.LANG_RU, R.string.LANG_TH, R.string.LANG_VI,
            R.string.LANG_MS, R.string.LANG_HI, R.string.LANG_IN, R.string.LANG_TR};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(R.string.language);
        setSupportActionBar(toolbar);
        ThemeHelper.apply(this);

        // Names are resolved with getString, so they appear in the activity's current locale.
        String[] names = new String[NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(NAMES[i]);
        }
        ListView listView = findViewById(R.id.lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position equals the NAMES index, so inserting or reordering entries changes what an
            // already saved locale_idx points to. commit writes synchronously, so the value is
            // stored before finish hands control back.
            getSharedPreferences("pref", MODE_PRIVATE).edit().putInt("locale_idx", position).commit();
            // Leaving with Back sets no result, so the caller gets RESULT_CANCELED and nothing is
            // saved.
            setResult(RESULT_OK);
            finish();
        });
    }
}
