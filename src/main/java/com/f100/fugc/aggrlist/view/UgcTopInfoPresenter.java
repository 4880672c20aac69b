package com.f100.fugc.aggrlist.view;

import com.f100.fugc.aggrlist.FeedContext;

/**
 * Binds an author line to its model while started. The report params are the category, enter_from
 * and page_type sent with taps on it.
 */
public class UgcTopInfoPresenter {
    private final UgcTopInfoView view;
    private UgcTopInfoModel model;
    private FeedContext feedContext;
    private String categoryName;
    private String enterFrom;
    private String pageType;
    private boolean started;

    public UgcTopInfoPresenter(UgcTopInfoView view) {
        this.view = view;
    }

    public void setReportParams(String categoryName, String enterFrom, String pageType) {
        this.categoryName = categoryName;
        this.enterFrom = enterFrom;
        this.pageType = pageType;
    }

    public void setFeedContext(FeedContext feedContext) {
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
