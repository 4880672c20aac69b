/*
 * Shows the first three attribute/value rows of a neighborhood's core info inside a detail header.
 * setData looks up each row's layout, name, value and arrow views by fixed ids and hands them to
 * bindItem along with the row index. bindItem fills in the text. When the item has no open URL it
 * greys the value and hides the arrow. Taps on a row go to the listener set through
 * setOnItemClickListener.
 */
package com.f100.main.detail.headerview.neighborhood;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.feature.model.house.KeyValue;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public class NeighborhoodCoreInfoSubView extends RelativeLayout implements
        IDetailSubView {

    private Context context;
    /**
     * May be null. It is read when a click happens, so a listener set after setData still receives
     * taps from rows that were already bound.
     */
    private OnItemClickListener itemClickListener;

    public NeighborhoodCoreInfoSubView(Context context) {
        super(context);
        initView(context);
    }

    public NeighborhoodCoreInfoSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeighborhoodCoreInfoSubView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor ends up here. Inflating with this view as the root attaches the layout's
     * children, so the findViewById lookups in setData resolve against them.
     */
    void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(
                R.layout.detail_neighbourhood_house_core_info_sub_view, this);
    }

    /**
     * A null list, or one with fewer than three items, leaves the rows untouched and keeps their
     * earlier content. Items past index 2 are ignored. For example, with four items rows 1 to 3
     * are bound and the fourth item is dropped.
     */
    public void setData(List<KeyValue> data) {
        if (data == null || data.size() < 3) {
            return;
        }


        // The row views are looked up again on every call rather than cached in fields.
        View layout1 = findViewById(R.id.detail_core_layout1);
        TextView view11 = (TextView)findViewById(R.id.detail_core_name1);
        TextView view12 = (TextView)findViewById(R.id.detail_core_value1);
        TextView view13 = (TextView)findViewById(R.id.detail_core_icon1);


        if (data.size() > 0){
            bindItem(data.get(0),layout1,view11,view12,view13,0);
        }


        View layout2 = findViewById(R.id.detail_core_layout2);
        TextView view21 = (TextView)findViewById(R.id.detail_core_name2);
        TextView view22 = (TextView)findViewById(R.id.detail_core_value2);
        TextView view23 = (TextView)findViewById(R.id.detail_core_icon2);

        if (data.size()>1){
            bindItem(data.get(1),layout2,view21,view22,view23,1);
        }

        View layout3 = findViewById(R.id.detail_core_layout3);
        TextView view31 = (TextView)findViewById(R.id.detail_core_name3);
        TextView view32 = (TextView)findViewById(R.id.detail_core_value3);
        TextView view33 = (TextView)findViewById(R.id.detail_core_icon3);

        if (data.size()>2){
            bindItem(data.get(2),layout3,view31,view32,view33,2);
        }
    }

    /**
     * position is the row index (0 to 2) that is passed back through onItemClick. A null item, or
     * a missing name, value or layout view, skips the row entirely and keeps its old text and
     * listener.
     */
    private void bindItem(KeyValue data, View layout, TextView name, TextView value, TextView icon, final int position){
        if (data == null || name == null || value == null || layout == null) {
            return;
        }

        name.setText(data.getAttr());
        value.setText(data.getValue());
        // The first bind stores the value's original color list in its tag. Later binds reuse that
        // list, so a row greyed for an item without a URL gets its original color back when it is
        // rebound with one.
        if (value.getTag() == null) {
            value.setTag(value.getTextColors());
        }

        // 若不可跳转，则无箭头
        if (TextUtils.isEmpty(data.getOpenUrl())) {
            UIUtils.setViewVisibility(icon, View.INVISIBLE);
            // gray_1 comes from the housedetail R class, not from the app R class imported above.
            value.setTextColor(getResources().getColor(com.f100.housedetail.R.color.gray_1));
        } else {
            UIUtils.setViewVisibility(icon, View.VISIBLE);
            value.setTextColor((ColorStateList) value.getTag());
        }

        // The listener is set whether or not there is an open URL, so rows without an arrow still
        // report clicks. Each bind replaces the previous listener.
        layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public void stop() {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getName() {
        // A constant identifier for this sub view, the same for every instance.
        return "house_core_info";
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Implemented by the owner to react to row taps. The view argument is the tapped row layout.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
