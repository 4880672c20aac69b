/*
 * Shows a neighborhood evaluation web page, opened through start with the URL and logging
 * parameters passed as Intent extras. initData reads the extras, and initViews builds an
 * ObservableWebView inside the container and attaches the detail web clients and the JS bridge.
 * loadPage then shows a loading dialog and loads the URL, and onPageFinished dismisses the dialog.
 * While the page is open, the deepest scroll offset is tracked. onResume stamps a start time and
 * onPause reports stay time and scroll progress. onDestroy detaches and destroys the web view.
 */
package com.f100.main.detail.neighborhood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.common.util.WebViewUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.f100.housedetail.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.jsbridge.JsObject;
import com.ss.android.article.base.feature.detail.view.BaseDetailWebViewClient;
import com.ss.android.article.base.feature.detail.view.DetailWebChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail2.WebViewCallback;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsObject;
import com.ss.android.article.base.ui.ObservableWebView;
import com.ss.android.common.presenter.SSMvpPresenter;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.newmedia.web.UrlHandler;
import com.ss.android.uilib.LoadingDialog;

/**
 * Acts as the WebViewCallback for the detail web clients; most callbacks do nothing, and the
 * URL-handling ones return null or false.
 */
public class NeighborhoodEvaluationActivity
        extends SSMvpActivity<SSMvpPresenter> implements WebViewCallback {

    private String groupId;
    private String enterFrom;
    private String logPb;
    private String searchId;
    /**
     * Defaults to 0 when the extra is absent; it is sent as text in the stay report.
     */
    int rank;

    /**
     * Wall-clock time of the latest onResume; onPause subtracts it to get the stay duration.
     */
    long startTime;

    /**
     * Largest vertical offset seen so far; it only grows, so scrolling back up does not lower the
     * reported progress.
     */
    int maxScrollY;

    String url;

    private ImageView backButton;

    private RelativeLayout webViewContainer;
    private LoadingDialog loadingDialog;
    private ObservableWebView webView;

    BaseDetailWebViewClient webViewClient;
    DetailWebChromeClient webChromeClient;

    private JsObject jsObject;
    
    /**
     * These extra keys must match the ones readIntentExtras reads back; the page URL travels under
     * KEY_URL.
     */
    public static void start(Context context, String groupId, String logPb, String searchId,
                             int rank, String enterFrom, String url) {
        Intent intent = new Intent(context, NeighborhoodEvaluationActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("log_pb", logPb);
        intent.putExtra("search_id", searchId);
        intent.putExtra("rank", rank);
        intent.putExtra("enter_from", enterFrom);
        intent.putExtra("KEY_URL", url);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        // A missing string extra reads as null and a missing rank reads as 0.
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("group_id");
            logPb = getIntent().getStringExtra("log_pb");
            searchId = getIntent().getStringExtra("search_id");
            enterFrom = getIntent().getStringExtra("enter_from");
            rank = getIntent().getIntExtra("rank", 0);
            url = getIntent().getStringExtra("KEY_URL");
        }
    }

    // Percentage of the page content that has been scrolled into view.
    private int calculateScrollProgress() {
        if (webView != null) {
            int scrollY = 0;
            // Measured height is 0 before the container has been laid out.
            int height = (int)(webViewContainer.getMeasuredHeight());
            int webHeight = (int) (getContentScrollRatio());

            if (webHeight != 0) {
                // Bottom edge of the deepest viewport over the scaled content height: maxScrollY
                // 1200 and container 800 over content 4000 give round(2000/4000*100) = 50. A zero
                // content height skips the division and leaves 0.
                scrollY = Math.round((float)(maxScrollY + height) / webHeight * 100);
            }

            return scrollY;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    protected MvpPresenter createPresenter(Context context) {
        return createSSPresenter(context);
    }

    @Override
    public UrlHandler createUrlHandler(final String url) {
        return null;
    }

    @Override
    public void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {}

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {

    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
                                final String failingUrl) {
    }

    @Override
    public void onPageStarted(final WebView view, final String url) {

    }

    @Override
    public void onUrlChanged(final WebView view, final String url, final boolean stayPage,
                             final boolean forward) {

    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        return false;
    }

    @NonNull
    @Override
    protected SSMvpPresenter createSSPresenter(Context context) {
        return new SSMvpPresenter();
    }

    /**
     * Keeps the status bar visible, colours it white and switches to light-status-bar mode so its
     * icons stay readable.
     */
    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig createStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setIsFullscreen(false)
                .setStatusBarColorInt(Color.WHITE)
                .setIsUseLightStatusBar(true);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // Runs for every finished load; the null check covers a callback that arrives before
        // loadPage has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean shouldOverrideUrl(final WebView view, final String url){
        return false;
    }

    @Override
    public JsObject getJsObject() {
        return jsObject;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.neighborhood_evaluation_layout;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.neighborhood_evaluation_back);
        webViewContainer = findViewById(R.id.neighborhood_evaluation_webview_container);
        // Created in code and added to the container to fill it, so onDestroy can detach and
        // destroy it.
        webView = new ObservableWebView(this);
        webViewContainer.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setOnScrollChangeListener(new ObservableWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int y) {
                // Keeps only the maximum offset, which calculateScrollProgress uses as the
                // scrolled depth.
                maxScrollY = Math.max(maxScrollY, y);
            }
        });
        webViewClient = new DetailWebViewClient(this);
        webChromeClient = new DetailWebChromeClient(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        if (webView.getSettings() != null) {
            // JavaScript must be on for the page and the JS bridge to work; the text size is fixed
            // at NORMAL.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        }

        if (jsObject == null) {
            // Built once and bound to this web view; it is given a new Fragment that is never
            // attached.
            jsObject = new DetailJsObject(AppData.getInstance(), this);
            jsObject.setFragment(new Fragment());
            jsObject.setWebView(webView);
        }

        // Debounced, so a quick double tap finishes the activity only once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NeighborhoodEvaluationActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        readIntentExtras();
    }

    @Override
    public void onAfterLoad() {

    }

    @Override
    protected void loadPage() {
        // Back can cancel the dialog but touching outside it cannot; onPageFinished or onDestroy
        // dismisses it.
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(true).setCanceledOnTouchOutside(false).build();
        loadingDialog.show();
        // Needs webView from initViews and url from initData to be set already.
        webView.loadUrl(url);
    }

    @Override
    protected void onSetupComplete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here as well in case the page never finished loading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (webView != null) {
            try {
                // Detached from its parent before destroy; setting it to null afterwards makes
                // calculateScrollProgress return 0.
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                // Any teardown failure is printed and swallowed so that destruction still
                // completes.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stay time covers only the latest resumed stretch, while maxScrollY carries over
        // across resumes.
        long stayTime = System.currentTimeMillis() - startTime;
        int progress = calculateScrollProgress();
        // The rank is turned into a string by concatenation with an empty string.
        ReportHelper.reportStayNeighborhoodEvaluation(enterFrom, groupId, logPb, searchId, "" + rank, stayTime, progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    public int getContentScrollRatio() {
        // Multiplying the content height by the WebView's scale puts it in the same pixels as the
        // scroll offsets and the container height.
        return (int)(WebViewUtils.getScale(webView) * webView.getContentHeight());
    }
}
