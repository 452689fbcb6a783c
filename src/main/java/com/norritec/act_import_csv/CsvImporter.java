/*
 * Splits each line of a text file on the import setting's delimiter and keeps the cells as one row
 * per line. importCsv creates the instance, fills rows in file order and returns it; getRows hands
 * back that same list.
 */
package com.norritec.act_import_csv;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import imports.ImportSetting;

/**
 * Rows of a CSV file, each a list of its cells.
 */
public class CsvImporter {
    /**
     * Each element is one line's List<String>, added in the order the lines are read.
     */
    List rows = new ArrayList();

    /**
     * @param trimCells  strip the spaces around each cell
     * @param skipBlank  leave out empty lines
     */
    static public CsvImporter importCsv(Context context, Activity activity, ImportSetting setting, String path,
                                        boolean trimCells, boolean skipBlank) {
        CsvImporter csv = new CsvImporter();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line of only whitespace counts as blank.
                if (skipBlank && line.trim().isEmpty()) {
                    continue;
                }
                // Pattern.quote makes the delimiter literal, so "." or "|" is not read as a regex.
                // The limit -1 keeps trailing empty cells, so "a;b;" split on ";" gives three
                // cells.
                List<String> cells = new ArrayList<>(Arrays.asList(line.split(Pattern.quote(setting.delimiter), -1)));
                if (trimCells) {
                    cells.replaceAll(String::trim);
                }
                csv.rows.add(cells);
            }
        } catch (IOException e) {
            // On a read error, including a missing file, only a log line is written, and the rows
            // read so far are still returned.
            Log.d("EECAL", "importCsv: " + e.getMessage());
        }
        return csv;
    }

    public List getRows() {
        return rows;
    }
}
