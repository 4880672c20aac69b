/*
 * Base presenter for house detail screens. onCreate reads the house id, biz trace and extra info
 * from the launch bundle. requestData then checks isLoadNeeded and the network before showing
 * loading and calling the subclass's loadData. Subclasses fetch through the shared dataSource and
 * can use the shared disposables and eventTracker. After onDestroy, hasMvpView reports false, so
 * late callbacks can test it before touching the view. reportError passes only network and parsing
 * failures to the monitor, with a short label from getErrorMessage.
 */
package com.f100.main.detail.v2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.NetworkUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.retrofit2.rxjava2.adapter.HttpException;
import com.f100.house_service.service.IConfigManagerService;
import com.f100.main.detail.helper.FollowServiceHelper;
import com.f100.main.detail.helper.SafeRunner;
import com.f100.main.detail.helper.ServiceProvider;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ss.android.agilelogger.ALog;
import com.ss.android.article.base.utils.rx_utils.RxSeverException;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DetailBasePresenter<V extends DetailView> extends AbsMvpPresenter<V> {
    private String extraInfo;
    protected long houseId;

    protected String houseBizTrace;
    /**
     * Defaults to the remote repository; it is protected, so a subclass can replace it with
     * another DetailRemoteApi.
     */
    protected DetailRemoteApi dataSource = new DetailRemoteRepository();
    private boolean isDestroyed = false;
    public SafeRunner eventTracker = new SafeRunner();
    public CompositeDisposable disposables = new CompositeDisposable();

    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    protected String getCityId() {
        IConfigManagerService manager = ServiceProvider.getConfigManagerService();
        if (manager != null) {
            return manager.getCurrentCityId();
        }
        return null;
    }

    @Override
    public boolean hasMvpView() {
        // Combines the base check with the destroyed flag, so it returns false after onDestroy
        // even while the base still holds a view.
        return super.hasMvpView() && !isDestroyed;
    }

    /**
     * Does nothing when isLoadNeeded returns true. Otherwise it shows the error view when offline,
     * or shows loading and hands off to loadData. Requires an attached view, because getMvpView's
     * result is used directly.
     */
    void requestData() {
        if (isLoadNeeded()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            getMvpView().showError();
        } else {
            getMvpView().showLoading();
            loadData();
        }
    }

    public DetailBasePresenter(Context context) {
        super(context);
    }

    /**
     * Maps a throwable to a short label, checking JSON first. Gson parse failures give "json
     * exception" and HttpException gives "http exception". Any other throwable gives its own
     * message, which may be null, and null gives an empty string.
     */
    static String getErrorMessage(Throwable e) {
        String errorMessage = "";
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            errorMessage = "json exception";
        } else if (e instanceof HttpException) {
            errorMessage = "http exception";
        } else if (e != null) {
            errorMessage = e.getMessage();
        }
        return errorMessage;
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        // extras must be non-null, since it is read directly. houseId falls back to -1 when
        // KEY_HOUSE_ID is absent, and the two string fields fall back to null.
        extraInfo = extras.getString("extra_info");
        houseId = extras.getLong("KEY_HOUSE_ID", -1L);
        houseBizTrace = extras.getString("KEY_HOUSE_BIZ_TRACE");
    }

    protected abstract boolean isLoadNeeded();

    protected abstract void loadData();

    public void navigateToPage(long group_id, int status, int source) {
        FollowServiceHelper.unFollow2(getContext(), group_id, status, source);
    }

    /**
     * Only HttpException, the two Gson parse exceptions and RxSeverException are reported;
     * anything else returns silently. For example, an IOException is dropped. An HttpException is
     * logged at WARN with the url as tag, then sent under message with status 1 and info {message:
     * "http exception", url}.
     */
    public void reportError(String message, Throwable throwable, String url) {
        if (!((throwable instanceof HttpException) || (throwable instanceof JsonParseException) || (throwable instanceof MalformedJsonException) || (throwable instanceof RxSeverException))) {
            return;
        }
        ALog.throwable(Log.WARN, url, throwable);
        JSONObject info = new JSONObject();
        try {
            info.put("message", getErrorMessage(throwable));
            info.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorToutiao.monitorStatusRate(message, 1, info);
    }

    public void navigateToPageWithFlag(long group_id, int status, int source, boolean show_login) {
        FollowServiceHelper.follow2(getContext(), group_id, status, source,show_login);
    }

}
