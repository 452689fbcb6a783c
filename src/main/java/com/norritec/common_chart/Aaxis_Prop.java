/*
 * Plain holder for one chart axis, with public fields that the constructor sets and any caller may
 * change.
 */
package com.norritec.common_chart;

/**
 * Axis of a chart: its label, its unit and which axis it is (0 x, 1 y).
 */
public class Aaxis_Prop {
    public String label;
    public String unit;
    public int axis;

    public Aaxis_Prop(String label, String unit, int axis) {
        this.label = label;
        this.unit = unit;
        this.axis = axis;
    }
}
