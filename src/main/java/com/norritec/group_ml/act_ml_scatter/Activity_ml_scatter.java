/*
 * Shows a scatter chart of the shared dataset, which it takes from the application object.
 * onCreate reads a mode from the launching intent, fills the axis and class spinners for that
 * mode, and draws once. Every later spinner selection redraws through the same path: sort the
 * rows, compute axis ranges, split the points into one series per class, render them, then rebuild
 * the legend. In mode 5 the y axis plots an output column and the class split and legend are
 * hidden.
 */
package com.norritec.group_ml.act_ml_scatter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.common_chart.Aaxis_Prop;
import com.norritec.common_chart.LinePropery;
import com.norritec.logisticregressionplayground.Myapp;
import com.norritec.logisticregressionplayground.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.ml.Dataset;
import app.ml.LabeledVector;
import app.ml.Range;
import app.util.DataUtils;
import chart.ChartRenderer;
import z4.ThemeHelper;

/**
 * The spinners, adapters and mode fields are set in onCreate and read on every redraw; drawChart
 * must not run before initSpinners has set data and the adapters.
 */
public class Activity_ml_scatter extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Context context = this;

    int spinner_type; // 5 = input against output, no class split
    int spinner_pos;

    Dataset data;
    Myapp app;

    Spinner sp_x, sp_y, sp_class;

    TextView tv_legend;

    //adapter
    ArrayAdapter ad_x, ad_y, ad_class;

    /**
     * initViews must come before initSpinners and drawChart, because both read the spinner fields
     * it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ml_scatter);
        app = (Myapp) getApplication();
        initViews();
        setTitle(getString(R.string.scatter_chart));

        //toolbar
        Toolbar actionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(actionBarToolbar);
        actionBarToolbar.setTitle(R.string.scatter_chart);
        ThemeHelper.apply(this);

        //get from calling activity
        Bundle bd = getIntent().getExtras();
        // With no extras, spinner_type keeps its default of 0, which selects the class-split mode.
        if (bd != null) {
            spinner_type = bd.getInt("spinner_type");
            spinner_pos = bd.getInt("spinner_pos");
        }

        initSpinners();
        drawChart();
    }

    public void initViews() {
        tv_legend = findViewById(R.id.tv_legend);

        sp_x = findViewById(R.id.spinner_x);
        sp_y = findViewById(R.id.spinner_y);
        sp_class = findViewById(R.id.spinner_class);

        sp_x.setOnItemSelectedListener(this);
        sp_y.setOnItemSelectedListener(this);
        sp_class.setOnItemSelectedListener(this);
    }

    /**
     * Both axis spinners list the same headers, so either axis can show any input column.
     */
    public void initSpinners() {
        data = app.getDataset();

        if (spinner_type == 5) {
            initSpinnersNoClass();
            return;
        }

        String[] headers = data.getHeaders();

        ad_x = new ArrayAdapter(this, android.R.layout.simple_spinner_item, headers);
        ad_x.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_x.setAdapter(ad_x);

        ad_y = new ArrayAdapter(this, android.R.layout.simple_spinner_item, headers);
        ad_y.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_y.setAdapter(ad_y);

        // Starts on the first two columns so the first chart is not a column plotted against
        // itself.
        sp_x.setSelection(0);
        sp_y.setSelection(1);

        // Slot 0 holds the "all" entry and the labels follow from slot 1; drawChart's switch and
        // updateLegend's cat - 1 both undo this shift of one.
        String[] class_arraystring = new String[data.getNumClasses() + 1];
        String[] class_label = data.getFeatureNames();
        class_arraystring[0] = getString(R.string.all);

        for (int i = 0; i < class_label.length; i++)
            class_arraystring[i + 1] = class_label[i];

        ad_class = new ArrayAdapter(this, android.R.layout.simple_spinner_item, class_arraystring);
        ad_class.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_class.setAdapter(ad_class);
    }

    /**
     * Reads the current spinner positions on each call, so it serves both the first draw and every
     * redraw from onItemSelected.
     */
    public void drawChart() {
        int selx = sp_x.getSelectedItemPosition();
        int sely = sp_y.getSelectedItemPosition();
        int selclass = sp_class.getSelectedItemPosition();

        // Rows are rebuilt from the dataset's original arrays on each draw rather than kept
        // between calls.
        ArrayList<LabeledVector> traindata = DataUtils.combine(data.getOriginalY(), data.getOriginalX());
        final int xaxis = selx;
        // Sorts ascending on the selected x column, so every series built below comes out in x
        // order.
        Collections.sort(traindata, new Comparator<LabeledVector>() {
            @Override
            public int compare(LabeledVector o1, LabeledVector o2) {
                if (o1.getValues()[xaxis] > o2.getValues()[xaxis])
                    return 1;
                else if (o1.getValues()[xaxis] == o2.getValues()[xaxis])
                    return 0;
                else
                    return -1;
            }
        });

        Range range_x, range_y;

        // In mode 5 the y range comes from the label columns, matching the y values taken from
        // getLabels further down.
        if (spinner_type == 5) {
            range_x = DataUtils.computeRange(traindata, selx);
            range_y = DataUtils.computeRangeY(traindata, sely);
        } else {
            range_x = DataUtils.computeRange(traindata, selx);
            range_y = DataUtils.computeRange(traindata, sely);
        }

        // create list of x,y for each category
        ArrayList<ArrayList<Entry>> class_xy = new ArrayList<>();

        // Position 0 (and any other) means all classes: one series per class, with plot_class -1
        // as a marker. Positions 1 to 3 give one series for class index position - 1; for example,
        // position 2 gives n = 1 and plot_class = 1.
        int plot_class = 0;
        int n = 1;
        switch (selclass) {
            case 0:
            default:
                n = data.getNumClasses();
                plot_class = -1;
                break;
            case 1:
                n = 1;
                plot_class = 0;
                break;
            case 2:
                n = 1;
                plot_class = 1;
                break;
            case 3:
                n = 1;
                plot_class = 2;
                break;
        }

        // One colour per series: every class, or the single class selected.
        int[] colorlist = new int[n];

        // With 3 classes and "all" selected, this runs for i = 0, 1, 2, and pass i keeps only the
        // rows whose class index is i.
        for (int i = 0; i < n; i++) {
            ArrayList<Entry> e = new ArrayList<>();

            // input against output, no class check
            if (spinner_type == 5) {
                // Mode 5 ignores the class and plots input column selx against output column sely
                // for every row.
                for (int j = 0; j < traindata.size(); j++) {
                    LabeledVector t = traindata.get(j);
                    e.add(new Entry((float) t.getValues()[selx], (float) t.getLabels()[sely]));
                }
            } else // normal case, check output class here
            {
                for (int j = 0; j < traindata.size(); j++) {
                    LabeledVector t = traindata.get(j);
                    // The class comes from the first label only. A row is kept when it matches the
                    // single selected class or, in "all" mode, the class of the current pass.
                    int ys = data.getClassIndex(t.getLabels()[0]);

                    if ((ys == plot_class) || ((plot_class == -1) && (ys == i))) {
                        e.add(new Entry((float) t.getValues()[selx], (float) t.getValues()[sely]));
                    }
                }
            }

            // Colours go by class index, not series position, so a class keeps its colour whether
            // shown alone or with the others.
            if (plot_class == -1)
                colorlist[i] = DataUtils.getClassColor(context, i);
            else
                colorlist[i] = DataUtils.getClassColor(context, plot_class);

            class_xy.add(e);
        }

        // Circles are drawn and the line colour is set, but lineMode and cubicLine are off, so the
        // chart shows points only.
        LinePropery prop_scatter = new LinePropery();
        prop_scatter.title = "";
        prop_scatter.drawValues = false;
        prop_scatter.drawCircles = true;
        prop_scatter.lineColor = ContextCompat.getColor(context, R.color.blue_line);
        prop_scatter.fillArea = false;
        prop_scatter.xLabel = "";
        prop_scatter.yLabel = "";

        prop_scatter.cubicLine = false;
        prop_scatter.xAxisProp = new Aaxis_Prop("", "", 0);
        prop_scatter.yAxisProp = new Aaxis_Prop("", "", 1);

        prop_scatter.lineMode = 0;

        CombinedChart combinedchart = findViewById(R.id.combineChart);
        TextView tv_chart_title = findViewById(R.id.tv_chart_title);
        TextView tv_y_unit = findViewById(R.id.tv_y_unit);
        TextView tv_x_unit = findViewById(R.id.tv_x_unit);
        LinearLayout ll_chart = findViewById(R.id.ll_chart);
        LinearLayout ll_chart_all = findViewById(R.id.ll_chart_all);
        LinearLayout ll_reading = findViewById(R.id.ll_reading);
        TextView tv_reading_x = findViewById(R.id.tv_reading_x);
        TextView tv_reading_y = findViewById(R.id.tv_reading_y);

        // The renderer receives every chart and reading view it needs; they are looked up again on
        // each redraw.
        ChartRenderer renderer = new ChartRenderer(
                combinedchart,
                tv_chart_title,
                tv_y_unit,
                tv_x_unit,
                ll_chart,
                ll_chart_all,
                ll_reading,
                tv_reading_x,
                tv_reading_y
        );

        // colorlist is parallel to class_xy, one colour for each series.
        renderer.draw(context, this, class_xy, prop_scatter, colorlist, range_x, range_y, false, false);

        // The legend is built from the same colour array, so its rows line up with the drawn
        // series.
        updateLegend(colorlist);
    }

    /**
     * Fills x with input headers and y with class names, then hides the class spinner, the legend
     * and their row, since mode 5 has no class filter.
     */
    void initSpinnersNoClass() {
        String[] inputs = data.getHeaders();
        String[] outputs = data.getClassNames();

        ad_x = new ArrayAdapter(this, android.R.layout.simple_spinner_item, inputs);
        ad_x.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_x.setAdapter(ad_x);
        sp_x.setSelection(0);

        ad_y = new ArrayAdapter(this, android.R.layout.simple_spinner_item, outputs);
        ad_y.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_y.setAdapter(ad_y);
        sp_y.setSelection(0);

        sp_class.setVisibility(View.GONE);
        tv_legend.setVisibility(View.GONE);
        LinearLayout ll_output_class;
        ll_output_class = findViewById(R.id.ll_output_class);
        ll_output_class.setVisibility(View.GONE);
    }

    /**
     * Builds one coloured row per series, in the same order as drawChart's colour array.
     */
    public void updateLegend(int[] color_list) {
        if (spinner_type == 5)
            return;
        // This position gives the label for each row: label i when "all" is chosen, otherwise
        // label cat - 1 for the single row.
        int cat = sp_class.getSelectedItemPosition();
        String[] symbol_list = {"O", "+", "X"};
        String[] class_label = data.getFeatureNames();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        int n = color_list.length;

        for (int i = 0; i < n; i++) {
            SpannableString str1;
            String row;
            String strval;
            if (cat == 0)
                strval = class_label[i];
            else
                strval = class_label[cat - 1];

            String linefeed;
            // Only rows before the last get a line break, so the text ends without a trailing
            // blank line.
            if (i == (n - 1))
                linefeed = "";
            else
                linefeed = "\r\n";

            // The symbol follows the series index, so a single-class chart always shows "O"
            // whichever class it plots.
            row = symbol_list[i] + " " + strval + linefeed;
            str1 = new SpannableString(row);
            str1.setSpan(new ForegroundColorSpan(color_list[i]), 0, str1.length(), 0);
            builder.append(str1);
        }
        tv_legend.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Any choice on the x, y or class spinner redraws the whole chart and legend.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        drawChart();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
