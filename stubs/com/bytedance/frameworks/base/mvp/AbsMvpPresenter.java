// Stand-in for the outside MVP framework's base presenter: keeps the context and the attached view;
// the lifecycle callbacks do nothing by default.
package com.bytedance.frameworks.base.mvp;

import android.content.Context;
import android.os.Bundle;

public class AbsMvpPresenter<V> implements MvpPresenter<V> {
    private Context context;
    private V mvpView;

    public AbsMvpPresenter() {
    }

    public AbsMvpPresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void attachView(V view) {
        mvpView = view;
        if (context == null && view instanceof Context) {
            context = (Context) view;
        }
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    @Override
    public V getMvpView() {
        return mvpView;
    }

    @Override
    public boolean hasMvpView() {
        return mvpView != null;
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
