package com.f100.fugc.aggrlist;

import android.content.Context;
import android.view.View;

import com.f100.fugc.aggrlist.data.RealtorActionExtra;
import com.ss.android.action.ItemActionHelper;
import com.ss.android.article.base.feature.model.FeedRealtor;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoControllerContext;

/**
 * A host of community cells: gives them what they need (context, share and action helpers, video
 * controller, view model) and hears the realtor buttons of its cells.
 */
public interface AggrListContext extends FeedContext, FeedListContext {

    Context getUiContext();

    View getView();

    ArticleShareHelper getArticleShareHelper();

    ItemActionHelper getItemActionHelper();

    IVideoControllerContext getVideoController();

    String getFeedCategoryName();

    android.arch.lifecycle.ViewModel getViewModel();

    /** Whether cells fold long contents. */
    boolean isCollapsible();

    /** Which actions the cells' "more" dialog offers; see MoreActionConfig. */
    int getActionDialogConfig();

    void onFollowClick(View clickView, FeedRealtor realtor, RealtorActionExtra extra);

    void onConsultClick(View clickView, FeedRealtor realtor, RealtorActionExtra extra);

    void onContactClick(View clickView, FeedRealtor realtor, RealtorActionExtra extra);
}
