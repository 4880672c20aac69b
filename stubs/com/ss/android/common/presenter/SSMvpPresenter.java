// Stand-in for the outside framework's base presenter of SSMvpActivity pages: an AbsMvpPresenter
// bound to the application context, with nothing of its own.
package com.ss.android.common.presenter;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.ss.android.common.app.AbsApplication;

public class SSMvpPresenter extends AbsMvpPresenter {
    public SSMvpPresenter() {
        super(AbsApplication.getAppContext());
    }
}
