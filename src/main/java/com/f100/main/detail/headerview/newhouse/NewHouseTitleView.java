/*
 * Shows the title block of a new-house detail page: the name, an optional alias line and a
 * wrapping row of tag chips. initViews finds the views once, and bindData fills them from CoreInfo
 * and the tag list. The card container asks this view for padding, width and divider choices,
 * which are delegated to SubViewDefaults except for the fixed bottom padding.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.viewhelper.TagViewHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.feature.model.house._new.CoreInfo;
import com.ss.android.common.view.IDetailSubView;

import java.util.List;

public class NewHouseTitleView extends RelativeLayout implements DetailCardContainer.SubViewPaddingStyle, IDetailSubView {

    private TextView nameView;
    private FlexboxLayout tagContainer;
    private LinearLayout aliasContainer;
    private TextView subtitleView;

    public NewHouseTitleView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void setCustomPadding(View v) {
        // Sets only a 12 dp bottom padding, converted to pixels; the other three sides are set to
        // zero.
        v.setPadding(0, 0, 0, (int) UIUtils.dip2Px(getContext(), 12));
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_house_detail_title, this);

        nameView = findViewById(R.id.new_house_detail_name);
        tagContainer = findViewById(R.id.new_house_detail_tag_container);
        aliasContainer = findViewById(R.id.alias_container);
        subtitleView = findViewById(R.id.new_house_detail_subtitle);
    }

    public void bindData(CoreInfo coreInfo, List<Tag> tagList) {
        // A null coreInfo leaves the name and alias views as they were.
        if (coreInfo != null) {
            nameView.setText(coreInfo.getName());
            // The alias row only becomes visible here; an empty alias leaves its visibility as the
            // layout or an earlier bind set it.
            if (!TextUtils.isEmpty(coreInfo.getAliasName())) {
                UIUtils.setViewVisibility(aliasContainer, VISIBLE);
                UIUtils.setText(subtitleView, coreInfo.getAliasName());
            }
        }

        // With no tags, the method returns before touching tagContainer or its height.
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        int gap = (int) UIUtils.dip2Px(getContext(), 4);
        // Tags are appended to whatever the container already holds. Each tag gets a 4 dp right
        // gap, and only the first tag is flagged through the i == 0 argument.
        for (int i = 0; i < tagList.size(); i++) {
            Tag tag = tagList.get(i);
            tag.setMarginRight(gap);
            tagContainer.addView(TagViewHelper.createStyledTagView(getContext(), tag, i == 0));
        }
        // Runs after all tags are added, so the adjustment sees the full set of children.
        TagViewHelper.adjustFlexboxHeight(tagContainer,1);
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        return "new_house_detail_title";
    }

    @Override
    public View getView() {
        return this;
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
}
