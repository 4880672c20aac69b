// Stand-in for the outside app framework's MVP activity (support library). onCreate applies the
// status bar config, sets the content view, creates the presenter through createPresenter,
// attaches this activity as its view, passes it the intent extras, then runs bindViews, initData,
// initViews, initActions, loadPage and onSetupComplete; breakInit stops the remaining steps. The
// presenter follows the lifecycle. Its swipe container mSlideLayout (read by reflection) wraps nothing.
package com.bytedance.article.baseapp.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.common.presenter.SSMvpPresenter;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.view.BaseSlideLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

public abstract class SSMvpActivity<P extends MvpPresenter> extends AppCompatActivity implements MvpView {
    private P presenter;
    private boolean initBroken;
    private boolean swipeEnabled = true;
    private ImmersedStatusBarHelper immersedStatusBarHelper;
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.createDefault(false);
    private BaseSlideLayout mSlideLayout;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlideLayout = new BaseSlideLayout(this);
        getImmersedStatusBarHelper().setup();
        int layoutId = getContentViewLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        presenter = (P) createPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
            Intent intent = getIntent();
            presenter.onCreate(intent == null ? null : intent.getExtras(), savedInstanceState);
        }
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

    protected SSMvpPresenter createSSPresenter(Context context) {
        return new SSMvpPresenter();
    }

    public P getPresenter() {
        return presenter;
    }

    public Context getContext() {
        return this;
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
        destroyed.onNext(true);
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
    }
}
