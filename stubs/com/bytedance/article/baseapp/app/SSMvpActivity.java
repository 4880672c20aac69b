// Stand-in for the outside app framework's MVP activity (support library): MvpActivity's presenter and
// lifecycle with its own setup. onCreate applies the status bar config, sets the content view, creates
// the presenter through createPresenter, attaches this activity as its view, passes it the intent
// extras, then runs bindViews, initData, initViews, initActions, loadPage and onSetupComplete;
// breakInit stops the remaining steps. Its swipe container mSlideLayout (read by reflection) wraps nothing.
package com.bytedance.article.baseapp.app;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.ss.android.common.presenter.SSMvpPresenter;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.view.BaseSlideLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

public abstract class SSMvpActivity<P extends MvpPresenter> extends MvpActivity<P> {
    private boolean initBroken;
    private boolean swipeEnabled = true;
    private ImmersedStatusBarHelper immersedStatusBarHelper;
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.createDefault(false);
    private BaseSlideLayout mSlideLayout;

    @Override
    void setUp(Bundle savedInstanceState) {
        mSlideLayout = new BaseSlideLayout(this);
        getImmersedStatusBarHelper().setup();
        setContentLayout(getContentViewLayoutId());
        attachPresenter(providePresenter(this));
        startPresenter(savedInstanceState);
        if (!initBroken) {
            bindViews();
        }
        if (!initBroken) {
            initData();
        }
        if (!initBroken) {
            initViews();
        }
        if (!initBroken) {
            initActions();
        }
        if (!initBroken) {
            loadPage();
        }
        if (!initBroken) {
            onSetupComplete();
        }
    }

    protected abstract MvpPresenter createPresenter(Context context);

    @Override
    protected MvpPresenter providePresenter(Context context) {
        return createPresenter(context);
    }

    protected SSMvpPresenter createSSPresenter(Context context) {
        return new SSMvpPresenter();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getContentViewLayoutId() {
        return getLayoutId();
    }

    protected void bindViews() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initActions() {
    }

    protected void loadPage() {
    }

    protected void onSetupComplete() {
    }

    /** Skips the setup steps that have not run yet. */
    protected void breakInit() {
        initBroken = true;
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig();
    }

    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig createStatusBarConfig() {
        return getImmersedStatusBarConfig();
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        if (immersedStatusBarHelper == null) {
            immersedStatusBarHelper = new ImmersedStatusBarHelper(this, createStatusBarConfig());
        }
        return immersedStatusBarHelper;
    }

    /** Ends the stream when this activity is destroyed. */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(destroyed, true);
    }

    protected boolean getSlideEnable() {
        return true;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(true);
        super.onDestroy();
    }
}
