// Stand-in for the outside UI library's dot page indicator: a horizontal row of PointViews, one per
// page, the current one drawn in the selected colour. Subclasses choose colours, dots and spacing.
package com.ss.android.uilib.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BasePointIndicator {
    private final Context context;
    private final LinearLayout indicatorView;
    private int itemCount;
    private int currentIndex;

    public BasePointIndicator(Context context) {
        this.context = context;
        indicatorView = new LinearLayout(context);
        indicatorView.setOrientation(LinearLayout.HORIZONTAL);
        indicatorView.setGravity(Gravity.CENTER);
    }

    public Context getContext() {
        return context;
    }

    public LinearLayout getIndicatorView() {
        return indicatorView;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        if (currentIndex >= itemCount) {
            currentIndex = 0;
        }
        rebuild();
    }

    public void setCurrentIndex(int index) {
        if (index < 0 || index >= itemCount) {
            return;
        }
        currentIndex = index;
        rebuild();
    }

    public int getPointViewNormalColor() {
        return Color.LTGRAY;
    }

    public int getPointViewSelectedColor() {
        return Color.DKGRAY;
    }

    public PointView createPointDrawable(boolean selected) {
        float size = 6 * context.getResources().getDisplayMetrics().density;
        return new PointView(context, size, selected ? getPointViewSelectedColor() : getPointViewNormalColor());
    }

    public LinearLayout.LayoutParams createItemLayoutParams(int position, boolean selected) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = position == 0 ? 0 : (int) (4 * context.getResources().getDisplayMetrics().density);
        return params;
    }

    private void rebuild() {
        indicatorView.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            boolean selected = i == currentIndex;
            indicatorView.addView(createPointDrawable(selected), createItemLayoutParams(i, selected));
        }
    }
}
