package com.f100.fugc.aggrlist.view;

import com.f100.fugc.aggrlist.FeedListContext;
import com.ss.android.article.base.feature.model.FeedCell;
import com.ss.android.article.base.feature.model.FeedRealtor;

/**
 * What the author line of a community cell shows: the cell's author, and whether taps on it open
 * anything.
 */
public class UgcTopInfoModel {
    private FeedCell cell;
    private boolean enabled = true;
    private int position = -1;

    /** A model for a cell written by a realtor, or null when the cell has none. */
    public static UgcTopInfoModel fromFeed(FeedListContext context, FeedCell cell) {
        if (cell == null || cell.getRealtor() == null) {
            return null;
        }
        UgcTopInfoModel model = new UgcTopInfoModel();
        model.bindFeed(cell);
        return model;
    }

    public void setCell(FeedCell cell) {
        this.cell = cell;
    }

    public void bindFeed(FeedCell cell) {
        setCell(cell);
    }

    public FeedCell getCell() {
        return cell;
    }

    public FeedRealtor getRealtor() {
        return cell == null ? null : cell.getRealtor();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The cell's position in its list, reported with a tap on its realtor. */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
