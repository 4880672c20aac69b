/*
 * Describes the section title row drawn by NBSimpleGroupTitleHolder: text, padding, text size,
 * color, bold flag, see-all visibility and click listener. By default the title is empty and bold,
 * size 16, with zero padding, color 0 and no see-all label. Most setters return this for chaining,
 * but setPaddingLeft and setPaddingRight return void and must be separate statements.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

import com.f100.main.detail.v3.arch.HouseDetailData;

public class SimpleGroupTitleData extends HouseDetailData {
    private String title = "";
    /**
     * Each instance owns its Rect, and the padding setters change it in place. getPadding returns
     * that same Rect, so a caller who edits it changes this data.
     */
    private Rect padding = new Rect();
    private int textSize = 16;
    /**
     * 0 is the unset value; NBSimpleGroupTitleHolder replaces 0 with its default gray.
     */
    private int textColor;
    private View.OnClickListener clickListener;
    private boolean seeAllVisible;
    private boolean bold = true;

    public String getTitle() {
        return title;
    }

    public Rect getPadding() {
        return padding;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public boolean isSeeAllVisible() {
        return seeAllVisible;
    }

    public boolean isBold() {
        return bold;
    }

    public SimpleGroupTitleData setClickListener(
            View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public SimpleGroupTitleData setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * The title starts as an empty string rather than null, and this setter is annotated so
     * callers keep it non-null.
     */
    public SimpleGroupTitleData setTitle(@NonNull String title) {
        this.title = title;
        return this;
    }

    public SimpleGroupTitleData setPaddingTop(int paddingTop) {
        padding.top = paddingTop;
        return this;
    }


    public SimpleGroupTitleData setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public SimpleGroupTitleData setPaddingBottom(int paddingBottom) {
        padding.bottom = paddingBottom;
        return this;
    }

    public SimpleGroupTitleData setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public void setPaddingLeft(int paddingLeft) {
        padding.left = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        padding.right = paddingRight;
    }

    public SimpleGroupTitleData setSeeAllVisible(boolean visible) {
        this.seeAllVisible = visible;
        return this;
    }
}
