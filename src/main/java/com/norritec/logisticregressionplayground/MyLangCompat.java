/*
 * Makes every screen that extends it use the language stored as an index under "locale_idx" in the
 * private "pref" preferences. It does this by wrapping the base context in one whose configuration
 * carries that Locale. Index 0, or any index outside the table, leaves the system language in
 * place.
 */
package com.norritec.logisticregressionplayground;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Screen that runs in the language chosen in the preferences ("locale_idx" in "pref").
 */
public class MyLangCompat extends AppCompatActivity {
    /**
     * Same order as PreferenceData's language names; 0 is the system language.
     */
    static final Locale[] LOCALES = {
            null, Locale.ENGLISH, Locale.GERMAN, Locale.FRENCH, Locale.ITALIAN, new Locale("es"),
            new Locale("pt"), Locale.TRADITIONAL_CHINESE, Locale.SIMPLIFIED_CHINESE, Locale.JAPANESE,
            Locale.KOREAN, new Locale("ru"), new Locale("th"), new Locale("vi"), new Locale("ms"),
            new Locale("hi"), new Locale("in"), new Locale("tr")
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the resources loaded by the screen already use the chosen
        // language; a changed preference applies only to screens created afterwards.
        int idx = base.getSharedPreferences("pref", MODE_PRIVATE).getInt("locale_idx", 0);
        if (idx > 0 && idx < LOCALES.length) {
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.setLocale(LOCALES[idx]);
            base = base.createConfigurationContext(config);
        }
        super.attachBaseContext(base);
    }
}
