// Stand-in for the outside MVP framework's presenter contract: holds a view and follows the
// activity lifecycle.
package com.bytedance.frameworks.base.mvp;

import android.os.Bundle;

public interface MvpPresenter<V> {

    void attachView(V view);

    void detachView();

    V getMvpView();

    boolean hasMvpView();

    void onCreate(Bundle extras, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
