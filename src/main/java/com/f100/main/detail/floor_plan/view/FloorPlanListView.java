/*
 * Shows floor plan items in a vertical recycler list that is inflated from a layout when the view
 * is constructed. The click and enter-screen listeners reach the adapter only inside bindList, so
 * they must be set before binding. Setting them later has no effect until the next non-empty bind.
 * hasData reports whether a non-empty list has ever been bound.
 */
package com.f100.main.detail.floor_plan.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bytedance.common.utility.Lists;
import com.f100.android.R;
import com.f100.main.detail.event.ItemEventListener;
import com.f100.main.detail.floor_plan.adapter.FloorPlanAdapter;
import com.f100.main.detail.floor_plan.adapter.FloorPlanViewHolder;
import com.f100.main.detail.floor_plan.model.ListItem;
import com.ss.android.uilib.recyclerview.XRecyclerView;

import java.util.List;

public class FloorPlanListView extends LinearLayout {
    private XRecyclerView recyclerView;
    private FloorPlanAdapter adapter;
    /**
     * Set to true by the first non-empty bind and never reset.
     */
    private boolean loaded;
    private ItemEventListener enterScreenCallback;
    private FloorPlanViewHolder.OnItemClickListener itemClickListener;

    public boolean hasData() {
        return loaded;
    }

    public void setEnterScreenCallback(ItemEventListener enterScreenCallback) {
        this.enterScreenCallback = enterScreenCallback;
    }

    public void setOnItemClickListener(FloorPlanViewHolder.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FloorPlanListView(Context context) {
        super(context);

        initView(context);
    }

    private Context context;

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.floor_plan_list_fragment_layout, this);

        recyclerView = findViewById(R.id.floor_plan_list);
        adapter = new FloorPlanAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null or empty list returns at once and keeps the earlier items and the loaded flag.
     */
    public void bindList(List<ListItem> items) {
        if (Lists.isEmpty(items)) {
            return;
        }

        if (adapter != null) {
            adapter.setItems(items);
            if (itemClickListener != null) {
                adapter.setListener(itemClickListener);
            }

            if (enterScreenCallback != null) {
                adapter.setEventListener(enterScreenCallback);
            }

            loaded = true;

            // The recycler's g() and d() are called before load-more and pull-to-refresh are
            // switched off, because the whole list arrives in a single bind.
            recyclerView.g();
            recyclerView.d();
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
        }
    }
}
