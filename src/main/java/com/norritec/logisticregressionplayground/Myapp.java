/*
 * Application-wide holder shared by the screens: the current Dataset, the CSV header choice, chart
 * data handed between screens and the purchase flag, all kept only in memory for the life of the
 * process. It also returns the paths of the work, export and data folders under the app's private
 * files directory, creating them on demand.
 */
package com.norritec.logisticregressionplayground;

import android.app.Application;

import androidx.annotation.VisibleForTesting;

import com.github.mikephil.charting.data.Entry;
import com.norritec.common_chart.LinePropery;

import java.io.File;
import java.util.List;

import app.ml.Dataset;

public class Myapp extends Application {
    /**
     * The purchase state. The app never sets it: it stays unpaid.
     */
    private boolean proVersion = false;
    /**
     * Defaults to false, meaning a header row is expected; ImportDialog stores the user's choice
     * here.
     */
    private boolean noHeader = false;
    /**
     * Null until some screen calls setDataset; readers such as the dataset viewer expect it to be
     * set.
     */
    private Dataset dataset;

    /**
     * Handed from a screen to Activity_chart_line_common_linear.
     */
    public List<Entry> chartEntries;
    public LinePropery chartProperty;

    public boolean isProVersion() {
        return proVersion;
    }

    @VisibleForTesting
    public void setProVersion(boolean proVersion) {
        this.proVersion = proVersion;
    }

    public String getWorkDir() {
        return folder("work");
    }

    public String getExportDir() {
        return folder("export");
    }

    public String getDataFolder() {
        return folder("data");
    }

    private String folder(String name) {
        // mkdirs returns false, ignored here, when the folder already exists or cannot be made;
        // the path is returned either way.
        File dir = new File(getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public Dataset getDataset() {
        return dataset;
    }

    public void setDataset(Dataset dataset) {
        this.dataset = dataset;
    }

    /**
     * @return the CSV import's choice: true when the file has no header row
     */
    public boolean isNoHeader() {
        return noHeader;
    }

    public void setNoHeader(boolean noHeader) {
        this.noHeader = noHeader;
    }
}
