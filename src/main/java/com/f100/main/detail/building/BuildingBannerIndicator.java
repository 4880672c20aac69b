/*
 * Shows a centered row of small status tabs over a building picture banner, one tab for each
 * status code passed to setStatuses. Each tab's tag stores its status code. Both the click handler
 * and setSelectedIndex match on that code, not on the tab's position, and restyle every tab
 * through setItemSelected. Only a click reports the code to the listener; setSelectedIndex changes
 * the highlight silently. Every constructor inflates the layout, so the container exists before
 * setStatuses adds tabs.
 */
package com.f100.main.detail.building;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.utils.ViewTouchExpander;
import com.ss.android.uilib.UIUtils;
import com.ss.android.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class BuildingBannerIndicator extends RelativeLayout {
    private Context context;
    /**
     * Tabs in creation order. setStatuses only appends to this list, so calling it again keeps the
     * earlier tabs.
     */
    public List<TextView> items = new ArrayList<>();
    private LinearLayout container;
    private int[] statusCodes = {1, 2, 3};

    public OnIndicatorSelectListener listener;

    public void setIndicatorListener(OnIndicatorSelectListener listener) {
        this.listener = listener;
    }

    public BuildingBannerIndicator(@NonNull Context context) {
        super(context);
        initView();
    }

    public BuildingBannerIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BuildingBannerIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.building_picture_banner_indicator, this, true);
        container = (LinearLayout)findViewById(R.id.ll_center_container);
    }

    /**
     * @param status
     * 1：在售
     * 2：待售
     * 3：售罄
     */
    public String getStatusText(int status) {
        switch (status){
            case 1:
                return "在售";
            case 2:
                return "待售";
            case 3:
                return "售罄";
        }
        // Any code outside 1 to 3 gets this label, which statusToCode turns back into -1.
        return "其他";
    }

    private TextView createItem(int status) {
        TextView tv = new TextView(context);
        // Each tab is fixed at 44 by 20 dp, converted to pixels for this context.
        tv.setLayoutParams(
                new LinearLayout.LayoutParams(UIUtils.dip2Pixel(context, 44), UIUtils.dip2Pixel(context, 20)));
        tv.setTag(new IndicatorTag(status));
        String text = getStatusText(status);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setIncludeFontPadding(false);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size is 12 dp.
        tv.setTextSize(1, 12);
        items.add(tv);

        ViewGroup parent = this;
        // The tab's touch area is expanded by 20 dp, with this indicator passed as the parent.
        ViewTouchExpander.create(tv, parent).expand(UIUtils.dip2Px(getContext(), 20));

        tv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Matching is by status code. With statuses [1, 3], tapping the second tab selects
                // it and calls the listener with 3. If two tabs share a code, both are selected
                // and the listener fires once for each.
                IndicatorTag tag = (IndicatorTag)view.getTag();
                for (TextView textView : items) {
                    IndicatorTag itemTag = (IndicatorTag)textView.getTag();
                    if (itemTag.index == tag.index) {
                        setItemSelected(textView, true);
                        if (listener != null) {
                            listener.onIndicatorSelected(itemTag.index);
                        }
                    } else {
                        setItemSelected(textView, false);
                    }
                }
            }
        });
        return tv;
    }

    public void setSelectedIndex(int index) {
        // Index here is a status code; a code that no tab carries leaves every tab unselected.
        if (Lists.isEmpty(items)) {
            return;
        }
        for (TextView textView : items) {
            if (((IndicatorTag)textView.getTag()).index == index) {
                setItemSelected(textView, true);
            } else {
                setItemSelected(textView, false);
            }
        }
    }

    public int statusToCode(String deliveryStatus) {
        // This reverses getStatusText for the three known labels and returns -1 for any other
        // string; a null argument throws NullPointerException from the string switch.
        switch(deliveryStatus){
            case "在售":
                return 1;
            case "待售":
                return 2;
            case "售罄":
                return 3;
            default:
                return -1;
        }
    }


    public void setStatuses(List<Integer> statuses) {
        for(int i = 0 ; i < statuses.size(); i++){
            int status = statuses.get(i);
            TextView textView = createItem(status);
            container.addView(textView);
        }

        // A lone tab is hidden and left unstyled.
        if(items.size() == 1){
            items.get(0).setVisibility(GONE);
        }

        // With two or more tabs, the first starts selected; for example, [2, 3] highlights the tab
        // for code 2.
        if(items.size() > 1){
            for(int i = 0 ; i < items.size(); i++){
                TextView item = items.get(i);
                if(i == 0)
                    setItemSelected(item, true);
                else
                    setItemSelected(item, false);
            }
        }

    }

    public static class IndicatorTag {
        /**
         * This holds the status code given to createItem, not a position in the row.
         */
        public int index;

        public IndicatorTag(int index) {
            this.index = index;
        }
    }

    public void setItemSelected(TextView item, boolean selected) {
        // If either the context or the tab is missing, the call does nothing.
        if (context == null || item == null) {
            return;
        }

        if (selected) {
            // A selected tab gets the highlight drawable and white text; an unselected one loses
            // its background and uses gray_2 text.
            item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_banner_indicator_selected2));
            item.setTextColor(context.getResources().getColor(com.f100.housedetail.R.color.white));

        } else {
            item.setBackgroundDrawable(null);
            item.setTextColor(context.getResources().getColor(com.f100.housedetail.R.color.gray_2));
        }
    }

    public interface OnIndicatorSelectListener {
        /**
         * Receives the status code of the tapped tab.
         */
        void onIndicatorSelected(int index);
    }
}
