/*
 * Header with a title and two tabs, second-hand and rent, that forwards each tab click to a
 * TabSelectListener as the index 1 for rent or 0 otherwise.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.ss.android.common.view.IDetailSubView;

public class RelatedHouseTabView extends LinearLayout implements View.OnClickListener, IDetailSubView {
    private String name;
    private TextView titleView;

    private TextView secondHandTab;
    private TextView rentTab;

    private TabSelectListener tabSelectListener;

    @Override
    public String getName() {
        // Returns "related" until setName gives a name.
        return name == null ? "related" : name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    @Override
    public void stop() {

    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public RelatedHouseTabView(Context context) {
        super(context);
        initView(context);
    }

    public void setTitle(String title) {
        // A null title is shown as empty text.
        titleView.setText(title == null ? "" : title);
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if(tabSelectListener == null){
            return;
        }
        // 租房tab为1，其余为0
        tabSelectListener.onTabSelected(v.getId() == R.id.same_neighbor_tab_rent ? 1 : 0);


    }

    void initView(Context context) {
        // Inflates the layout into this view, then wires both tabs to this view's onClick.
        LayoutInflater.from(context).inflate(R.layout.detail_house_recommend_house_head, this);
        titleView = findViewById(R.id.detail_house_recommend_title);

        secondHandTab = findViewById(R.id.same_neighbor_tab_second_hand);
        rentTab = findViewById(R.id.same_neighbor_tab_rent);
        rentTab.setOnClickListener(this);
        secondHandTab.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    public interface TabSelectListener{
        void onTabSelected(int index);
    }
}
