/*
 * Shows a filter's child options as tappable one-line chips in a FlowLayout and keeps each chip's
 * selected look in step with its Option's own selected flag. setFilter stores the filter's child
 * list as shared state and rebuildItems makes one FilterItem per entry, so items and options line
 * up by index. bindItem gives each chip a click handler that applies the selection rules, and
 * every change goes through setOptionSelected so the flag, the redrawn chip and the listener move
 * together. Limits, mode and spacing should be set before the user taps.
 */
package com.f100.main.detail.customview.neew;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.search.config.model.Option;
import com.ss.android.uilib.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CallConfirmFilterView extends LinearLayout {

    private FlowLayout flowLayout;
    /**
     * Selection is stored on these Option objects rather than in the view, so whoever owns the
     * filter sees the same flags.
     */
    private List<Option> options = new ArrayList<>();
    /**
     * Parallel to options: entry i holds the chip that shows options[i].
     */
    private List<FilterItem> items = new ArrayList<>();
    public SelectionListener listener;
    /**
     * -1 means no cap; 0 makes any tap on an unselected chip in multi mode clear everything
     * instead.
     */
    public int maxSelectionCount = -1;
    public boolean singleSelectionMode;

    public CallConfirmFilterView(Context context) {
        super(context);
        initView(context);
    }

    public CallConfirmFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallConfirmFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Throws away and recreates every chip from the current options, so it must run after options
     * is set; each chip asks for full width and a fixed 30dp height.
     */
    public void rebuildItems() {
        this.items.clear();
        this.flowLayout.removeAllViews();
        for (int index = 0; index < options.size(); index++) {
            FilterItem item = createItem(index);
            items.add(item);
            flowLayout.addView(item.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Pixel(getContext(), 30)));
            bindItem(item, index);
        }
    }

    interface SelectionListener {

        void onOptionSelected(int position, Option option);

        void onClearRequested();

    }

    /**
     * Walks options in order and skips null entries; returns an empty list when nothing is
     * selected.
     */
    List<Option> getSelectedOptions() {
        List<Option> optionList = new ArrayList<>();
        for (int index = 0; index < options.size(); index++) {
            Option option = options.get(index);
            if (option != null && option.isSelected()) {
                optionList.add(option);
            }
        }
        return optionList;
    }

    /**
     * Returns 0 for an empty list, otherwise the number of options whose flag is set.
     */
    public int getSelectionCount() {
        if (CollectionUtils.isEmpty(options)) {
            return 0;
        }
        int count = 0;
        for (Option option: options) {
            if (option.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Goes through setOptionSelected for each index so every chip is redrawn; the listener is not
     * called because nothing becomes selected.
     */
    public void clearSelection() {
        int size = options.size();
        for (int index = 0; index < size; index++) {
            setOptionSelected(options.get(index), index, false);
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setMaxSelectionCount(int maxSelectionCount) {
        this.maxSelectionCount = maxSelectionCount;
    }

    public void setSingleSelectionMode(boolean singleSelectionMode) {
        this.singleSelectionMode = singleSelectionMode;
    }

    public void setItemMargin(int margin) {
        this.flowLayout.setItemMargin(margin);
    }

    public void setLineMargin(int margin) {
        this.flowLayout.setLineMargin(margin);
    }

    public void setMaxPerLine(int maxPerLine) {
        this.flowLayout.setMaxPerLine(maxPerLine);
    }

    private void initView(Context context) {
        flowLayout = new FlowLayout(context);
        addView(flowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null filter or one without child options leaves the current chips and options unchanged.
     */
    public void setFilter(Option filter) {
        if (filter == null || CollectionUtils.isEmpty(filter.getOptions())) {
            return;
        }
        this.options = filter.getOptions();
        rebuildItems();
    }

    /**
     * The text colour is a state list, so the selected state set later in bindItem switches the
     * chip's colour without extra code.
     */
    private FilterItem createItem(int index) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        view.setLines(1);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        ColorStateList textColor = getContext().getResources().getColorStateList(R.color.call_confirm_filter_grid_item_text_color);
        view.setTextColor(textColor);
        Drawable bg = getContext().getResources().getDrawable(R.drawable.call_confirm_filter_grid_item_bg);
        view.setBackgroundDrawable(bg);
        view.setGravity(Gravity.CENTER);
        FilterItem filterItem = new FilterItem(index, view);
        return filterItem;
    }


    /**
     * Rebinds one chip so it re-reads its option's text and selected flag.
     */
    public void refreshItem(int index) {
        if (index < 0 || index > options.size() ) {
            return;
        }
        FilterItem item = this.items.get(index);
        bindItem(item, index);
    }

    private void bindItem(FilterItem item, int index) {
        Option option = options.get(index);

        TextView textView = item.view;
        textView.setText(option.getText());
        // The option travels in the tag, so the click handler reads the option bound to that view
        // rather than one captured earlier.
        textView.setTag(option);
        textView.setSelected(option.isSelected());
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Object tag = v.getTag();
                if (tag == null || !(tag instanceof Option)) {
                    return;
                }
                final Option option = (Option) tag;
                final boolean isSelected = option.isSelected();
                // Single mode: tapping the selected chip keeps it selected and notifies the
                // listener again; tapping another clears all first, so at most one stays selected.
                // The max count is never checked on this path.
                if (singleSelectionMode) {
                    if (isSelected) {
                        setOptionSelected(option, index, true);
                    } else {
                        clearSelection();
                        setOptionSelected(option, index, true);
                    }
                    return;
                }
                if (isSelected) {
                    setOptionSelected(option, index, false);
                    return;
                }
                // Multi mode checks run in order: deselect, a zero cap, a no-limit option, then
                // the cap.
                if (maxSelectionCount == 0) {
                    clearSelection();
                    return;
                }
                if (option.isNoLimitOption()) {
                    clearSelection();
                    setOptionSelected(option, index, true);
                    return;
                }
                // Example: with maxSelectionCount 2 and two chips already selected, a third tap
                // selects nothing and asks the listener to clear; a negative cap skips this check.
                if (getSelectionCount() >= maxSelectionCount && maxSelectionCount >= 0) {
                    if (listener != null) {
                        listener.onClearRequested();
                    }
                    return;
                }
                setOptionSelected(option, index, true);
            }
        });
    }

    /**
     * Writes the flag, redraws that chip, and calls the listener only when the option ends up
     * selected, never on deselect.
     */
    public void setOptionSelected(Option option, int position, boolean selected) {
        if (position < 0 || position > options.size()) {
            return;
        }
        option.setSelected(selected);
        refreshItem(position);
        if (listener != null && option.isSelected()) {
            listener.onOptionSelected(position, option);
        }
    }

    /**
     * Ties a chip view to the position it was created for.
     */
    private static class FilterItem {

        public TextView view;
        private int index;

        public FilterItem(int index, TextView tv) {
            this.index = index;
            this.view = tv;
        }
    }
}
