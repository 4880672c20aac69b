// Stand-in for MPAndroidChart's line chart: a plain View that holds the data, axes, legend, marker
// and settings it is given and draws nothing. A tap selects the entry of the first data set nearest
// the tapped x position and tells the selection listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Holds the data, components and settings it is given but draws nothing, unlike MPAndroidChart's
 * LineChart. The zoom, drag, border, offset and bitmap settings are only stored, and no gesture
 * but a tap is handled.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private View marker;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener selectedListener;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private boolean drawBorders;
    private boolean doubleTapToZoomEnabled = true;
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private float extraTopOffset;
    private float extraBottomOffset;
    private float extraLeftOffset;
    private float extraRightOffset;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void setMarker(View marker) {
        this.marker = marker;
    }

    public void highlightValues(Highlight[] highlights) {
        this.highlighted = highlights;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setBitmapConfig(Bitmap.Config config) {
        this.bitmapConfig = config;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    public void setExtraTopOffset(float offset) {
        this.extraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setExtraLeftOffset(float offset) {
        this.extraLeftOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        this.extraRightOffset = offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || selectedListener == null) {
            return super.onTouchEvent(event);
        }
        Entry entry = findEntry(event.getX());
        if (entry == null) {
            highlighted = null;
            selectedListener.onNothingSelected();
        } else {
            Highlight highlight = new Highlight(entry.getX(), entry.getY(), 0);
            highlighted = new Highlight[]{highlight};
            selectedListener.onValueSelected(entry, highlight);
        }
        performClick();
        return true;
    }

    private Entry findEntry(float touchX) {
        if (data == null || data.getDataSets().isEmpty() || getWidth() <= 0) {
            return null;
        }
        ILineDataSet set = data.getDataSets().get(0);
        if (set.s() == 0) {
            return null;
        }
        float maxX = set.e(set.s() - 1).getX();
        float minX = set.e(0).getX();
        // Maps the tap linearly from the view width onto the span between the x values of set.e(0)
        // and set.e(set.s() - 1), ignoring chart offsets, zoom and all other data sets.
        // MPAndroidChart instead converts pixels through the chart's transformer and searches
        // every set.
        float x = minX + (maxX - minX) * touchX / getWidth();
        Entry nearest = null;
        for (int i = 0; i < set.s(); i++) {
            Entry entry = set.e(i);
            if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = entry;
            }
        }
        return nearest;
    }
}
