/*
 * Draws a price trend line chart with several series using the MPAndroidChart library, and reports
 * taps on it. setData reads the series from last to first and divides each price string by 100.
 * For each series it builds one line data set and one list of marker points, then configures the
 * axes, legend and touch behaviour. The y range comes from computeAxisRange, and that range
 * decides whether the labels and the marker show prices in units of ten thousand. Tapping a point
 * calls highlightEntries, which highlights every series at that x, and then sends a report built
 * from the setReportParams values.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.helper.TimeUtils;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.PriceTrendMarkerView;
import com.ss.android.uilib.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PriceTrendView extends RelativeLayout implements IDetailSubView {

    private TextView titleView;
    public LineChart lineChart;
    /**
     * Starts true. setData sets it false when yAxis.t() is below 10000 and back to true otherwise,
     * restoring the layout's unit text.
     */
    public boolean priceOverTenThousand = true;
    /**
     * Shows the price unit; setData switches its text between the yuan string and defaultUnitText.
     */
    private TextView unitView;
    /**
     * The layout's original unit text, saved on the first setData call so that a later call can
     * restore it.
     */
    private CharSequence defaultUnitText;

    public void setTitleShow(boolean showTitle) {
        UIUtils.setViewVisibility(titleView, showTitle ? VISIBLE : GONE);
    }

    /**
     * Adds a dashed vertical limit line on the x axis at the entry's x; highlightEntries uses it
     * to mark the tapped column.
     */
    private void addLimitLine(Entry line) {
        LimitLine limitLine = new LimitLine(line.getX());
        limitLine.enableDashedLine(10f, 0f, 0f);
        limitLine.a(Color.parseColor("#999999"));
        limitLine.a(0.5f);
        limitLine.b(line.getY());
        lineChart.getXAxis().addLimitLine(limitLine);


    }

    public String enterFrom;
    public String elementFrom;
    public String logPb;

    public String groupId;
    private Context context;

    public PriceTrendView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * These arrays are indexed by the series' position in the list passed to setData, and each
     * holds three entries.
     */
    private String[] lineColors = new String[]{"#fe5500", "#f5bf67", "#999999"};
    private String[] textColors = new String[]{"#ffffff", "#ffffff", "#ffffff"};
    private String[] fillColors = new String[]{"#fe5500", "#f5bf67", "#bebebe"};
    private String accentColor = "#fe5500";
    private String gridColor = "#e8e8e8";
    private String axisColor = "#e8e8e8";
    private float[] dashPattern = {3.5f, 5.5f};

    /**
     * Maps an x index to its month label for the x axis formatter. setData fills it from the
     * longest series it has read.
     */
    public SparseArray<String> xLabels = new SparseArray<>();

    private void initView(Context context) {
        this.context = context;
        addView(SkinManager.getInstance().inflate(context, this, R.layout.detail_query_price_trend_analysis_view, true));
        titleView = findViewById(com.f100.housedetail.R.id.detail_house_price_trend_analysis_title);
        unitView = findViewById(com.f100.housedetail.R.id.chart_unit);
        lineChart = findViewById(com.f100.housedetail.R.id.price_trend_chart);

        // 不需要chart图的描述符
        if (lineChart != null && lineChart.getDescription() != null) {
            lineChart.getDescription().e(false);
        }
        lineChart.setBitmapConfig(Bitmap.Config.ARGB_4444);

    }

    /**
     * Holds one list of marker points per series, in the same reversed order as the data sets; the
     * marker view receives this list.
     */
    final List<List<PriceTrendMarkerView.PointInfo>> entryGroups = new ArrayList<>();

    public void setData(List<HouseDetailInfo.PriceTrendItem> items) {
        try {//这里做容错处理，万一因为某种原因，chart画不出来，至少不要让页面显示异常。
            ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            // The marker view holds this same list, so the list is refilled in place rather than
            // replaced.
            entryGroups.clear();
            int maxPosition = 0;
            // minY starts at Integer.MAX_VALUE and maxY at 0. The first price therefore lowers
            // minY, and any positive price raises maxY.
            float maxY = 0;
            float minY = Integer.MAX_VALUE;
            // Series are read from last to first, so lineDataSets and entryGroups hold them in
            // reverse order, while styleDataSet still gets the original index i.
            for (int i = items.size() - 1; i >= 0; i--) {
                HouseDetailInfo.PriceTrendItem item = items.get(i);
                if (item == null) {
                    // A null series or a null values list ends the loop, so series earlier in the
                    // list are not drawn.
                    break;
                }
                List<HouseDetailInfo.PriceTrendItem.ValuesItem> valuesItems = item.getValues();
                if (valuesItems == null) {
                    break;
                }
                // maxPosition tracks the last index of the longest series seen so far.
                if (maxPosition < valuesItems.size() - 1) {
                    maxPosition = valuesItems.size() - 1;
                }
                List<Entry> entryList = new ArrayList<>();
                List<PriceTrendMarkerView.PointInfo> highLightPoints = new ArrayList<>();

                for (int iPosition = 0; iPosition < valuesItems.size(); iPosition++) {//这一层是根据时间的
                    HouseDetailInfo.PriceTrendItem.ValuesItem values = valuesItems.get(iPosition);
                    float price = 0;
                    try {
                        // Prices arrive as strings and are divided by 100, so "5230000" becomes
                        // 52300. An empty or unparsable string gives 0, which also pulls minY down
                        // to 0.
                        price = !TextUtils.isEmpty(values.getPrice()) ? Float.valueOf(values.getPrice()) / 100 : 0;
                    } catch (Throwable e) {
                    }

                    if (price < minY) {
                        minY = price;
                    }

                    if (price > maxY) {
                        maxY = price;
                    }

                    float x = iPosition;//采用索引值做横坐标
                    entryList.add(new Entry(x, price));

                    // This is true when the series is at least as long as every series read before
                    // it, so its months overwrite the labels at the same indexes.
                    if (maxPosition == valuesItems.size() - 1) {
                        xLabels.put(iPosition, TimeUtils.getMonthFromTimestamp(values.getTimestamp()) + "月");//以最长的数据列表生成横坐标的月份刻度

                    }

                    // Names longer than 10 characters are cut to 10 characters plus "..", the same
                    // label the data set gets.
                    PriceTrendMarkerView.PointInfo p = new PriceTrendMarkerView.PointInfo(
                            values.getTimestamp(),
                            price,
                            x,
                            price,
                            values.getTimeStr(),
                            (item.getName().length() > 10 ? item.getName().substring(0, 10) + ".." : item.getName()));//点上面弹出来的信息
                    highLightPoints.add(p);
                }
                entryGroups.add(highLightPoints);

                LineDataSet lineDataSet = new LineDataSet(entryList, (item.getName().length() > 10 ? item.getName().substring(0, 10) + ".." : item.getName()));
                styleDataSet(i, lineDataSet);
                lineDataSets.add(lineDataSet);
            }
            LineData data = new LineData(lineDataSets);
            lineChart.setData(data);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.e(true);
            xAxis.a(false);
            xAxis.c(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.c(maxPosition);
            xAxis.e(getResources().getColor(com.f100.housedetail.R.color.ssxinzi3));
            xAxis.l(11f);
            xAxis.m(0f);
            xAxis.k(10f);
            xAxis.a(10f, 10f, 0f);
            xAxis.f(true);
            // Months are looked up by the integer part of the x value; an index with no label
            // prints a single space.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String xString = xLabels.get((int) value);
                    if (TextUtils.isEmpty(xString)) {
                        return " ";
                    } else {
                        return xString;
                    }

                }
            });

            YAxis rightYAxis = lineChart.getAxisRight();
            rightYAxis.e(false);

            YAxis yAxis = lineChart.getAxisLeft();

            // Element 0 of computeAxisRange is the upper bound and element 1 the lower bound; both
            // calls use the same inputs, so they agree.
            yAxis.e(computeAxisRange(maxY, minY).get(0));
            yAxis.d(computeAxisRange(maxY, minY).get(1));
            yAxis.a(true);
            yAxis.b(0.5f);
            yAxis.c(true);
            yAxis.k(1f);
            yAxis.i(false);
            yAxis.h(0f);
            yAxis.b(false);
            yAxis.a(Color.parseColor(axisColor));
            yAxis.b(Color.parseColor(gridColor));
            yAxis.g(true);
            yAxis.d(true);


            yAxis.c(60f);
            yAxis.f(false);
            // Five labels are forced, which matches the four equal steps that computeAxisRange
            // lays out around its midpoint.
            yAxis.setLabelCount(5, true);//label的个数
            yAxis.j(10f);
            yAxis.e(getResources().getColor(com.f100.housedetail.R.color.ssxinzi3));
            yAxis.l(11f);
            // Only the first call records the layout's unit text, so later calls can put it back
            // after switching to yuan.
            if (defaultUnitText == null) {
                defaultUnitText = unitView.getText();
            }
            if (yAxis.t() < 10000) {
                priceOverTenThousand = false;
                unitView.setText(getResources().getString(R.string.price_unit_yuan));
            } else {
                priceOverTenThousand = true;
                unitView.setText(defaultUnitText);
            }


            // The flag is read when labels are drawn. In ten-thousand mode, 52000 becomes 5.2 and
            // prints as "5.20" after half-even rounding to two places; otherwise the value is cut
            // to an int, so 8500.7 prints as "8500".
            yAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    if (priceOverTenThousand) {
                        float val = value / 10000;
                        try {
                            return new BigDecimal(val).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This fallback covers values BigDecimal rejects, such as NaN or
                            // infinity.
                            return "" + val;
                        }
                    } else {
                        return String.valueOf((int) value);
                    }
                }
            });

            xAxis.b(true);
            xAxis.b(Color.parseColor(gridColor));
            xAxis.a(1f);
            xAxis.g(0.2f);
            xAxis.f(0.2f);
            xAxis.k(6.5f);
            //数据高亮弹出框的显示
            PriceTrendMarkerView mv = new PriceTrendMarkerView(getContext(), new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return xAxis.q().toString();
                }
            });

            mv.setChartView(lineChart);
            mv.setReversed(true);
            // The marker gets the same entryGroups list, so its point groups line up with the data
            // set indexes used in highlights.
            mv.setEntryList(entryGroups);
            // The flag is passed by value, so the marker keeps this call's unit mode until the
            // next setData.
            mv.setPriceOverTenThousand(priceOverTenThousand);
            lineChart.setMarker(mv);//设置highlight后弹出的具体信息窗口

            Legend legend = lineChart.getLegend();
            legend.l(12f);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//图例位置
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.a(9f);
            legend.b(10f);
            legend.c(4f);
            legend.j(-30f);
            legend.b(true);
            legend.a(false);

            lineChart.setDrawBorders(false);
            // Zoom, pinch and drag are turned off, so the chart stays fixed while taps still
            // select points.
            lineChart.setDoubleTapToZoomEnabled(false);// 设置是否可以通过双击屏幕放大图表
            lineChart.setPinchZoom(false);
            lineChart.setDragEnabled(false);//是否可以拖拽
            lineChart.setScaleXEnabled(false);//缩放
            lineChart.setScaleYEnabled(false);//缩放
            lineChart.setHighlightPerDragEnabled(false);//拖拽高亮

            lineChart.setExtraTopOffset(10f);
            lineChart.setExtraBottomOffset(2f);
            lineChart.setExtraLeftOffset(-10f);
            lineChart.setExtraRightOffset(-10f);

            // enterFrom and the other report fields are read when a point is tapped, so
            // setReportParams may be called before or after setData.
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onNothingSelected() {
                    lineChart.getXAxis().m();
                }

                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // lineDataSets is the list built above, so highlighting covers every series
                    // drawn by this setData call.
                    highlightEntries(e, lineDataSets);
                    ReportHelper.reportClickPriceTrend(enterFrom, elementFrom, logPb, groupId);
                }
            });
        } catch (Throwable e) {

        }


    }


    /**
     * Applies the shared line style; index picks the line color from lineColors and must be 0, 1
     * or 2.
     */
    private void styleDataSet(int index, LineDataSet lineDataSet) {
        lineDataSet.e(2f);
        lineDataSet.c(true);
        lineDataSet.g(Color.parseColor(lineColors[index]));
        lineDataSet.c(4f);
        lineDataSet.d(2f);
        lineDataSet.h(Color.TRANSPARENT);

        lineDataSet.d(true);
        lineDataSet.c(Color.parseColor(lineColors[index]));
        lineDataSet.f(1f);

        lineDataSet.a(10f, 10f, 0f);

        lineDataSet.a(true);
        lineDataSet.a(getContext().getResources().getColor(com.f100.housedetail.R.color.gray_2));
        lineDataSet.e(false);

        lineDataSet.h(false);
        lineDataSet.a(9f);
        lineDataSet.b(false);

    }

    //计算y轴的上、下边界，保证所有数据点都落在范围内，返回[上界, 下界]
    private ArrayList<Float> computeAxisRange(float max, float min) {
        // For max 52300 and min 50100: the range is 2200 and the step is 550, raised to 1000
        // because min is over 10000. halfCount is floor(51200 / 1000) * 1000 = 51000, which gives
        // 49000 to 53000. That span already covers both ends, so [53000, 49000] is returned.
        ArrayList<Float> maxMin = new ArrayList<>();
        float range = max - min;
        // The starting step is a quarter of the range, because the axis spans four steps: two
        // below halfCount and two above it.
        float fiveGrad = range / 4;
        if (min > 10000 && fiveGrad < 1000) {
            fiveGrad = 1000;
        }
        int ceilType = 0;
        float ceilCount = 0;
        float halfCount = 0;
        // The step size picks a rounding grain: thousands above 900, hundreds above 90, tenths
        // below 0.9, and whole units otherwise. ceilType records the choice for the widening loop
        // below.
        if (fiveGrad > 900) {
            ceilCount = (int) (Math.ceil(fiveGrad / 1000.0) * 1000.0);
            halfCount = (int) (Math.floor((min + range / 2) / 1000.0) * 1000.0);
            ceilType = 1;
        } else if (fiveGrad > 90) {
            ceilCount = (int) (Math.ceil(fiveGrad / 100.0) * 100.0);
            halfCount = (int) (Math.ceil((min + range / 2) / 100.0) * 100.0);
            ceilType = 2;
        } else if (fiveGrad < 0.9f) {
            ceilCount = (float) (Math.ceil(fiveGrad * 10) / 10);
            // Steps that round to 0.4 or 0.6 become 0.5.
            if (ceilCount == 0.4f || ceilCount == 0.6f) {
                ceilCount = 0.5f;
            }
            halfCount = (float) (Math.floor((min + range / 2) * 10) / 10);
            ceilType = 3;
        } else {
            ceilCount = (float) (Math.ceil(fiveGrad));
            halfCount = (float) (Math.floor(min + range / 2));
            ceilType = 4;
        }
        // maxTemp holds the lower bound and minTemp the upper bound, each two steps away from
        // halfCount.
        float countMax = ceilCount * 2;
        float maxTemp = halfCount - countMax;
        float minTemp = halfCount + countMax;
        // The step grows by the grain that ceilType chose until the span covers both max and min.
        while (minTemp < max || maxTemp > min) {
            switch (ceilType) {
                case 1:
                    ceilCount += 1000;
                    break;
                case 2:
                    ceilCount += 100;
                    break;
                case 3:
                    ceilCount += 10;
                    break;
                case 4:
                    ceilCount += 1;
                    break;
            }
            countMax = ceilCount * 2;
            maxTemp = halfCount - countMax;
            minTemp = halfCount + countMax;
        }
        // A lower bound below zero is raised to 0, so the returned lower bound is never negative.
        if (maxTemp < 0) {
            maxTemp = 0;
        }
        // The result is returned as [upper, lower].
        maxMin.add(minTemp);
        maxMin.add(maxTemp);
        return maxMin;
    }

    /**
     * Finds every point in dataSets whose x equals the tapped entry's x, highlights them together,
     * and places a limit line at the highest of them.
     */
    public void highlightEntries(Entry entry2, ArrayList<ILineDataSet> dataSets) {
        ArrayList<Highlight> dList = new ArrayList<>();
        lineChart.getXAxis().m();
        // fakeEntry is replaced by any matching point whose y is above its current y, so it ends
        // up holding the highest match.
        Entry fakeEntry = new Entry();
        boolean only = false;
        for (int dataIndex = 0; dataIndex < dataSets.size(); dataIndex++) {
            ILineDataSet dataSet = dataSets.get(dataIndex);
            int e = dataSet.s();
            if (dataSet instanceof LineDataSet) {
                ((LineDataSet) dataSet).f(false);
            }
            for (int i = 0; i < e; i++) {//遍历所有的曲线，找出和当前坐标X一样的点
                Entry findEntry = dataSet.e(i);

                if (findEntry.getX() == entry2.getX()) {
                    // dataIndex is the position in dataSets, which setData built in reverse item
                    // order.
                    dList.add(new Highlight(findEntry.getX(), findEntry.getY(), dataIndex));


                    if (findEntry.getY() > fakeEntry.getY()) {//找出最大值
                        fakeEntry.setY(findEntry.getY());
                        fakeEntry.setX(findEntry.getX());
                    }

                    // Only the first matching point, in data set order, is flagged to draw the
                    // marker; the others are cleared so that just one popup appears.
                    if (!only) {
                        findEntry.setShouldDrawMarker(true);
                        only = true;
                    } else {
                        findEntry.setShouldDrawMarker(false);
                    }

                }
            }
        }

        addLimitLine(fakeEntry);
        // highlightValues takes an array, so the list is copied into an array of the same size.
        Highlight[] dArr = new Highlight[dList.size()];

        for (int i = 0; i < dList.size(); i++) {
            dArr[i] = dList.get(i);
        }

        lineChart.highlightValues(dArr);


    }

    /**
     * These values are stored for the tap report sent from the selection listener that setData
     * installs.
     */
    public void setReportParams(String enterFrom, String elementFrom, String logPb, String groupId) {
        this.enterFrom = enterFrom;
        this.elementFrom = elementFrom;
        this.logPb = logPb;
        this.groupId = groupId;
    }


    @Override
    public String getName() {
        return "price_trend";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
