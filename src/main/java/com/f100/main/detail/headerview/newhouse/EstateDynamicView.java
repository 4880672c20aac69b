/*
 * Shows a new-house timeline as a vertical RecyclerView list under a title bar, reported under the
 * name "house_history". setData trims the timeline to its maximum show count and feeds the result
 * to a HolderAdapter. It wires two click paths into the same ItemSelectCallback: tapping a row
 * records its position in clickPosition, and the title's see-all action reopens that recorded
 * position. stop drops the context and callback references.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.android.adapter.HolderAdapter;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout;
import com.f100.main.detail.headerview.newhouse.callback.ItemSelectCallback;
import com.f100.main.detail.headerview.newhouse.holder.NewHouseDynamicItemHolder;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.ss.android.common.view.IDetailSubView;

import java.util.ArrayList;
import java.util.List;

public class EstateDynamicView extends LinearLayout implements DetailCardContainer.SubViewPaddingStyle, IDetailSubView {
    Context context;
    private RecyclerView recyclerView;
    private HolderAdapter dynamicAdapter;
    private TitleContainerLayout titleContainer;
    private ItemSelectCallback viewMoreCallback;

    /**
     * Holds the last row position tapped. It starts at 0, so the see-all action opens the first
     * entry until a row is tapped.
     */
    private int clickPosition;
    private final int pageSize = 2;

    public int getClickPosition() {
        return clickPosition;
    }


    @Override
    public String getName() {
        return "house_history";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
        context = null;
        viewMoreCallback = null;
    }


    public void setViewMoreCallback(ItemSelectCallback viewMoreCallback) {
        this.viewMoreCallback = viewMoreCallback;
    }

    @Override
    public void setCustomPadding(View itemView) {
        // Card padding is 12dp above and below and none at the sides, converted to pixels for the
        // current density.
        itemView.setPadding(0, (int) UIUtils.dip2Px(getContext(), 12), 0, (int) UIUtils.dip2Px(getContext(), 12));
    }
    public EstateDynamicView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_house_estate_dynamic_list, this);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.estate_dynamic_item_list);
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter is built with one holder type, so NewHouseDynamicItemHolder renders every
        // entry.
        dynamicAdapter = HolderAdapter.create(new Class[]{NewHouseDynamicItemHolder.class});
        this.titleContainer = findViewById(R.id.estate_title);
    }

    public void setData(NewHouseDetailInfo detailInfo) {
        if(detailInfo == null){
            return;
        }
        NewHouseDetailInfo.TimeLine timeLine = detailInfo.getTimeLine();
        if(timeLine == null){
            return;
        }
        List data = timeLine.getList();
        // Returns early on any missing piece, leaving the list as it was before.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Show at most the configured number of entries, skipping null ones
        List showData = new ArrayList<>();
        // Takes the first min(size, maxShowCount) raw entries and drops any nulls among them. With
        // five entries, a max of three and entry 1 null, only entries 0 and 2 are shown. A max of
        // zero or less shows none.
        for(int i = 0; i < Math.min(data.size(), timeLine.getMaxShowCount()) ; i++){
            if (data.get(i) != null) {
                showData.add(data.get(i));
            }
        }

        dynamicAdapter.setData(showData);
        recyclerView.setAdapter((RecyclerView.Adapter) dynamicAdapter);

        dynamicAdapter.addHolderListener(NewHouseDynamicItemHolder.ItemClickListener.class, new NewHouseDynamicItemHolder.ItemClickListener(){
            @Override
            public void onItemClick(int position) {
                clickPosition = position;
                if(viewMoreCallback != null){
                    viewMoreCallback.onItemSelected(position);
                }

            }
        });
        // The title is the timeline's total-count text when that is non-empty, otherwise the
        // default estate title string.
        titleContainer.setTitleAndCallback(TextUtils.isEmpty(timeLine.getTotalCount()) ? context.getString(R.string.new_house_detail_estate_title) : timeLine.getTotalCount(), () -> {
            // The see-all action fires only with two or more raw entries, matching the see-all
            // text hidden below. This count includes null entries that were dropped from the list.
            if(viewMoreCallback != null && data.size() >= 2){
            viewMoreCallback.onItemSelected(clickPosition);
        }});

        titleContainer.setSeeAllText("查看全部");
        titleContainer.setSeeAllHidden(data.size() < 2);

    }


    @Override
    public boolean hasTopDivider() {
        // The divider and width choices are delegated to SubViewDefaults, passing this view.
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }
}
