package com.f100.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Map preview of a neighborhood. Map snapshots are not available in this build: the preview is a
 * plain gray box, and loadData has nothing to load.
 */
public class MapPreviewView extends FrameLayout {
    private String pageType;
    private String enterFrom;
    private String logPb;
    private int rank;

    public MapPreviewView(Context context) {
        this(context, null);
    }

    public MapPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void initView() {
        setBackgroundColor(Color.parseColor("#f2f4f5"));
        setMinimumHeight(ViewColors.dp(this, 160));
    }

    public void loadData() {
    }
}
