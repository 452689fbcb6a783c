/*
 * Draws one or more point series into a CombinedChart and fills the title, axis-name and reading
 * views around it. draw resolves one colour per series and falls back to ranges from computeRange
 * when none are given. It then hands everything to the chart, asks for a redraw, and sets the
 * texts through setText so that empty captions are hidden. The views are fixed at construction, so
 * one renderer serves one chart screen.
 */
package chart;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.common_chart.Aaxis_Prop;
import com.norritec.common_chart.LinePropery;

import java.util.List;

import app.ml.Range;

/**
 * Puts series of points, their style and the chart's title and axis names into a chart screen.
 */
public class ChartRenderer {
    CombinedChart chart;
    TextView tv_title, tv_y_unit, tv_x_unit;
    LinearLayout ll_chart, ll_chart_all, ll_reading;
    TextView tv_reading_x, tv_reading_y;

    public ChartRenderer(CombinedChart chart, TextView title, TextView yUnit, TextView xUnit,
                         LinearLayout chartLayout, LinearLayout chartAll, LinearLayout reading,
                         TextView readingX, TextView readingY) {
        this.chart = chart;
        this.tv_title = title;
        this.tv_y_unit = yUnit;
        this.tv_x_unit = xUnit;
        this.ll_chart = chartLayout;
        this.ll_chart_all = chartAll;
        this.ll_reading = reading;
        this.tv_reading_x = readingX;
        this.tv_reading_y = readingY;
    }

    /**
     * @brief draws the series, one colour each
     * @param colours one per series; null means prop.lineColor for all
     * @param x       x range; null means computed from the points
     * @param y       y range; null means computed from the points
     * @param lines   join each series' points (a line chart); false: a scatter chart
     * @param reading show the reading row under the chart
     */
    public void draw(Context ctx, Activity activity, List<? extends List<Entry>> series, LinePropery prop,
                     int[] colours, Range x, Range y, boolean lines, boolean reading) {
        // Series beyond the given colours use prop.lineColor, so three series with two colours
        // draw the third in lineColor.
        int[] c = new int[series.size()];
        for (int i = 0; i < c.length; i++)
            c[i] = (colours != null && i < colours.length) ? colours[i] : prop.lineColor;

        // Each axis is resolved on its own, so a caller may fix x while y follows the data.
        Range rx = (x != null) ? x : computeRange(series, true);
        Range ry = (y != null) ? y : computeRange(series, false);

        // Scatter charts always show points; line charts show them only when prop.drawCircles is
        // set.
        boolean points = !lines || prop.drawCircles;
        chart.setData(series, c, (float) rx.min, (float) rx.max, (float) ry.min, (float) ry.max, lines, points);
        // invalidate makes the view redraw with the new data.
        chart.invalidate();

        setText(tv_title, prop.title);
        setText(tv_x_unit, axisText(prop.xAxisProp, prop.xLabel));
        setText(tv_y_unit, axisText(prop.yAxisProp, prop.yLabel));

        // Both chart containers are made visible on every draw, so a chart that was hidden earlier
        // reappears here.
        ll_chart_all.setVisibility(View.VISIBLE);
        ll_chart.setVisibility(View.VISIBLE);
        ll_reading.setVisibility(reading ? View.VISIBLE : View.GONE);
    }

    /**
     * @brief axis name: the axis property's label (else the plain label), with its unit in brackets
     */
    static String axisText(Aaxis_Prop axis, String label) {
        // Label "Time" with unit "s" gives "Time (s)"; no label gives just "s"; no unit gives
        // "Time".
        String text = (axis != null && axis.label != null && !axis.label.isEmpty()) ? axis.label : label;
        if (text == null)
            text = "";
        if (axis != null && axis.unit != null && !axis.unit.isEmpty())
            text = text.isEmpty() ? axis.unit : text + " (" + axis.unit + ")";
        return text;
    }

    /**
     * @brief shows the text, or hides the view when there is none
     */
    static void setText(TextView tv, String text) {
        tv.setText(text);
        // Null counts as empty here, and TextView shows null text as nothing.
        tv.setVisibility((text == null || text.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    /**
     * @brief min and max of the points' x (or y); 0..1 when there are none
     */
    static Range computeRange(List<? extends List<Entry>> series, boolean onX) {
        Range r = null;
        for (List<Entry> s : series) {
            for (Entry e : s) {
                double v = onX ? e.getX() : e.getY();
                // The first point seeds both ends, so a single point gives min equal to max.
                if (r == null)
                    r = new Range(v, v);
                else
                    r.includeValue(v);
            }
        }
        return (r != null) ? r : new Range(0, 1);
    }
}
