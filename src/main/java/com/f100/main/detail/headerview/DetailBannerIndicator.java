/*
 * Builds and drives the tab-style indicator under a detail banner: a page counter plus one
 * labelled tab per media type present. attachTo must run first, because it inflates the layout
 * into the given parent and looks up every view the other methods use. bindIndicators then creates
 * tabs in the fixed typeFlags order, and updateSelection keeps the counter and the selected tab in
 * step with the banner page. Tab clicks turn a type back into its first overall position for the
 * listener.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.banner.IBannerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DetailBannerIndicator implements IBannerIndicator {

    private View indicatorRoot;
    private RelativeLayout bottomContent;
    private FrameLayout gradientLayout;
    private TextView indexText;
    private View greyGradient;
    private View whiteGradient;
    private Context context;
    private LinearLayout indicatorLayout;

    //指示器显示的类型顺序：VR、视频、街景、图片、户型、样板间
    private int[] typeFlags = new int[]{
            16,
            2,
            64,
            4,
            8,
            32
    };

    /**
     * Callback for the owner. onPageTypeSelected receives the first overall position of a clicked
     * type and its report key. onPageSelected relays each selection passed to updateSelection.
     */
    public interface OnIndicatorSelectListener {
        void onPageTypeSelected(int pos, String type);
        void onPageSelected(int totalPos, int type, int total, int pos);
    }


    /**
     * Holds the label views in creation order. bindIndicators appends to it, and both click
     * handling and selection walk it in that order.
     */
    public List<TextView> indicatorViews = new ArrayList<>();
    private boolean visible = true;
    public OnIndicatorSelectListener pageChangeListener;

    /**
     * Has no effect before attachTo. When visible, the gradient strip is shown and the bottom
     * content sits 10 dip above the edge. When hidden, the strip is gone and the margin drops to 1
     * dip.
     */
    private void updateLayout() {
        if (indicatorRoot == null) {
            return;
        }

        //顶部色阶与内部显隐
        if (visible) {
            gradientLayout.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) bottomContent.getLayoutParams()).bottomMargin = (int) UIUtils.dip2Px(context, 10);
        } else {
            gradientLayout.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) bottomContent.getLayoutParams()).bottomMargin = (int) UIUtils.dip2Px(context, 1);
        }
        bottomContent.invalidate();
    }

    public void setPageChangeListener(OnIndicatorSelectListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        updateLayout();
    }

    /**
     * Must follow attachTo, because the gradient views are null until then. Exactly one of white
     * and grey is shown.
     */
    public void showGradient(boolean showWhite){
        if(showWhite){
            whiteGradient.setVisibility(View.VISIBLE);
            greyGradient.setVisibility(View.GONE);
        }else {
            greyGradient.setVisibility(View.VISIBLE);
            whiteGradient.setVisibility(View.GONE);
        }
    }

    /**
     * The root is inflated without being attached, then added with its own params so it spans the
     * width and sits at the parent's bottom. updateLayout runs last to apply any visibility set
     * earlier.
     */
    public void attachTo(RelativeLayout parent) {
        context = parent.getContext();
        indicatorRoot = LayoutInflater.from(context).inflate(R.layout.detail_banner_indicator, parent, false);
        //底部边栏布局与内层布局
        gradientLayout = indicatorRoot.findViewById(R.id.fr_detail_banner_indicator_gradient);
        bottomContent = indicatorRoot.findViewById(R.id.rl_indicator_bottom_content);

        indexText = indicatorRoot.findViewById(R.id.detail_banner_corner_index);
        whiteGradient = indicatorRoot.findViewById(R.id.bottom_white_gradient);
        greyGradient = indicatorRoot.findViewById(R.id.bottom_grey_gradient);
        indicatorLayout = indicatorRoot.findViewById(R.id.ll_center_container);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parent.addView(indicatorRoot, params);
        updateLayout();
    }

    /**
     * Creates one tab: a 50 dip tall wrapper holding a 44 by 20 dip label. Both carry an
     * IndicatorTag with the type and its item count, and the label is also registered in
     * indicatorViews.
     */
    private LinearLayout createIndicatorItem(int type, int count) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2Pixel(context, 50)));
        layout.setGravity(Gravity.CENTER);

        TextView startView = new TextView(context);
        startView.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2Pixel(context, 44), UIUtils.dip2Pixel(context, 20)));
        startView.setTag(new IndicatorTag(type, count));
        startView.setText(typeName(type));
        startView.setTextColor(context.getResources().getColorStateList(R.color.banner_indicator_text_color));
        startView.setGravity(Gravity.CENTER);
        startView.setIncludeFontPadding(false);
        startView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        indicatorViews.add(startView);
        layout.addView(startView);
        layout.setTag(new IndicatorTag(type, count));
        layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (pageChangeListener != null) {
                    // The start position of the clicked type is the sum of the counts of all tabs
                    // before it. With VR 2, video 3 and picture 5, clicking picture reports index
                    // 5.
                    int index = 0;
                    IndicatorTag tag = (IndicatorTag) v.getTag();
                    for (TextView textView : indicatorViews) {
                        IndicatorTag indTag = (IndicatorTag) textView.getTag();
                        if (indTag.type == tag.type) {
                            pageChangeListener.onPageTypeSelected(index, typeKey(indTag.type));
                        }
                        index += indTag.count;
                    }
                }
            }
        });
        return layout;
    }


    /**
     * Uses rounded-left art for the first tab, rounded-right for the last and a middle shape
     * otherwise, by position in indicatorViews. Does nothing before attachTo or for a null view.
     */
    private void setIndicatorBackground(TextView tv, int index) {
        if (context == null) {
            return;
        }
        if(tv == null){
            return;
        }
        //设置第一个与最后一个的圆角背景
        if (index == 0) {
            tv.setBackground(context.getResources().getDrawable(R.drawable.bg_indicator_left_selector));
        } else if (index == indicatorViews.size() - 1) {
            tv.setBackground(context.getResources().getDrawable(R.drawable.bg_indicator_right_selector));
        } else {
            tv.setBackground(context.getResources().getDrawable(R.drawable.bg_indicator_middle_selector));
        }
    }

    /**
     * The counter starts at 1 of total. Types that are missing from the map or have a count of
     * zero or less get no tab. A lone tab is hidden. With two or more tabs, the first is selected
     * and each tab gets its shaped background.
     */
    public void bindIndicators(int total, Map<Integer, Integer> mergeTypeMap) {
        indexText.setText(String.format(Locale.CHINA, "%d/%d", 1, total));
        for (int i = 0; i < typeFlags.length; i++) {
            int key = typeFlags[i];
            Integer countHolder = mergeTypeMap.get(key);
            if (countHolder != null && countHolder > 0) {
                indicatorLayout.addView(createIndicatorItem(key, countHolder));
            }
        }

        if (indicatorViews.size() == 1) {
            indicatorViews.get(0).setVisibility(View.GONE);
        }

        if (indicatorViews.size() > 1) {
            for (int i = 0; i < indicatorViews.size(); i++) {
                TextView textView = indicatorViews.get(i);
                textView.setSelected(false);
                if (i == 0) {
                    textView.setSelected(true);
                }
                setIndicatorBackground(textView, i);
            }
        }
    }

    /**
     * totalPos is zero-based: totalPos 4 with total 12 shows 5/12. Every tab whose type equals
     * type is selected and the rest are cleared, then the listener receives the same four values.
     * Returns early before attachTo.
     */
    public void updateSelection(int totalPos, int type, int total, int pos) {

        if(indexText == null){
            return;
        }

        indexText.setText(String.format(Locale.CHINA, "%d/%d", totalPos + 1, total));

        for (TextView indicator : indicatorViews) {
            IndicatorTag tag = (IndicatorTag) indicator.getTag();
            if (tag.type == type) {
                indicator.setSelected(true);
            } else {
                indicator.setSelected(false);
            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(totalPos, type, total, pos);
        }
    }

    /**
     * Maps a type flag to its visible tab label. Any flag without a case falls back to the generic
     * 其他 label.
     */
    private String typeName(int type) {
        String name = "其他";
        switch (type) {
            case 2:
                name = "视频";
                break;
            case 16:
                name = "VR";
                break;
            case 8:
                name = "户型";
                break;
            case 4:
                name = "图片";
                break;
            case 64:
                name = "街景";
                break;
            case 32:
                name = "样板间";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Maps a type flag to the key sent with onPageTypeSelected. Unknown flags give be_null.
     */
    public String typeKey(int type) {
        String key = "be_null";
        switch (type) {
            case 2:
                key = "video";
                break;
            case 16:
                key = "house_vr";
                break;
            case 8:
                key = "house_model";
                break;
            case 4:
                key = "picture";
                break;
            case 64:
                key = "panorama";
                break;
            case 32:
                key = "prototype";
                break;
            default:
                break;
        }
        return key;

    }

    /**
     * Pairs a type flag with how many banner items it has. It is attached as a view tag and read
     * back on click.
     */
    public static class IndicatorTag {
        public int type;
        public int count;

        public IndicatorTag(int t, int c) {
            this.type = t;
            count = c;
        }
    }
}
