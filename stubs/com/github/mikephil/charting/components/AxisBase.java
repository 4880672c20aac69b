// Stand-in for MPAndroidChart's axis: holds the range, label count, formatter and limit lines it is
// given, and any other setting under its call name. e(float) sets the maximum, d(float) the minimum,
// t() reads the maximum, q() the longest label, m() removes all limit lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Records axis settings without drawing anything: each short-named setter only stores its
 * argument, and q() formats evenly spaced values between the stored minimum and maximum.
 */
public class AxisBase extends ComponentBase {
    protected final List<LimitLine> limitLines = new ArrayList<>();
    protected IAxisValueFormatter valueFormatter;
    protected float axisMaximum;
    protected float axisMinimum;
    protected int labelCount = 6;
    protected boolean forceLabels;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * Stores the count exactly as given, unlike MPAndroidChart, which clamps it to between 2 and
     * 25.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void m() {
        limitLines.clear();
    }

    public void e(float max) {
        this.axisMaximum = max;
    }

    public void d(float min) {
        this.axisMinimum = min;
    }

    public float t() {
        return axisMaximum;
    }

    public String q() {
        if (valueFormatter == null) {
            return "";
        }
        String longest = "";
        int steps = Math.max(1, labelCount - 1);
        for (int i = 0; i <= steps; i++) {
            float value = axisMinimum + (axisMaximum - axisMinimum) * i / steps;
            String label = valueFormatter.getFormattedValue(value, this);
            if (label != null && label.length() > longest.length()) {
                longest = label;
            }
        }
        return longest;
    }

    public void a(boolean value) {
        settings.put("a(boolean)", value);
    }

    public void a(float value) {
        settings.put("a(float)", value);
    }

    public void a(int value) {
        settings.put("a(int)", value);
    }

    public void a(float lineLength, float spaceLength, float phase) {
        settings.put("a(float,float,float)", new float[]{lineLength, spaceLength, phase});
    }

    public void b(boolean value) {
        settings.put("b(boolean)", value);
    }

    public void b(float value) {
        settings.put("b(float)", value);
    }

    public void b(int value) {
        settings.put("b(int)", value);
    }

    public void c(boolean value) {
        settings.put("c(boolean)", value);
    }

    public void c(float value) {
        settings.put("c(float)", value);
    }

    public void d(boolean value) {
        settings.put("d(boolean)", value);
    }

    public void f(boolean value) {
        settings.put("f(boolean)", value);
    }

    public void f(float value) {
        settings.put("f(float)", value);
    }

    public void g(boolean value) {
        settings.put("g(boolean)", value);
    }

    public void g(float value) {
        settings.put("g(float)", value);
    }

    public void h(float value) {
        settings.put("h(float)", value);
    }

    public void i(boolean value) {
        settings.put("i(boolean)", value);
    }

    public void m(float value) {
        settings.put("m(float)", value);
    }
}
