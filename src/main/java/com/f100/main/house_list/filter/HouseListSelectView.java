package com.f100.main.house_list.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.main.search.config.model.Filter;

import java.util.List;

/**
 * The filter bar above a house list: one label per filter type showing the chosen item, or the
 * type's name when nothing is chosen. Tapping a chosen label clears it and tells the callback.
 */
public class HouseListSelectView extends LinearLayout {
    private static final String[] TYPE_NAMES = {"区域", "总价", "户型", "更多"};

    private final TextView[] labels = new TextView[TYPE_NAMES.length];
    private final String[] chosen = new String[TYPE_NAMES.length];
    private FilterLayCallBack callBack;
    private int houseType = -1;

    public HouseListSelectView(Context context) {
        this(context, null);
    }

    public HouseListSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseListSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** -1 for a list of any house type. */
    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public void setFilterLayCallBack(FilterLayCallBack callBack) {
        this.callBack = callBack;
    }

    /** Builds the labels; the filter configuration may be null for the default types. */
    public void initFilter(List<Filter> filters) {
        removeAllViews();
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            final int type = i;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.parseColor("#333333"));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chosen[type] != null) {
                        String item = chosen[type];
                        updateFilterItem(type, item, true);
                        if (callBack != null) {
                            callBack.onFilterSelected(type, item, true);
                        }
                    }
                }
            });
            labels[i] = label;
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshLabels();
    }

    /** A new house type clears every chosen item. */
    public void updateFilterState(int houseType) {
        if (this.houseType != houseType) {
            this.houseType = houseType;
            for (int i = 0; i < chosen.length; i++) {
                chosen[i] = null;
            }
        }
        refreshLabels();
    }

    /** Shows item as chosen for type, or clears it when deselect is true. */
    public void updateFilterItem(int type, String item, boolean deselect) {
        if (type < 0 || type >= chosen.length) {
            return;
        }
        chosen[type] = deselect ? null : item;
        refreshLabels();
    }

    private void refreshLabels() {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null) {
                labels[i].setText(chosen[i] != null ? chosen[i] : TYPE_NAMES[i]);
            }
        }
    }
}
