/*
 * Shows related neighborhoods in a horizontal RecyclerView whose rows are
 * NBRelatedNeighborItemHolder instances from a HolderAdapter built in the constructor. Each bind
 * only replaces the adapter's items. A VisibilityTracker attached to the list updates the visible
 * flag on the data of the first two positions as their visibility changes.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.android.adapter.HolderAdapter;
import com.bytedance.depend.utility.UIUtils;
import com.f100.housedetail.R;
import com.f100.main.detail.v3.arch.DividerItemDecoration;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.NeighborhoodItemListData;
import com.f100.main.detail.v3.neighbor.holders.subholders.NBRelatedNeighborItemHolder;
import com.ss.android.util.recyclerview.visibility_tracker.OnVisibilityChangedListener;
import com.ss.android.util.recyclerview.visibility_tracker.VisibilityTracker;

public class NBRelatedNeighborHolder extends HouseDetailBaseWinnowHolder<NeighborhoodItemListData> {
    private HolderAdapter adapter;

    @Override
    protected void bindDetail(@NonNull NeighborhoodItemListData data) {
        bindRelatedNeighbors(data);
    }

    protected void bindRelatedNeighbors(@NonNull NeighborhoodItemListData relatedNeighborList) {
        adapter.setItems(relatedNeighborList.getItems());
    }

    public NBRelatedNeighborHolder(@NonNull View itemView) {
        super(itemView);

        // The adapter is created before the recycler view check, so bindRelatedNeighbors can call
        // setItems even when the layout has no recycler view.
        adapter = HolderAdapter.create(new Class[]{NBRelatedNeighborItemHolder.class});

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            return;
        }

        // Horizontal list that prefetches three items when nested in another list. Items are
        // separated by a 10dp divider whose color is 0, which is fully transparent.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        llm.setInitialPrefetchItemCount(3);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration.Builder()
                .setOrientation(0)
                .setWidth(UIUtils.dip2Pixel(getContext(), 10))
                .setPosition(3)
                .setColor(0)
                .setEdgeType(-20)
                .build());

        VisibilityTracker trackable = new VisibilityTracker(new OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Only positions 0 and 1 are handled: a change at position 0 marks its data
                // visible and a change at position 1 marks its data not visible. Other positions,
                // holders of other types and holders without bound data are ignored.
                if ((position == 0 || position == 1) && holder instanceof HouseDetailBaseWinnowHolder) {
                    HouseDetailData data = (HouseDetailData) ((HouseDetailBaseWinnowHolder) holder).getData();
                    if (data == null) {
                        return;
                    }

                    data.setVisible(position == 0);
                }
            }
        });
        trackable.attach(recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.nb_related_neighbor_holder;
    }
}
