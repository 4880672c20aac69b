/*
 * Builds a list of ranking entry rows, each with an icon and a name, inside a layout this class
 * inflates itself, and passes row clicks to a RankingItemClickListener. Callers can run
 * hasValidItems first to drop incomplete entries, then call bindItems to rebuild the rows. The
 * listener is read at click time, so it may be set before or after binding.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.model.old.ListEntrance;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.GlideImageLoader;

import java.util.Iterator;
import java.util.List;

/**
 * This class is not a View itself: getView returns the inflated root, and the full-width and
 * divider answers come from SubViewDefaults.
 */
public class RankingListView implements DetailCardContainer.SubViewPaddingStyle, IDetailSubView {

    private Context context;
    private View rootView;
    private ViewGroup containerView;
    private View dividerView;

    @Override
    public View getView() {
        return rootView;
    }

    RankingItemClickListener listener;

    public void setListener(RankingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCustomPadding(View targetView) {
        targetView.setPadding(0, 0, 0, 0);
    }

    public RankingListView(Context context) {
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so its layout params come from whichever container adds
        // rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.detail_house_ranking_list_sub_view, null);
        containerView = rootView.findViewById(R.id.ranking_list_item_container);
        dividerView = rootView.findViewById(R.id.divider_wide_line);
    }

    /**
     * Removes from the given list, in place, every entry that lacks a name, open URL or icon URL,
     * then reports whether any entries remain. A null or empty list returns false and is left
     * unchanged.
     */
    public static boolean hasValidItems(List<ListEntrance> itemList) {
        if (CollectionUtils.isEmpty(itemList)) {
            return false;
        }

        //删除掉任一字段为空的item，如果list的大小为0，说明不该展示
        Iterator<ListEntrance> it = itemList.iterator();
        while (it.hasNext()) {
            ListEntrance rankingListEntrance = it.next();
            if (TextUtils.isEmpty(rankingListEntrance.getName()) ||
                    TextUtils.isEmpty(rankingListEntrance.getOpenUrl()) ||
                    TextUtils.isEmpty(rankingListEntrance.getIconUrl())) {
                it.remove();
            }
        }

        return itemList.size() != 0;
    }

    public void bindItems(List<ListEntrance> itemList) {
        // A null or empty list returns early and leaves the existing rows in place.
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }

        int validLength = itemList.size();

        int itemMargin = (int) UIUtils.dip2Px(context, 7f);
        int itemPadding = (int) UIUtils.dip2Px(context, 12f);
        int marginTop = (int) UIUtils.dip2Px(context, 12f);
        //添加marginTop
        containerView.setPadding(0, marginTop, 0, marginTop);

        // Existing rows are cleared so that rebinding replaces them rather than appending to them.
        containerView.removeAllViews();

        for (final ListEntrance listEntrance : itemList) {
            // Each entry gets a newly inflated row and holder; holders are not reused between
            // calls.
            final RankingItemHolder holder = new RankingItemHolder(LayoutInflater.from(context).inflate(R.layout.detail_house_ranking_list_item_view, null));

            //调整padding
            holder.itemView.setPadding(itemPadding, itemMargin, itemPadding, itemMargin);

            // Rows fill the container's width and wrap their content's height.
            containerView.addView(holder.getItemView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bindItem(holder, listEntrance);
        }

    }

    private void bindItem(final RankingItemHolder holder, final ListEntrance listEntrance) {
        if (holder == null || listEntrance == null) {
            return;
        }

        // Debounced click handler that reads listener when the click happens; without a listener
        // the click does nothing.
        holder.itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder, listEntrance);
                }
            }
        });

        // A null icon URL or name becomes an empty string before it is passed to the loader or the
        // text view.
        String imageUrl = listEntrance.getIconUrl() != null ? listEntrance.getIconUrl() : "";
        GlideImageLoader.getInstance().loadImage(holder.iconView, imageUrl, null);

        String title = listEntrance.getName() != null ? listEntrance.getName() : "";
        holder.nameView.setText(title);


    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        return "ranking_list";
    }

    @Override
    public boolean hasTopDivider() {
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public void stop() {

    }

    public interface RankingItemClickListener {
        void onItemClick(RankingItemHolder holder, ListEntrance listEntrance);
    }

    /**
     * Holds a row view together with its icon and name views, which are looked up once in the
     * constructor.
     */
    public static class RankingItemHolder {
        ImageView iconView;
        TextView nameView;
        View itemView;

        View getItemView() {
            return itemView;
        }

        RankingItemHolder(View view) {
            itemView = view;

            iconView = view.findViewById(R.id.ranking_list_icon);
            nameView = view.findViewById(R.id.ranking_list_name);

        }
    }


}
