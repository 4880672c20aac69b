/*
 * Lays out one horizontal, vertically centered row of rounded TextView tags. setTags drops every
 * child, then adds a view for each tag that has text. Each view reads the padding, gap and radius
 * fields at the moment it is added, so the style setters must run before setTags; views already
 * added keep their old values. The first view gets firstItemLeftPadding as its left margin, and
 * each later view gets tagPadding converted to px. bindTags and the one-argument setTags both lead
 * to the two-argument setTags.
 */
package com.f100.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.model.house.Tag;

import java.util.List;

/**
 * A row of colored text tags. Tag paddings, the gap between tags (tagPadding) and the corner
 * radius are in dp; firstItemLeftPadding is in px. Set the style before the tags.
 */
public class TagsLayout extends LinearLayout {
    /**
     * Used by setTags(List) and applied in sp, so tag text follows the user's font scale.
     */
    private static final int DEFAULT_TEXT_SIZE_SP = 10;

    private int tagInternalLeftPadding = 4;
    private int tagInternalTopPadding = 1;
    private int tagInternalRightPadding = 4;
    private int tagInternalBottomPadding = 1;
    private int tagPadding = 4;
    private int cornerRadius = 2;
    /**
     * A negative value means unset, and the first tag then gets a zero left margin.
     */
    private int firstItemLeftPadding = -1;

    public TagsLayout(Context context) {
        this(context, null);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTags(List<Tag> tags) {
        setTags(tags, DEFAULT_TEXT_SIZE_SP);
    }

    /** Replaces the tags; null tags and tags without text are skipped. */
    public void setTags(List<Tag> tags, int textSizeSp) {
        // Clearing first makes getChildCount in addTagView count only the tags added in this call,
        // so the first-tag margin lands on the right view.
        removeAllViews();
        if (tags == null) {
            return;
        }
        // A skipped tag adds no view, so the first tag that has text is the one that gets the
        // first-item margin.
        for (Tag tag : tags) {
            if (tag == null || tag.getContent() == null || tag.getContent().isEmpty()) {
                continue;
            }
            addTagView(tag, textSizeSp);
        }
    }

    public void bindTags(List<Tag> tags, int textSizeSp) {
        setTags(tags, textSizeSp);
    }

    private void addTagView(Tag tag, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setText(tag.getContent());
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(ViewColors.parse(tag.getTextColor(), Color.parseColor("#666666")));
        // The padding fields are in dp and are converted here; with the defaults 4, 1, 4, 1 on a
        // density 2.0 screen they become 8, 2, 8, 2 px.
        view.setPadding(ViewColors.dp(this, tagInternalLeftPadding), ViewColors.dp(this, tagInternalTopPadding),
                ViewColors.dp(this, tagInternalRightPadding), ViewColors.dp(this, tagInternalBottomPadding));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ViewColors.dp(this, cornerRadius));
        background.setColor(ViewColors.parse(tag.getBackgroundColor(), Color.parseColor("#f2f4f5")));
        view.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Example: with firstItemLeftPadding -1 and tagPadding 4 on a density 2.0 screen, three
        // tags get left margins of 0, 8 and 8 px.
        if (getChildCount() == 0) {
            params.leftMargin = firstItemLeftPadding >= 0 ? firstItemLeftPadding : 0;
        } else {
            params.leftMargin = ViewColors.dp(this, tagPadding);
        }
        addView(view, params);
    }

    public int getTagInternalLeftPadding() {
        return tagInternalLeftPadding;
    }

    public void setTagInternalLeftPadding(int dp) {
        this.tagInternalLeftPadding = dp;
    }

    public int getTagInternalTopPadding() {
        return tagInternalTopPadding;
    }

    public void setTagInternalTopPadding(int dp) {
        this.tagInternalTopPadding = dp;
    }

    public int getTagInternalRightPadding() {
        return tagInternalRightPadding;
    }

    public void setTagInternalRightPadding(int dp) {
        this.tagInternalRightPadding = dp;
    }

    public int getTagInternalBottomPadding() {
        return tagInternalBottomPadding;
    }

    public void setTagInternalBottomPadding(int dp) {
        this.tagInternalBottomPadding = dp;
    }

    public int getTagPadding() {
        return tagPadding;
    }

    public void setTagPadding(int dp) {
        this.tagPadding = dp;
    }

    public void setCornerRadius(int dp) {
        this.cornerRadius = dp;
    }

    public int getFirstItemLeftPadding() {
        return firstItemLeftPadding;
    }

    public void setFirstItemLeftPadding(int px) {
        this.firstItemLeftPadding = px;
    }
}
