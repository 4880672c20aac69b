/*
 * Lays out base-info key/value items: items marked single go into a full-width container, and the
 * others alternate between a left and a right column. bindItems clears all three containers and
 * builds one KeyValueView per item through KeyValueViewFactory. removeInvalidItems is a static
 * filter that drops incomplete items from a list before binding and reports whether any remain.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.secondhandhouse.KeyValueView;
import com.f100.main.detail.viewhelper.KeyValueViewFactory;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.common.view.IDetailSubView;

import java.util.Iterator;
import java.util.List;

public class SHHBaseInfoSubView extends LinearLayout implements IDetailSubView {

    private Context mContext;
    private LinearLayout container;
    private LinearLayout rightContainer;
    private LinearLayout leftContainer;
    /**
     * Both spacings are 4.5dp in pixels and are passed to KeyValueViewFactory for each item.
     */
    private int dividerSpacing;
    private int itemSpacing;
    /**
     * Counts only non-single items, so single items do not affect the left/right alternation.
     */
    private int itemCount;

    public SHHBaseInfoSubView(Context context) {
        super(context);
        initViews(context);
    }

    public SHHBaseInfoSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SHHBaseInfoSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    void initViews(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.detail_house_shh_base_info_sub_view, this);
        container = findViewById(R.id.detail_house_base_info_container);
        leftContainer = findViewById(R.id.detail_base_info_left_container);
        rightContainer = findViewById(R.id.detail_base_info_right_container);
        dividerSpacing = (int) UIUtils.dip2Px(context, 4.5f);
        itemSpacing = (int) UIUtils.dip2Px(context, 4.5f);
    }

    /**
     * All three containers are cleared before binding, so a null or empty list leaves the view
     * blank. itemCount is reset to zero at the start of each call.
     */
    public void bindItems(List<KeyValue> items, boolean isNewHouse) {
        container.removeAllViews();
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        itemCount = 0;
        if (items == null || items.isEmpty()) {
            return;
        }
        for (KeyValue item : items) {
            KeyValueView view = KeyValueViewFactory.createItem(mContext, item, dividerSpacing, itemSpacing, isNewHouse);
            // Single items span the full width; the rest get a single-line value capped at 117dp
            // and ellipsized at the end.
            if (item.isSingle()) {
                container.addView(view);
            } else {
                view.getRightView().setSingleLine(true);
                view.getRightView().setEllipsize(TextUtils.TruncateAt.END);
                view.getRightView().setMaxWidth((int) UIUtils.dip2Px(getContext(), 117));
                if (!TextUtils.isEmpty(item.getColor())) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, which would abort the whole bind.
                    view.getRightView().setTextColor(Color.parseColor(item.getColor()));
                }
                ViewGroup.LayoutParams lp = view.getRightView().getLayoutParams();
                view.getRightView().setLayoutParams(lp);
                // Even counts go left and odd go right. For items [A pair, B single, C pair, D
                // pair], A goes left, B to the full-width container, C right and D left.
                if (itemCount % 2 == 0) {
                    leftContainer.addView(view);
                } else {
                    rightContainer.addView(view);
                }
                itemCount++;
            }
        }
    }

    @Override
    public String getName() {
        return "neighborhood_info";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }

    /**
     * Removes, in place, null items and items whose attr or value is empty, so the list must
     * support Iterator.remove. Returns false for a null or empty list, and otherwise whether any
     * item is left; for example [valid, null] keeps one item and returns true.
     */
    public static boolean removeInvalidItems(List<KeyValue> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        Iterator<KeyValue> iterator = list.iterator();
        while (iterator.hasNext()) {
            KeyValue item = iterator.next();
            if (item == null || TextUtils.isEmpty(item.getAttr()) || TextUtils.isEmpty(item.getValue())) {
                iterator.remove();
            }
        }
        return !list.isEmpty();
    }
}
