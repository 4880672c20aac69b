package com.f100.main.detail;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.newmedia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one list of a court's info (its comments, its prices); tapping a row's source opens the
 * page the item came from.
 */
public abstract class CourtListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> items = new ArrayList<>();
    private String houseId;
    private String logPb;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setData(List<T> data) {
        items.clear();
        appendData(data);
    }

    public void appendData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    /** The page the item came from. */
    protected abstract String getFromUrl(T item);

    /** Opens the item's source page, when it has one. */
    protected View.OnClickListener openSource(final T item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getFromUrl(item))) {
                    AppUtil.startAdsAppActivity(v.getContext(), getFromUrl(item));
                }
            }
        };
    }
}
