/*
 * Draws one line series that another screen left in the Myapp application object. onCreate sets up
 * the toolbar, checks the intent flag and the shared entries and style, then hands both to
 * ChartRenderer. If any of them is missing, the screen shows only its empty layout.
 */
package com.norritec.common_chart;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.data.Entry;
import com.norritec.logisticregressionplayground.MyLangCompat;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.List;

import chart.ChartRenderer;
import z4.ThemeHelper;

/**
 * Line chart of the points a screen handed over in Myapp (chartEntries, chartProperty), when started
 * with the extra "data_from_myapp" true.
 */
public class Activity_chart_line_common_linear extends MyLangCompat {
    Myapp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_line_common_linear);
        // The application object is the shared store, so the sending screen must fill chartEntries
        // and chartProperty before starting this activity.
        app = (Myapp) getApplication();

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(R.string.chart);
        setSupportActionBar(toolbar);
        ThemeHelper.apply(this);

        // The handover through Myapp is the only source of points.
        Bundle bd = getIntent().getExtras();
        if (bd == null || !bd.getBoolean("data_from_myapp") || app.chartEntries == null || app.chartProperty == null)
            return;

        // draw takes a list of series. Here there is exactly one: the shared entry list itself,
        // added by reference.
        List<List<Entry>> series = new ArrayList<>();
        series.add(app.chartEntries);

        ChartRenderer renderer = new ChartRenderer(
                findViewById(R.id.combineChart),
                findViewById(R.id.tv_chart_title),
                findViewById(R.id.tv_y_unit),
                findViewById(R.id.tv_x_unit),
                findViewById(R.id.ll_chart),
                findViewById(R.id.ll_chart_all),
                findViewById(R.id.ll_reading),
                findViewById(R.id.tv_reading_x),
                findViewById(R.id.tv_reading_y)
        );
        // colours null: the line takes chartProperty.lineColor; ranges from the points
        renderer.draw(this, this, series, app.chartProperty, null, null, null, true, false);
    }
}
