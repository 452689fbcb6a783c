/*
 * Describes one example entry as ExampleAdapter shows it: a numeric id, an icon resource, a title,
 * page and file names, and edition, lock and unpack flags set through chaining setters. The pro
 * flag is derived from the edition inside setEdition. needsUpdate and markUpdated share one stored
 * integer in the private preferences file, so every example reports the same update state.
 * markUpdated has to follow the unpacking for needsUpdate to turn false.
 */
package a4;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * One scikit-learn example: its title, its page and files under the assets (or under the work dir
 * once unpacked), and whether it is a pro item. Setters return the example, so calls chain.
 */
public class MlExample implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Edition values for setEdition. */
    static final int EDITION_FREE = 0, EDITION_PRO = 1;

    /**
     * Version of the unpacked example data. Raise it when the archive changes, so the data is
     * unpacked again.
     */
    static final int DATA_VERSION = 1;
    static final String PREF_NAME = "pref";
    static final String KEY_DATA_VERSION = "ml_example_data_version";

    int id;
    int iconId;
    int edition = EDITION_FREE;
    boolean locked = false;
    boolean unpacked = false;

    public String title = "";
    public String html = "";
    public boolean pro = false;
    /** An activity of its own; null opens the page in Activity_res_ml_html. */
    public Class<?> activityClass = null;
    public String previewHtml = "";
    public String pyFile = "";
    public String ipynbFile = "";
    public String csvFile = "";

    public MlExample() {
    }

    public MlExample(int id, String title, String html, int iconId) {
        this.id = id;
        this.title = title;
        this.html = html;
        this.iconId = iconId;
    }

    /**
     * @brief 0 = free item, 1 = pro item
     */
    public MlExample setEdition(int edition) {
        this.edition = edition;
        // isProItem reads pro while isFreeItem reads edition, so the two agree only when the
        // edition is changed through this setter. An edition other than 0 or 1, such as 2, makes
        // both return false.
        pro = (edition == EDITION_PRO);
        return this;
    }

    public MlExample setPyFile(String pyFile) {
        this.pyFile = pyFile;
        return this;
    }

    public MlExample setIpynbFile(String ipynbFile) {
        this.ipynbFile = ipynbFile;
        return this;
    }

    /**
     * @brief opening it needs the pro version
     */
    public MlExample setLocked() {
        locked = true;
        return this;
    }

    /**
     * @brief its files come from the unpacked data in the work dir, not from the assets
     */
    public MlExample setUnpacked() {
        unpacked = true;
        return this;
    }

    public MlExample setPreviewHtml(String previewHtml) {
        this.previewHtml = previewHtml;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isUnpacked() {
        return unpacked;
    }

    public boolean isProItem() {
        return pro;
    }

    public boolean isFreeItem() {
        return edition == EDITION_FREE;
    }

    /**
     * @brief no .py file to offer, so no menu
     */
    public boolean hidesMenu() {
        // Null and empty count alike, so an example built without setPyFile keeps the default text
        // and hides the menu.
        return pyFile == null || pyFile.length() == 0;
    }

    public boolean hasCsv() {
        return csvFile != null && csvFile.length() > 0;
    }

    /**
     * @brief true when the unpacked data is older than DATA_VERSION (or was never unpacked)
     */
    public boolean needsUpdate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, which differs from DATA_VERSION 1, so on a first run this
        // reports that an update is needed.
        return prefs.getInt(KEY_DATA_VERSION, 0) != DATA_VERSION;
    }

    /**
     * @brief records that the data of DATA_VERSION is unpacked
     */
    public void markUpdated(Context context) {
        // apply writes to disk asynchronously but changes the in-memory preferences at once, so a
        // following needsUpdate in the same process already returns false.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_DATA_VERSION, DATA_VERSION).apply();
    }
}
