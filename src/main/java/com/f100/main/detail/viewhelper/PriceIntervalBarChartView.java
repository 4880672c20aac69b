/*
 * Draws a fixed-height horizontal bar chart comparing the highest reference price, the current
 * unit price and the lowest reference price. Each row has a text label at the left, a rounded bar
 * whose width is value divided by maxRange times the free width, and the value plus unit after the
 * bar. onDraw draws nothing while maxValue is 0. Otherwise it calls layoutBars once, which stores
 * the free width in needsLayout, and that nonzero value marks layout as done.
 */
package com.f100.main.detail.viewhelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.f100.housedetail.R;

public class PriceIntervalBarChartView extends View {


    private Paint labelPaint;
    private Paint barPaint;
    private Paint highlightLabelPaint;
    private Paint highlightBarPaint;
    private Context context;

    private String unit;
    private int maxValue;
    private int currentValue;
    private int minValue;


    private Point maxValuePoint;
    private Point currentValuePoint;
    private Point minValuePoint;
    private RectF maxBarRect;
    private RectF currentBarRect;
    private RectF minBarRect;
    private int leftPadding;
    private int rightPadding;
    private int barLeft;
    private int maxRange;

    private Point maxLabelPoint;
    private Point currentLabelPoint;
    private Point minLabelPoint;

    /**
     * Holds the free bar width in pixels and doubles as the layout flag: 0 means layoutBars has
     * not run yet.
     */
    private int needsLayout;
    private int barHeight;
    private int cornerRadius;
    private int labelGap;
    private int barOffsetY;
    private int barTopOffset;

    public PriceIntervalBarChartView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // All spacing is converted from dp to pixels once here. Bars are 16dp high with 4dp
        // corners, and the first bar starts 30dp from the top.
        barHeight = (int) UIUtils.dip2Px(this.context, 16);
        cornerRadius = (int) UIUtils.dip2Px(this.context, 4);
        labelGap = (int) UIUtils.dip2Px(this.context, 10);
        barOffsetY = (int) UIUtils.dip2Px(this.context, 4);
        barTopOffset = (int) UIUtils.dip2Px(this.context, 30);
        labelPaint = new Paint();
        barPaint = new Paint();
        highlightLabelPaint = new Paint();
        highlightBarPaint = new Paint();

        labelPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        highlightLabelPaint.setAntiAlias(true);
        highlightBarPaint.setAntiAlias(true);

        labelPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.price_interval_text_size));
        labelPaint.setColor(Color.parseColor("#a1aab3"));

        highlightLabelPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.price_interval_text_size));
        highlightLabelPaint.setColor(Color.parseColor("#299cff"));

        barPaint.setStyle(Paint.Style.FILL);
        // Plain bars use the highlight blue with partial alpha, so only the current price bar is
        // drawn at full strength.
        barPaint.setColor(Color.parseColor("#33299cff"));

        highlightBarPaint.setStyle(Paint.Style.FILL);
        highlightBarPaint.setColor(Color.parseColor("#299cff"));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width follows the parent's spec size, but the height is always 170dp regardless of
        // the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) UIUtils.dip2Px(this.context, 170));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (maxValue == 0) {
            return;
        }

        // After the first layout, later draws reuse the stored rects even if the width changes.
        if (needsLayout == 0) {
            layoutBars(canvas.getWidth());
        }

        // labelPaint is switched to a darker gray for the value texts below, so its label color
        // has to be set again on every draw.
        labelPaint.setColor(Color.parseColor("#a1aab3"));
        canvas.drawText("最高参考价", 0f, maxLabelPoint.y, labelPaint);
        canvas.drawText("当前单价", 0f, currentLabelPoint.y, labelPaint);
        canvas.drawText("最低参考价", 0f, minLabelPoint.y, labelPaint);

        canvas.drawRoundRect(maxBarRect, cornerRadius, cornerRadius, barPaint);
        canvas.drawRoundRect(currentBarRect, cornerRadius, cornerRadius, highlightBarPaint);
        canvas.drawRoundRect(minBarRect, cornerRadius, cornerRadius, barPaint);

        labelPaint.setColor(Color.parseColor("#8a9299"));
        canvas.drawText(String.valueOf(maxValue) + unit, maxValuePoint.x, maxValuePoint.y, labelPaint);
        canvas.drawText(String.valueOf(currentValue) + unit, currentValuePoint.x, currentValuePoint.y, highlightLabelPaint);
        canvas.drawText(String.valueOf(minValue) + unit, minValuePoint.x, minValuePoint.y, labelPaint);

    }

    private void layoutBars(int width) {
        // Example: width 1000 px, zero paddings and 20dp = 60 px at density 3 gives 940. A
        // maxValue of 30000 with maxRange 40000 then gives a max bar of 705 px.
        needsLayout = width - leftPadding - rightPadding - (int) UIUtils.dip2Px(context, 20);
        int maxBarWidth = (int) (needsLayout * ((float) maxValue / maxRange));
        int currentBarWidth = (int) (needsLayout * ((float) currentValue / maxRange));
        int minBarWidth = (int) (needsLayout * ((float) minValue / maxRange));
        maxBarRect = new RectF(barLeft, barTopOffset, barLeft + maxBarWidth, barTopOffset + barHeight);
        // Rows are stacked with a 30dp gap between bars, so the current bar starts barHeight +
        // 30dp below the first and the min bar another barHeight + 30dp lower.
        currentBarRect = new RectF(barLeft, barTopOffset + barHeight + (int) UIUtils.dip2Px(context, 30), barLeft + currentBarWidth, barTopOffset + 2 * barHeight + (int) UIUtils.dip2Px(context, 30));
        minBarRect = new RectF(barLeft, barTopOffset + (2 * barHeight) + (int) UIUtils.dip2Px(context, 60), barLeft + minBarWidth, barTopOffset + (3 * barHeight) + (int) UIUtils.dip2Px(context, 60));

        // Each label's baseline sits 4dp above the bottom of its bar, and the value text shares
        // that baseline.
        maxLabelPoint = new Point(0, ((int) maxBarRect.bottom - barOffsetY));
        currentLabelPoint = new Point(0, ((int) currentBarRect.bottom - barOffsetY));
        minLabelPoint = new Point(0, ((int) minBarRect.bottom - barOffsetY));

        // Value text starts labelGap minus 2 px to the right of the bar's end, so it moves with
        // the bar's width.
        maxValuePoint = new Point(((int) maxBarRect.right + labelGap - 2), maxLabelPoint.y);
        currentValuePoint = new Point(((int) currentBarRect.right + labelGap - 2), currentLabelPoint.y);
        minValuePoint = new Point(((int) minBarRect.right + labelGap - 2), minLabelPoint.y);
    }

    public PriceIntervalBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceIntervalBarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
