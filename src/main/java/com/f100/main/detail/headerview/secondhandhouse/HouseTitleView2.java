/*
 * Shows a house title and, under it, one text line of tags joined by " · ". The layout is inflated
 * once in the constructor with 20dp padding on the left, top and right sides. The context is kept
 * so that stop() can clear it.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public class HouseTitleView2 extends LinearLayout implements IDetailSubView {

    private TextView titleText;
    private Context context;
    private TextView tagContainer;
    private int tagSpacing;

    @Override
    public void stop() {
        context = null;
    }

    public HouseTitleView2(Context context) {
        super(context);
        initView(context);
    }

    public void setPaddingTop(int paddingTop) {
        // Only the top padding changes; the other sides keep their current values, so the 20dp
        // side padding from initView remains.
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public View getView() {
        return this;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.detail_house_title_sub_view, this, true);
        setOrientation(VERTICAL);
        int padding = (int) UIUtils.dip2Px(context, 20);
        // The bottom padding is 0, so the block below sits directly under the tag line.
        setPadding(padding, padding, padding, 0);
        titleText = findViewById(R.id.detail_house_info_title);
        tagContainer = findViewById(R.id.detail_house_tag_container);
        tagSpacing = (int) UIUtils.dip2Px(context, 6);
    }

    public void setTitleAndTags(String title, List<Tag> tags) {
        // A null title is shown as empty text.
        titleText.setText(title == null ? "" : title);
        // With no tags the method returns before touching the tag view, so its visibility and text
        // stay as they were.
        if (com.bytedance.depend.utility.CollectionUtils.isEmpty(tags)) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            // Null tags and tags with empty content are skipped, and the separator goes only
            // between written entries; for example contents "A", "", "B" give "A · B".
            if (tag == null || TextUtils.isEmpty(tag.getContent())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(" · ");
            }
            builder.append(tag.getContent());
        }
        // The tag view is shown whenever the list is non-empty, even if every entry was skipped
        // and the text is empty.
        tagContainer.setVisibility(VISIBLE);
        tagContainer.setText(builder.toString());
    }

    @Override
    public String getName() {
        return "old_detail_title";
    }
}
