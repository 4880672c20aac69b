// Stand-in for the host framework's list-page view contract (obfuscated name): d() hides loading,
// f() shows the server error and w_() the network error.
package com.ss.android.article.base;

public interface a extends com.bytedance.frameworks.base.mvp.MvpView {
    void showBlankView();

    void hideLoading();

    void showServerError();

    void showNetworkError();

    default void d() {
        hideLoading();
    }

    default void f() {
        showServerError();
    }

    default void w_() {
        showNetworkError();
    }
}
