// Stand-in for the host framework's base page-view contract: loading and error states, each a no-op
// unless the page overrides it.
package com.ss.android.article.base;

public interface ArticleBaseCallback extends com.bytedance.frameworks.base.mvp.MvpView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showError() {
    }

    default void showEmpty() {
    }

    default void showEmptyView() {
    }

    default void showLoadError() {
    }

    default void showNoNetwork() {
    }

    default void showNetworkError() {
    }
}
