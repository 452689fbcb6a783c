/*
 * Shows the application's current Dataset as a plain table: a header row of column names, then one
 * row of cell texts per data row, optionally capped by the row limit extra. The column count is
 * the feature count plus the output column count. Cells come from getCellText, so number
 * formatting and label display are decided by the dataset.
 */
package com.norritec.group_ml.act_viewer;

import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import app.ml.Dataset;
import z4.ThemeHelper;

/**
 * Table of Myapp's dataset. Extras: "dataset_name", "row_limitation" (-1 or absent: every row, else
 * at most that many rows).
 */
public class Activity_dataset_viewer extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dataset_viewer);
        Bundle b = getIntent().getExtras();
        String name = b == null ? "" : b.getString("dataset_name", "");
        int limit = b == null ? -1 : b.getInt("row_limitation", -1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(name);
        setSupportActionBar(toolbar);
        ThemeHelper.apply(this);

        // the datasets count their rows as outputs and their label columns as samples
        Dataset dataset = ((Myapp) getApplication()).getDataset();
        int rows = dataset.getNumOutputs();
        // A limit of 0 still adds the header but no data rows; a limit above the row count changes
        // nothing.
        if (limit >= 0) {
            rows = Math.min(rows, limit);
        }
        int cols = dataset.getNumFeatures() + dataset.getNumSamples();
        TableLayout table = findViewById(R.id.table);
        TableRow header = new TableRow(this);
        for (int c = 0; c < cols; c++) {
            header.addView(cell(dataset.getColumnName(c)));
        }
        table.addView(header);
        for (int r = 0; r < rows; r++) {
            TableRow row = new TableRow(this);
            for (int c = 0; c < cols; c++) {
                row.addView(cell(dataset.getCellText(r, c)));
            }
            table.addView(row);
        }
    }

    /**
     * Plain TextView with fixed pixel padding, 12 left and right, 4 top and bottom.
     */
    TextView cell(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setPadding(12, 4, 12, 4);
        return tv;
    }
}
