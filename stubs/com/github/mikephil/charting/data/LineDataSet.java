// Stand-in for MPAndroidChart's line data set: holds its entries and label, and every style setting
// under its call name.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the entries and records each short-named style setter's argument in a map; unlike
 * MPAndroidChart's data set, it computes no y minimum or maximum from the entries.
 */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private final String label;
    private final Map<String, Object> settings = new HashMap<>();

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override
    public int s() {
        return entries.size();
    }

    @Override
    public Entry e(int index) {
        return entries.get(index);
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

    public void c(boolean value) {
        settings.put("c(boolean)", value);
    }

    public void c(float value) {
        settings.put("c(float)", value);
    }

    public void c(int value) {
        settings.put("c(int)", value);
    }

    public void d(boolean value) {
        settings.put("d(boolean)", value);
    }

    public void d(float value) {
        settings.put("d(float)", value);
    }

    public void e(boolean value) {
        settings.put("e(boolean)", value);
    }

    public void e(float value) {
        settings.put("e(float)", value);
    }

    public void f(boolean value) {
        settings.put("f(boolean)", value);
    }

    public void f(float value) {
        settings.put("f(float)", value);
    }

    public void g(int value) {
        settings.put("g(int)", value);
    }

    public void h(boolean value) {
        settings.put("h(boolean)", value);
    }

    public void h(int value) {
        settings.put("h(int)", value);
    }
}
