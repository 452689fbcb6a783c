/*
 * Holds the two stored settings, a language index and a boolean flag, and moves them between the
 * private "pref" preferences file and memory. Loading happens in the Context constructor and in
 * loadPreferences; savePreferences writes both values back. The row helpers turn the language
 * index into display text for the settings list, and only row 0 gets a title or name. Parceling
 * writes and reads the two fields in one fixed order, so they survive being passed between
 * components.
 */
package com.norritec.act_preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.norritec.logisticregressionplayground.R;

import java.util.Locale;

public class PreferenceData implements Parcelable {
    /**
     * Index into the language name table in getLanguageName. It must be 0 to 17, and 0 means the
     * system language.
     */
    int localeIndex;
    boolean useVector;
    
    
    public PreferenceData(Context context) {
        loadPreferences(context);
    }

    public static Locale getLocale(Context context) {
        // From API 24 the configuration holds a list of locales, and the first entry is taken.
        // Older versions read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.getResources().getConfiguration().getLocales();
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    public boolean shouldSavePreferences(Context context) {
        return true;
    }

    /**
     * Missing keys fall back to 0 (system language) and false, so a first run starts with these
     * defaults.
     */
    public void loadPreferences(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("pref", context.MODE_PRIVATE);

        localeIndex = sharedPrefs.getInt("locale_idx", 0);
        useVector = sharedPrefs.getBoolean("bUseVector", false);
    }

    /**
     * shouldSavePreferences returns true, so every call writes. commit writes to disk before it
     * returns, on the calling thread.
     */
    public void savePreferences(Context context) {
        if (shouldSavePreferences(context)) {
            Log.d("EECAL", "Save_Preference: changed -> save");
            SharedPreferences.Editor editor = context.getSharedPreferences("pref", context.MODE_PRIVATE).edit();

            editor.putInt("locale_idx", localeIndex);
            editor.putBoolean("bUseVector", useVector);
            editor.commit();
        }
    }

    public boolean isItemEnabled(int position) {
        return false;
    }

    public String getLanguageName(Context context, int position) {

        // The order of this array fixes what each localeIndex means. There are 18 entries, and
        // index 2, for example, yields the LANG_DE string.
        final String[] language = {
                context.getString(R.string.LANG_SYSTEM),
                context.getString(R.string.LANG_EN),
                context.getString(R.string.LANG_DE),
                context.getString(R.string.LANG_FR),
                context.getString(R.string.LANG_IT),
                context.getString(R.string.LANG_ES),
                context.getString(R.string.LANG_PT),

                context.getString(R.string.LANG_TW),
                context.getString(R.string.LANG_CN),
                context.getString(R.string.LANG_JA),
                context.getString(R.string.LANG_KO),

                context.getString(R.string.LANG_RU),
                context.getString(R.string.LANG_TH),
                context.getString(R.string.LANG_VI),

                context.getString(R.string.LANG_MS),
                context.getString(R.string.LANG_HI),
                context.getString(R.string.LANG_IN),
                context.getString(R.string.LANG_TR)
        };

        // A localeIndex outside 0 to 17 throws ArrayIndexOutOfBoundsException here. Rows other
        // than 0 get an empty string.
        switch (position) {
            case 0:
                return language[localeIndex];
            default:
                return "";
        }
    }

    public String getLanguageTitle(Context context, int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.language);
            default:
                return "";
        }
    }

    public boolean isItemChecked(int position) {
        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, flag first and then index, must match the read order in the Parcel
        // constructor.
        dest.writeInt(useVector ? 1 : 0);
        dest.writeInt(localeIndex);
    }


    public static final Parcelable.Creator<PreferenceData> CREATOR = new Parcelable.Creator() {
        public PreferenceData createFromParcel(Parcel in) {
            return new PreferenceData(in);
        }

        public PreferenceData[] newArray(int size) {
            return new PreferenceData[size];
        }
    };

    /**
     * Unlike the Context constructor, this one does not touch SharedPreferences. Both fields come
     * only from the parcel.
     */
    public PreferenceData(Parcel in) {
        useVector = (1 == in.readInt());
        localeIndex = in.readInt();
    }
}
