package com.f100.main.detail.dynamic;

import com.ss.android.article.base.ArticleBaseCallback;

/**
 * View contract for the dynamic list screen; adds nothing to ArticleBaseCallback.
 */
public interface NewHouseDynamicView extends ArticleBaseCallback{
}
