// Stand-in for the outside UI library's price-trend chart marker: a RelativeLayout that holds the
// chart, the per-series points and the display flags it is given, for the chart stand-in that draws
// no marker.
package com.ss.android.uilib;

import android.content.Context;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class PriceTrendMarkerView extends RelativeLayout {
    private final IAxisValueFormatter xAxisFormatter;
    private LineChart chartView;
    private boolean reversed;
    private boolean priceOverTenThousand = true;
    private List<List<PointInfo>> entryList = new ArrayList<>();

    public static class PointInfo {
        public final long timestamp;
        public final float price;
        public final float x;
        public final float y;
        public final String timeStr;
        public final String name;

        public PointInfo(long timestamp, float price, float x, float y, String timeStr, String name) {
            this.timestamp = timestamp;
            this.price = price;
            this.x = x;
            this.y = y;
            this.timeStr = timeStr;
            this.name = name;
        }
    }

    public PriceTrendMarkerView(Context context, IAxisValueFormatter xAxisFormatter) {
        super(context);
        this.xAxisFormatter = xAxisFormatter;
    }

    public void setChartView(LineChart chartView) {
        this.chartView = chartView;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setEntryList(List<List<PointInfo>> entryList) {
        this.entryList = entryList;
    }

    public void setPriceOverTenThousand(boolean priceOverTenThousand) {
        this.priceOverTenThousand = priceOverTenThousand;
    }
}
