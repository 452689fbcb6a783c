/*
 * Keeps one boolean in the private "pref" SharedPreferences file. needsConfirm reads it with a
 * default of false, and saveConfirm sets it to true.
 */
package z4;

import android.content.Context;

/**
 * The user is asked once before a link leaves the app; the answer is kept in "pref".
 */
public abstract class NetworkUtil {
    static final String KEY = "bOtherSiteConfirmed";

    static public boolean needsConfirm(Context context) {
        // Until saveConfirm has run, the key is absent and reads false, so the answer is true.
        return !context.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    static public void saveConfirm(Context context) {
        // apply writes to disk in the background, but it updates the in-memory value at once, so
        // the next needsConfirm already sees true.
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply();
    }
}
