/*
 * Mutable set of chart style options with no constructor, so every field stays false, 0 or null
 * until a caller sets it.
 */
package com.norritec.common_chart;

/**
 * Style of a line or scatter chart.
 */
public class LinePropery {
    public String title;
    public boolean drawValues;
    public boolean drawCircles;
    public int lineColor;
    public boolean fillArea;
    public String xLabel;
    public String yLabel;
    public boolean cubicLine;
    public Aaxis_Prop xAxisProp;
    public Aaxis_Prop yAxisProp;
    public int lineMode;
}
