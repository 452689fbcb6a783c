/*
 * Plots each series as circles, pluses or crosses, with optional joining lines, inside an axis box
 * labelled only with the range ends; scale maps every value to pixels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's CombinedChart (not served by a Maven registry): a view that plots
 * series of points, as points and/or joined by lines.
 */
public class CombinedChart extends View {
    private final List<List<Entry>> series = new ArrayList<>();
    private int[] colours = new int[0];
    private float xMin = 0, xMax = 1, yMin = 0, yMax = 1;
    private boolean lines;
    private boolean points = true;

    private final float density;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat numberFormat = new DecimalFormat("0.##");

    /**
     * Only this constructor exists here, whereas MPAndroidChart's CombinedChart also has one
     * taking just a Context and one adding a style attribute.
     */
    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setStrokeWidth(1.5f * density);
    }

    /**
     * @brief sets what to plot; call invalidate() to show it
     * @param series  points of each series, drawn in the given order
     * @param colours one colour per series
     * @param lines   join the points of each series with lines
     * @param points  mark each point (series 0 circle, 1 plus, 2 cross, then again)
     */
    public void setData(List<? extends List<Entry>> series, int[] colours, float xMin, float xMax,
                        float yMin, float yMax, boolean lines, boolean points) {
        // MPAndroidChart's CombinedChart takes its data as one CombinedData object. This setData
        // instead takes raw series, colours and fixed axis ranges, and copies the lists and the
        // colour array.
        this.series.clear();
        for (List<Entry> s : series)
            this.series.add(new ArrayList<>(s));
        this.colours = colours.clone();
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        this.lines = lines;
        this.points = points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // plot area, with room for the axis numbers on the left and below
        float left = 48 * density;
        float top = 12 * density;
        float right = getWidth() - 12 * density;
        float bottom = getHeight() - 24 * density;
        if (right <= left || bottom <= top)
            return;

        // axes, with the range ends written at them
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        float textHeight = textPaint.getTextSize();
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(numberFormat.format(xMin), left, bottom + textHeight + 4 * density, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(numberFormat.format(xMax), right, bottom + textHeight + 4 * density, textPaint);
        canvas.drawText(numberFormat.format(yMin), left - 4 * density, bottom, textPaint);
        canvas.drawText(numberFormat.format(yMax), left - 4 * density, top + textHeight, textPaint);

        float size = 3.5f * density;
        for (int i = 0; i < series.size(); i++) {
            List<Entry> s = series.get(i);
            int colour = i < colours.length ? colours[i] : Color.BLACK;
            linePaint.setColor(colour);
            pointPaint.setColor(colour);

            float lastX = 0, lastY = 0;
            for (int j = 0; j < s.size(); j++) {
                float px = scale(s.get(j).getX(), xMin, xMax, left, right);
                float py = scale(s.get(j).getY(), yMin, yMax, bottom, top);
                if (lines && j > 0)
                    canvas.drawLine(lastX, lastY, px, py, linePaint);
                if (points) {
                    switch (i % 3) {
                        case 0:
                            canvas.drawCircle(px, py, size, pointPaint);
                            break;
                        case 1:
                            canvas.drawLine(px - size, py, px + size, py, pointPaint);
                            canvas.drawLine(px, py - size, px, py + size, pointPaint);
                            break;
                        default:
                            canvas.drawLine(px - size, py - size, px + size, py + size, pointPaint);
                            canvas.drawLine(px - size, py + size, px + size, py - size, pointPaint);
                            break;
                    }
                }
                lastX = px;
                lastY = py;
            }
        }
    }

    /**
     * @brief maps v from min..max onto from..to (the middle when the range is empty)
     */
    private static float scale(float v, float min, float max, float from, float to) {
        if (max <= min)
            return (from + to) / 2;
        return from + (v - min) / (max - min) * (to - from);
    }
}
