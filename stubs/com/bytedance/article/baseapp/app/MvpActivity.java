// Stand-in for the outside app framework's plain MVP activity (support library). onCreate runs
// initStatusBar and initExtras, sets the getLayoutId content view, creates the presenter through
// providePresenter, attaches this activity as its view, runs initLayout and initListeners, then
// passes the presenter the intent extras. The presenter follows the lifecycle.
package com.bytedance.article.baseapp.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;

public abstract class MvpActivity<P extends MvpPresenter> extends AppCompatActivity implements MvpView {
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(savedInstanceState);
    }

    /** The setup steps after the framework's onCreate; SSMvpActivity runs its own. */
    void setUp(Bundle savedInstanceState) {
        initStatusBar();
        initExtras();
        setContentLayout(getLayoutId());
        attachPresenter(providePresenter(this));
        initLayout();
        initListeners();
        startPresenter(savedInstanceState);
    }

    void setContentLayout(int layoutId) {
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    @SuppressWarnings("unchecked")
    void attachPresenter(MvpPresenter created) {
        presenter = (P) created;
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    /** Passes the presenter the intent extras. */
    void startPresenter(Bundle savedInstanceState) {
        if (presenter != null) {
            Intent intent = getIntent();
            presenter.onCreate(intent == null ? null : intent.getExtras(), savedInstanceState);
        }
    }

    protected abstract int getLayoutId();

    protected abstract MvpPresenter providePresenter(Context context);

    protected void initStatusBar() {
    }

    protected void initExtras() {
    }

    protected void initLayout() {
    }

    protected void initListeners() {
    }

    public P getPresenter() {
        return presenter;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
    }
}
