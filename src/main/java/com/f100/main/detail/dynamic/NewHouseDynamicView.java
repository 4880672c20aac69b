package com.f100.main.detail.dynamic;

import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.ss.android.article.base.ArticleBaseCallback;

/**
 * View contract for the dynamic list screen: ArticleBaseCallback plus the next timeline page.
 */
public interface NewHouseDynamicView extends ArticleBaseCallback{
    void onTimelineLoaded(NewHouseDetailInfo.TimeLine timeLine);
}
