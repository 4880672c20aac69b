/*
 * Shows attribute and value rows for a detail page, either as a two-column grid with full-width
 * rows or as a foldable accordion list. setData(List) clears all containers and applies the fold
 * or unfold visibilities. It then sends each row to the accordion, or to the left, right or
 * full-width container. setData(FloorplanInfo) first converts base-info items through
 * buildKeyValues. filterInvalid is a static helper that drops incomplete rows in place before
 * binding.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.detail.headerview.CommunityEntryView;
import com.f100.main.detail.model.neighbor.BaseInfoItem;
import com.f100.main.detail.viewhelper.KeyValueViewFactory;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.AccordionLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NeighborhoodInfoView extends LinearLayout implements IDetailSubView {

    private LinearLayout baseInfoContainer, leftContainer, rightContainer, containerLayout;
    private View contentContainer, wideDivider, defaultDivider;
    private LinearLayout viewMoreLayout;
    public TextView viewMoreText;
    private TextView viewMoreArrow;
    private int innerMarginH, innerMarginV;
    /**
     * Counts the half-width rows placed during the current setData call. Its parity picks the
     * column for the next one.
     */
    private int itemCount;
    public AccordionLayout accordion;
    /**
     * Chooses between the accordion list and the grid. Both setData and updateExpandState read it.
     */
    private boolean accordionMode;
    private TextView titleView;
    private Context context;
    private CommunityEntryView communityEntry;
    private int rank;
    private String enterFrom;
    private String logPb;

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public NeighborhoodInfoView(Context context) {
        super(context);
        initViews(context);
    }

    public void setData(FloorplanInfo data) {
        setData(buildKeyValues(data));
    }

    public void setDefaultDividerVisible(boolean show) {
        UIUtils.setViewVisibility(defaultDivider, show ? VISIBLE : GONE);
    }

    public void setMarginBottom(int marginBottom) {
        // The argument is in dp and is converted to pixels. For example, 16 becomes 16 times the
        // screen density. The content container's params are edited in place.
        LayoutParams params = ((LayoutParams) contentContainer.getLayoutParams());
        params.bottomMargin = (int) UIUtils.dip2Px(getContext(), marginBottom);
    }

    /**
     * A null group leaves the entry hidden, as initViews left it. The entry is bound with a fixed
     * page name and the stored logPb, so setLogPb must be called first.
     */
    public void setUgcCommunityEntryData(CommunityEntryView.CommunityGroup ugcCommunityEntryData) {
        if (ugcCommunityEntryData != null) {
            communityEntry.bindData(ugcCommunityEntryData,
                    "neighborhood_detail",
                    logPb, "");
            communityEntry.setVisibility(VISIBLE);
        }
    }

    /**
     * Removes null rows and rows with an empty attribute or value from the list itself, then
     * reports whether any rows remain. For example, [("Area","80"), ("Floor",""), null] shrinks to
     * one item and returns true. Null or empty input returns false and changes nothing.
     */
    public static boolean filterInvalid(List<KeyValue> items) {
        if (items != null && !items.isEmpty()) {
            Iterator<KeyValue> it = items.iterator();
            while (it.hasNext()) {
                KeyValue item = it.next();
                if (item == null
                        || TextUtils.isEmpty(item.getAttr())
                        || TextUtils.isEmpty(item.getValue())) {
                    it.remove();
                }
            }
            return !items.isEmpty();
        }
        return false;
    }

    /**
     * Returns the length in characters of the longest attribute, skipping null attributes. An
     * empty list gives 0. The entries themselves must be non-null.
     */
    private int maxAttrLength(List<KeyValue> baseInfoList) {
        int length = 0;
        for (KeyValue key : baseInfoList) {
            if (key.getAttr() != null && key.getAttr().length() > length) {
                length = key.getAttr().length();
            }
        }
        return length;
    }

    public void setMarginHorizontal(int margin) {
        LayoutParams params = ((LayoutParams) contentContainer.getLayoutParams());
        params.leftMargin = (int) UIUtils.dip2Px(getContext(), margin);
        params = ((LayoutParams) contentContainer.getLayoutParams());
        params.rightMargin = (int) UIUtils.dip2Px(getContext(), margin);
    }

    /**
     * Folded mode shows the accordion, its view-more control and the wide divider, and hides the
     * grid. Unfolded mode does the reverse. The default divider is hidden in both modes, so
     * setDefaultDividerVisible must be called after setData to show it.
     */
    private void updateExpandState(boolean fold) {
        if (fold) {
            UIUtils.setViewVisibility(containerLayout, GONE);
            UIUtils.setViewVisibility(defaultDivider, GONE);
            UIUtils.setViewVisibility(wideDivider, VISIBLE);
            UIUtils.setViewVisibility(accordion, VISIBLE);
            UIUtils.setViewVisibility(viewMoreLayout, VISIBLE);
        } else {
            UIUtils.setViewVisibility(containerLayout, VISIBLE);
            UIUtils.setViewVisibility(defaultDivider, GONE);
            UIUtils.setViewVisibility(wideDivider, GONE);
            UIUtils.setViewVisibility(accordion, GONE);
            UIUtils.setViewVisibility(viewMoreText, GONE);
        }
    }

    /**
     * Returns null rather than an empty list when the floorplan has no base info; the list
     * overload of setData treats null as no rows. floorplanInfo itself must be non-null. Row order
     * follows the base-info order.
     */
    public List<KeyValue> buildKeyValues(FloorplanInfo floorplanInfo) {
        List<KeyValue> baseInfoItems = new ArrayList<>();
        if (!Lists.notEmpty(floorplanInfo.getBaseInfo())) {
            return null;
        }
        for (int i = 0; i < floorplanInfo.getBaseInfo().size(); i++) {
            BaseInfoItem item = floorplanInfo.getBaseInfo().get(i);
            KeyValue keyValue = new KeyValue();
            keyValue.setAttr(item.getAttr());
            keyValue.setValue(item.getValue());
            keyValue.setSingle(item.isIsSingle());
            baseInfoItems.add(keyValue);
        }
        return baseInfoItems;
    }

    void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.detail_house_base_info_sub_view, this);
        contentContainer = findViewById(com.f100.housedetail.R.id.content_container);
        baseInfoContainer = (LinearLayout) findViewById(R.id.detail_house_base_info_container);
        leftContainer = (LinearLayout) findViewById(R.id.detail_base_info_left_container);
        rightContainer = (LinearLayout) findViewById(R.id.detail_base_info_right_container);
        containerLayout = findViewById(R.id.detail_base_info_container_layout);
        wideDivider = findViewById(R.id.divider_wide_line);
        defaultDivider = findViewById(R.id.divider_default_line);
        accordion = findViewById(R.id.accordionLayout);
        viewMoreLayout = findViewById(R.id.house_base_view_more_layout);
        viewMoreText = findViewById(R.id.house_base_view_more);
        viewMoreArrow = findViewById(R.id.house_base_view_more_arrow);
        titleView = findViewById(R.id.base_info_title);
        // Both inner margins are 5dp, and every row built through KeyValueViewFactory receives
        // them.
        int innerMargin = (int) UIUtils.dip2Px(context, 5);
        innerMarginH = innerMargin;
        innerMarginV = innerMargin;
        communityEntry = findViewById(R.id.community_entry);
        // Stays hidden until setUgcCommunityEntryData receives a non-null group.
        communityEntry.setVisibility(GONE);
    }

    /**
     * A duration of 0 makes the rotation jump at once: the expanded state turns the arrow to 180
     * degrees and the collapsed state brings it back to 0.
     */
    public void rotateArrow(boolean clockWise) {
        if (clockWise) {
            ObjectAnimator.ofFloat(viewMoreArrow, "rotation", 0, 180).setDuration(0).start();
        } else {
            ObjectAnimator.ofFloat(viewMoreArrow, "rotation", -180, 0).setDuration(0).start();
        }
    }

    /**
     * Every container is cleared and itemCount reset before anything else. A null or empty list
     * therefore leaves the view blank, with the fold state still applied.
     */
    public void setData(List<KeyValue> data) {
        baseInfoContainer.removeAllViews();
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        accordion.removeAllViews();
        itemCount = 0;
        updateExpandState(accordionMode);
        if (data == null || data.isEmpty()) {
            return;
        }
        int maxLength = maxAttrLength(data);
        String space = getResources().getString(R.string.space);
        for (KeyValue key : data) {
            if (accordionMode) {
                // pad keys with spaces up to the longest key so the values line up
                StringBuilder keyFixSpaces = new StringBuilder(TextUtils.isEmpty(key.getAttr()) ? "" : key.getAttr());
                // With a longest attribute of 4 characters, "Age" gets one space string appended,
                // and attributes already that long are left alone. setAttr rewrites the caller's
                // KeyValue objects, so a second call pads from the already padded text.
                int needToAdd = maxLength - keyFixSpaces.toString().length();
                if (maxLength > keyFixSpaces.toString().length()) {
                    for (int i = 0; i < needToAdd; i++) {
                        keyFixSpaces.append(space);
                    }
                    key.setAttr(keyFixSpaces.toString());
                }
                KeyValueView item = KeyValueViewFactory.createItem(context,
                        key, innerMarginH, innerMarginV);
                accordion.addView(item);
            } else {
                KeyValueView keyValueView = KeyValueViewFactory.createItem(context,
                        key,
                        innerMarginH, innerMarginV);
                // Single rows take the full width. Other rows alternate on itemCount: even counts
                // go left, odd counts go right. itemCount is reset at the start of each call, so the
                // alternation starts from the left every time.
                if (key.isSingle()) {
                    baseInfoContainer.addView(keyValueView);
                } else {
                    // Half-width values are cut to one line with an ellipsis and capped at 117dp
                    // wide, so that both columns fit side by side.
                    keyValueView.getRightView().setSingleLine(true);
                    keyValueView.getRightView().setEllipsize(TextUtils.TruncateAt.END);
                    keyValueView.getRightView().setMaxWidth((int) UIUtils.dip2Px(getContext(), 117));
                    ViewGroup.LayoutParams params = keyValueView.getRightView().getLayoutParams();
                    keyValueView.getRightView().setLayoutParams(params);
                    // For rows A, B (single), C, D: A goes left, B spans the full width without
                    // advancing the count, C goes right and D goes left.
                    if (itemCount % 2 == 0) {
                        leftContainer.addView(keyValueView);
                    } else {
                        rightContainer.addView(keyValueView);
                    }
                    itemCount++;
                }
            }
        }
        // updateFold runs after all rows are added, so folding applies to the new children. Both
        // listeners are set again on each call and replace the earlier ones. Expanding shows the
        // collapse label and turns the arrow; collapsing restores the view-all label.
        if (accordionMode) {
            accordion.updateFold();
            viewMoreLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    accordion.toggle();
                }
            });
            accordion.setExpandListener(new AccordionLayout.ExpandListener() {
                @Override
                public void onExpand() {
                    viewMoreText.setText("收起");
                    rotateArrow(true);
                }

                @Override
                public void onCollapse() {
                    viewMoreText.setText("查看全部信息");
                    rotateArrow(false);
                }
            });
        }
    }

    public void setExtraBundle(Bundle bundle) {

    }

    @Override
    public void stop() {
    }

    @Override
    public String getName() {
        return "neighborhood_info";
    }

    @Override
    public View getView() {
        return this;
    }

}
