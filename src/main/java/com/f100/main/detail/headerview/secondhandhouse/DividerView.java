/*
 * A plain View that acts as a horizontal divider: its background color fills a full-width strip
 * whose height and margins are given in dp and converted to pixels. The constructor installs a
 * default thin gray line with 12 dp above and below, and setDivider can replace it at any time.
 * The divider, width and padding queries are answered by SubViewDefaults; getName returns null and
 * stop does nothing.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.depend.utility.UIUtils;
import com.f100.housedetail.R;
import com.f100.main.detail.headerview.DetailCardContainer.SubViewPaddingStyle;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.ss.android.common.view.IDetailSubView;

/**
 * 用于组件间的分割线
 * 这个View已经实现了SubViewPaddingStyle接口
 */
public class DividerView extends View implements SubViewPaddingStyle, IDetailSubView {
    public DividerView(Context context) {
        this(context, null, 0);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化分割线参数
        setDivider(0.5f, getResources().getColor(R.color.f_gray_6), new RectF(0, 12, 0, 12));
    }

    /**
     * 设置分割线
     *
     * @param thicknessDp - 分割线的高度，dp
     * @param color       - 分割线的颜色
     * @param rect        - 设置分割线的相对于父View的间距，dp
     */
    public void setDivider(float thicknessDp, int color, RectF rect) {
        // The converted thickness is raised to at least 1 px before being cast to int, so a 0.5 dp
        // line at density 1 (0.5 px) still gets 1 px instead of 0; at density 3 it is 1.5 px, cast
        // down to 1.
        int height = (int) Math.max(UIUtils.dip2Px(getContext(), thicknessDp), 1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The RectF fields are used as dp margins, not as coordinates: the default RectF(0, 12, 0,
        // 12) gives no side margins and 12 dp above and below.
        lp.leftMargin = (int) com.ss.android.uilib.UIUtils.dip2Pixel(getContext(), rect.left);
        lp.rightMargin = (int) com.ss.android.uilib.UIUtils.dip2Pixel(getContext(), rect.right);
        lp.topMargin = (int) com.ss.android.uilib.UIUtils.dip2Pixel(getContext(), rect.top);
        lp.bottomMargin = (int) com.ss.android.uilib.UIUtils.dip2Pixel(getContext(), rect.bottom);
        setBackgroundColor(color);
        setLayoutParams(lp);
    }

    @Override
    public boolean hasTopDivider() {
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public void setCustomPadding(View content) {
        SubViewDefaults.applyCustomPadding(this, content);
    }

    @Override
    public String getName() {
        // No name is given, so this view has none to report, unlike the named sub-views.
        return null;
    }

    @Override
    public void stop() {

    }

    @Override
    public View getView() {
        return this;
    }
}
