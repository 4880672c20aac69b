/*
 * Lets a View stand in for a text range. getSize measures the view and lays it out unconstrained,
 * then reports its width. draw paints that laid-out view centered between the line's top and
 * bottom, using the size from the last getSize call.
 */
package com.f100.main.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Draws a view in place of the spanned text, vertically centered on the line. The view is
 * measured at its wrapped size when the span is measured.
 */
public class ViewSpan extends ReplacementSpan {
    private final View view;

    public ViewSpan(View view) {
        this.view = view;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (view == null) {
            return 0;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // Laying the view out at the origin gives it its bounds; draw only translates the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (fm != null) {
            // Copying the paint's own metrics keeps the line height set by the font, so a taller
            // view does not grow the line.
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return view.getMeasuredWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (view == null) {
            return;
        }
        canvas.save();
        // Example: top 0, bottom 40 and a view 20 px tall give a center of 20 and a draw offset of
        // 10.
        float lineCenter = (top + bottom) / 2f;
        canvas.translate(x, lineCenter - view.getMeasuredHeight() / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
