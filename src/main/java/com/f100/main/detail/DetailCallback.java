/*
 * Marker interface that adds no members to ArticleBaseCallback.
 */
package com.f100.main.detail;

import com.ss.android.article.base.ArticleBaseCallback;

public interface DetailCallback extends ArticleBaseCallback {
}
