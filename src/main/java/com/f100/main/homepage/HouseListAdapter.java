/*
 * Keeps a list of mixed objects and renders each row with the platform two-line layout, telling
 * house rows from other rows by an instanceof check on HouseItem. Impressions come from the scroll
 * listener returned by getScrollListener, which the host must add to its own RecyclerView. That
 * listener walks the visible range, and reportShow filters each position through the shown set.
 * setData and non-appending updates reset that set, so a new list reports its houses again.
 */
package com.f100.main.homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.f100.main.detail.callback.NeighborhoodClickListener;
import com.ss.android.article.base.feature.model.house.HouseItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A vertical list of house and neighborhood cards. House items show their title on the first line
 * and subtitle and price on the second; other items (placeholders) show as empty rows. Each house
 * item is reported to the show listener once, when it is first on screen.
 */
public class HouseListAdapter extends RecyclerView.Adapter<HouseListAdapter.ItemHolder> {
    private static final int TYPE_HOUSE = 0;
    private static final int TYPE_OTHER = 1;

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private final Set<Integer> shown = new HashSet<>();
    private int listType;
    private NeighborhoodClickListener showListener;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only a LinearLayoutManager is handled; with any other layout manager no show is ever
            // reported.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 on an empty list, hence the clamp to 0.
                // In that case last is also -1, so the loop does not run.
                for (int i = Math.max(first, 0); i <= last; i++) {
                    reportShow(i);
                }
            }
        }
    };

    public HouseListAdapter(Context context) {
        this.context = context;
    }

    /** The kind of list, sent with its events (e.g. 103: neighborhoods nearby). */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setOnHouseShowListener(NeighborhoodClickListener listener) {
        this.showListener = listener;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    /** Replaces all items. */
    public void setData(List<?> data) {
        updateData(data, false);
    }

    /** Appends data when append is true, otherwise replaces all items with it. */
    public void updateData(List<?> data, boolean append) {
        if (!append) {
            // Appending keeps shown, so houses already reported stay reported and appended ones
            // start unreported.
            items.clear();
            shown.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof HouseItem ? TYPE_HOUSE : TYPE_OTHER;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share this layout and viewType is ignored; placeholder rows differ only
        // by the blank text set when they are bound.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof HouseItem) {
            HouseItem house = (HouseItem) item;
            holder.title.setText(textOf(house.getDisplayTitle()));
            String price = textOf(house.getDisplayPrice());
            // Subtitle and price are joined by two spaces. For example, subtitle "2 rooms" and
            // price "3.5M" show as "2 rooms  3.5M". With an empty or null price, only the subtitle
            // is shown.
            holder.detail.setText(price.isEmpty() ? textOf(house.getDisplaySubTitle())
                    : textOf(house.getDisplaySubTitle()) + "  " + price);
        } else {
            // Both texts are cleared because a recycled holder may still show a house from an
            // earlier bind.
            holder.title.setText("");
            holder.detail.setText("");
        }
    }

    private void reportShow(int position) {
        // shown.add comes last, so a position is marked only once it is known to be an in-range
        // house. It returns false for a position already reported, which ends the call.
        if (position >= items.size() || !(items.get(position) instanceof HouseItem) || !shown.add(position)) {
            return;
        }
        HouseItem house = (HouseItem) items.get(position);
        // The position stays in shown even when no listener is set, so a listener added later
        // never hears of houses that were already on screen.
        if (showListener != null) {
            showListener.onHouseShow(house.getId(), position, house.getLogPb(), house.getSearchId(), null);
        }
    }

    private static String textOf(String text) {
        return text == null ? "" : text;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        ItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            detail = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
