/*
 * Turns parsed CSV rows into feature and label tables, builds the label-to-class-index map, and
 * writes features, class indices and column names into the given Dataset through its setters.
 * buildLabelMap needs the CsvImporter to have read its rows first. Rows whose cell count differs
 * from the first row are skipped. describeImport formats a summary of an import for display.
 */
package imports;

import android.content.Context;

import com.norritec.act_import_csv.CsvImporter;
import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.ml.Dataset;
import z4.NumberParser;

public abstract class CsvImportHelper {

    /**
     * Loads the CSV into the dataset: every column but the last is a feature, the last one is the
     * class label. Rows whose features are not numbers are left out.
     *
     * @param sortLabels true: class indices follow the sorted labels, false: their first appearance
     * @return label -> class index
     */
    static public Map buildLabelMap(boolean noHeader, CsvImporter csv, Dataset dataset, ImportSetting setting,
                                    boolean sortLabels) {
        List rows = csv.getRows();
        // With a header, row 0 supplies names and the data starts at row 1.
        int first = noHeader ? 0 : 1;
        // The first row fixes the column count. An empty file gives 0 columns, and new String[cols
        // - 1] below then throws NegativeArraySizeException.
        int cols = rows.isEmpty() ? 0 : ((List) rows.get(0)).size();

        List<double[]> features = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int r = first; r < rows.size(); r++) {
            List cells = (List) rows.get(r);
            if (cells.size() != cols) continue;
            double[] x = new double[cols - 1];
            boolean numeric = true;
            for (int c = 0; c < cols - 1; c++) {
                // NaN is the parser's fallback for an unreadable cell, so one bad cell drops the
                // whole row.
                x[c] = NumberParser.parseDouble((String) cells.get(c), Double.NaN);
                numeric &= !Double.isNaN(x[c]);
            }
            if (numeric) {
                features.add(x);
                // The label is the trimmed last cell and need not be numeric.
                labels.add(((String) cells.get(cols - 1)).trim());
            }
        }

        Map<String, Integer> map = new LinkedHashMap<>();
        // With sorting, labels "b", "a", "b" map to a=0 and b=1; without it they map to b=0 and
        // a=1, in order of first appearance. putIfAbsent keeps the first index for a repeated
        // label.
        for (String label : sortLabels ? new TreeSet<>(labels) : labels) {
            map.putIfAbsent(label, map.size());
        }
        double[][] y = new double[labels.size()][1];
        for (int r = 0; r < y.length; r++) {
            // Each row's class index as a double, for example 1.0 for a row labelled b in the
            // sorted example.
            y[r][0] = map.get(labels.get(r));
        }

        String[] names = new String[cols - 1];
        String target = "y";
        for (int c = 0; c < cols - 1; c++) {
            // Without a header, features are named x1, x2 and so on; with one, they take the
            // trimmed header cells.
            names[c] = noHeader ? "x" + (c + 1) : ((String) ((List) rows.get(0)).get(c)).trim();
        }
        if (!noHeader) {
            target = ((String) ((List) rows.get(0)).get(cols - 1)).trim();
        }

        // stored as the dataset classes map them (see LogisticCSVData)
        dataset.setYNormalized(features.toArray(new double[0][]));
        dataset.setXNormalized(y);
        dataset.setClassNames(names);
        dataset.setLabelNames(new String[]{target});
        // Iterating the map gives labels in index order, since LinkedHashMap keeps insertion order
        // and indices are handed out on insertion.
        return map;
    }

    /**
     * @brief short report of an import: file, header use, columns, class labels and row count
     */
    static public String describeImport(Context context, boolean noHeader, String path, String[] headers,
                                        String[] classNames, int rows) {
        // Each line is a localized label, a colon and the value, ending in CR LF; the header line
        // shows Y or N.
        return context.getString(R.string.file) + " : " + NumberParser.getFileName(path) + "\r\n"
                + context.getString(R.string.no_header_row) + " : " + (noHeader ? "Y" : "N") + "\r\n"
                + context.getString(R.string.features) + " : " + String.join(", ", headers) + "\r\n"
                + context.getString(R.string.output) + " : " + String.join(", ", classNames) + "\r\n"
                + context.getString(R.string.no_of_instance) + " : " + rows + "\r\n";
    }
}
