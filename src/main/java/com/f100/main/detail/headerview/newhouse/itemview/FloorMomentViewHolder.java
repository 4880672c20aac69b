/*
 * Binds one timeline moment in a list where, after any tap, at most one moment is highlighted.
 * Each FloorMomentItem wraps a ListItem with a selected flag. a(moment) styles the row brown when
 * selected and gray otherwise, then shows the shortened title and the date. Tapping a row clears
 * the flag on every FloorMomentItem in h(), sets its own flag, refreshes c() so all rows restyle,
 * and passes the ListItem to MomentClickListener. b(moment) sets edge spacing from the adapter
 * position.
 */
package com.f100.main.detail.headerview.newhouse.itemview;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.helper.TimeUtils;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;

import java.util.List;

public class FloorMomentViewHolder extends com.bytedance.android.a.e<FloorMomentViewHolder.FloorMomentItem> {

    private RelativeLayout rootView;
    private LinearLayout container;
    private TextView titleView;
    private TextView dateView;
    private ImageView circleView;
    private TextView bottomLineView;

    public FloorMomentViewHolder(View itemView) {
        super(itemView);
        this.rootView = a(R.id.floor_moment);
        this.container = a(R.id.floor_moment_container);
        this.titleView = a(R.id.floor_moment_title);
        this.dateView = a(R.id.floor_moment_date);
        this.circleView = a(R.id.circle_in_bottom_left);
        this.bottomLineView = a(R.id.floor_moment_bottom_line);
    }

    @Override
    protected int a() {
        return R.layout.new_house_estate_dynamic_floor_moment;
    }

    @Override
    protected void b(@NonNull FloorMomentItem momentItem) {
        super.b(momentItem);
        int adapterPosition = getAdapterPosition();
        // Only the first row gets 15dp of left padding.
        if (adapterPosition == 0) {
            // 第一项左侧留白
            rootView.setPadding(UIUtils.dip2Pixel(g(), 15), 0, 0, 0);
        } else {
            rootView.setPadding(0, 0, 0, 0);
        }

        // The last row, checked against c()'s item count, gets 76dp of right padding on its bottom
        // line, and other rows get 91dp. When c() is null every row gets 91dp.
        if (c() != null && adapterPosition == c().getItemCount() - 1) {
            // 最后一项的底部分割线右侧留白较小
            bottomLineView.setPadding(0, 0, UIUtils.dip2Pixel(g(), 76), 0);
        } else {
            bottomLineView.setPadding(0, 0, UIUtils.dip2Pixel(g(), 91), 0);
        }
    }

    @Override
    protected void a(@NonNull final FloorMomentItem moment) {
        if (moment.isSelected()) {
            container.setBackground(g().getResources().getDrawable(R.drawable.estate_floor_moment_container_selected_bg));
            titleView.setTextColor(g().getResources().getColor(R.color.house_detail_info_brown));
            dateView.setTextColor(g().getResources().getColor(R.color.house_detail_info_brown));
            circleView.setBackground(g().getResources().getDrawable(R.drawable.floormoment_circle_indicator_brown));
        } else {
            container.setBackground(c(R.drawable.estate_floor_moment_container_not_selected_bg));
            titleView.setTextColor(g().getResources().getColor(com.f100.housedetail.R.color.f_gray_1));
            dateView.setTextColor(g().getResources().getColor(com.f100.housedetail.R.color.f_gray_3));
            circleView.setBackground(g().getResources().getDrawable(R.drawable.floormoment_circle_indicator));
        }

        final NewHouseDetailInfo.ListItem listItem = moment.item;
        // A null item keeps the selected or unselected styling applied above but sets no title,
        // date or click listener.
        if (listItem == null) {
            return;
        }
        String title = listItem.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // "ABCDE" shows as "ABC..."; four characters or fewer are kept whole.
            if (title.length() > 4) {
                // 标题过长时截断显示
                title = title.substring(0, 3) + "...";
            }
            titleView.setText(title);
        }
        dateView.setText(TimeUtils.formatTime("yyyy-MM-dd", listItem.getCreatedTime()));

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs before this item is set, so afterwards it is the only selected
                // FloorMomentItem in h(). If c() is null the flag still changes, but nothing is
                // redrawn and no listener is told.
                clearSelection();
                moment.setSelected(true);
                if (c() != null) {
                    c().notifyDataSetChanged();
                    MomentClickListener momentClickListener = a(MomentClickListener.class);
                    if (momentClickListener != null) {
                        momentClickListener.onMomentClick(listItem);
                    }
                }
            }
        });
    }

    /**
     * Nothing changes when Lists.notEmpty reports the list empty. Entries that are not
     * FloorMomentItem are skipped.
     */
    public void clearSelection() {
        List list = h();

        if (!Lists.notEmpty(list)) {
            return;
        }

        for (Object object : list) {
            if (object instanceof FloorMomentItem) {
                ((FloorMomentItem) object).setSelected(false);
            }
        }
    }

    public interface MomentClickListener {
        void onMomentClick(NewHouseDetailInfo.ListItem listItem);
    }

    /**
     * 装饰类，保存条目及其选中状态
     */
    public static class FloorMomentItem {
        private boolean selected;
        /**
         * Read by the holder as the entry to show and report; the holder handles it being null.
         */
        NewHouseDetailInfo.ListItem item;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
