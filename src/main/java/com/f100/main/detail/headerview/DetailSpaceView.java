/*
 * A spacer sub view: a frame holding one full-width light gray divider that is 6dp tall by
 * default, with nothing to stop. setHeight resizes the frame and the divider together.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;

public class DetailSpaceView extends FrameLayout implements IDetailSubView {

    private View divider;

    public DetailSpaceView(Context context) {
        super(context);
        initDivider(context);
    }

    /**
     * h is in dp, so h=10 at density 2 gives 20px for both views; the frame must already have
     * layout params, meaning it has been added to a parent.
     */
    public void setHeight(int h) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = UIUtils.dip2Pixel(getContext(), h);
        ViewGroup.LayoutParams dividerParams = divider.getLayoutParams();
        dividerParams.height = layoutParams.height;
        divider.setLayoutParams(dividerParams);
    }

    private void initDivider(Context context) {
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dip2Pixel(getContext(), 6));
        addView(divider, layoutParams);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
