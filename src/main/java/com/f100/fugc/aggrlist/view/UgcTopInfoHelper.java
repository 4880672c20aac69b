package com.f100.fugc.aggrlist.view;

import com.f100.fugc.aggrlist.FeedListContext;

/**
 * Binds the author line of a video cell to its model while started. The event params are the
 * category, enter_from and page_type sent with taps on it.
 */
public class UgcTopInfoHelper {
    private final UgcTopInfoView view;
    private UgcTopInfoModel model;
    private FeedListContext feedContext;
    private String categoryName;
    private String enterFrom;
    private String pageType;
    private boolean started;

    public UgcTopInfoHelper(UgcTopInfoView view) {
        this.view = view;
    }

    public void setEventParams(String categoryName, String enterFrom, String pageType) {
        this.categoryName = categoryName;
        this.enterFrom = enterFrom;
        this.pageType = pageType;
    }

    public void setFeedContext(FeedListContext feedContext) {
        this.feedContext = feedContext;
    }

    public void bindModel(UgcTopInfoModel model) {
        this.model = model;
        if (started) {
            view.bind(model, feedContext);
        }
    }

    public void start() {
        started = true;
        view.bind(model, feedContext);
    }

    public void stop() {
        started = false;
    }
}
