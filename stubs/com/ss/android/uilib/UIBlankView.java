// Stand-in for the outside UI library's blank page: a FrameLayout that shows a loading, empty,
// no-network or error state over the content and reports taps on a failed page for a retry.
package com.ss.android.uilib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UIBlankView extends FrameLayout {
    // Values of updatePageStatus.
    public static final int PAGE_NORMAL = 0;
    public static final int PAGE_EMPTY = 1;
    public static final int PAGE_NO_NETWORK = 2;
    public static final int PAGE_ERROR = 3;
    public static final int PAGE_LOADING = 4;
    public static final int PAGE_HIDE = 8;
    // Values of setStatus (and e_), the detail pages' numbering.
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_HIDE = 8;

    public interface OnPageClickListener {
        void onPageClick();
    }

    private View loadingView;
    private LinearLayout stateView;
    private ImageView iconView;
    private TextView describeView;
    private TextView buttonView;
    private boolean emptyBtnVisible = true;
    private int iconResId;
    private String describeInfo;
    private int pageStatus = PAGE_NORMAL;
    private OnPageClickListener pageClickListener;

    public UIBlankView(Context context) {
        this(context, null);
    }

    public UIBlankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A subclass may return a layout to use as the loading view; it is inflated in the constructor.
     */
    protected int getLayoutId() {
        return 0;
    }

    private void initViews(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            FrameLayout container = new FrameLayout(context);
            LayoutInflater.from(context).inflate(layoutId, container, true);
            loadingView = container;
        } else {
            loadingView = new ProgressBar(context);
        }
        LayoutParams loadingParams = new LayoutParams(layoutId != 0 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                layoutId != 0 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, loadingParams);

        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        stateView.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        describeView = new TextView(context);
        describeView.setGravity(Gravity.CENTER);
        describeView.setTextColor(Color.parseColor("#999999"));
        describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        stateView.addView(describeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttonView = new TextView(context);
        buttonView.setText("重新加载");
        buttonView.setTextColor(Color.parseColor("#FF5869"));
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int padding = UIUtils.dip2Pixel(context, 12);
        buttonView.setPadding(padding, padding, padding, padding);
        buttonView.setOnClickListener(v -> notifyPageClick());
        stateView.addView(buttonView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateView.setOnClickListener(v -> {
            if (pageStatus == PAGE_NO_NETWORK || pageStatus == PAGE_ERROR) {
                notifyPageClick();
            }
        });
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        stateView.setVisibility(GONE);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /**
     * Whether the empty page shows the reload button (failed pages always do).
     */
    public void setEmptyBtnVisible(boolean visible) {
        this.emptyBtnVisible = visible;
        if (pageStatus == PAGE_EMPTY) {
            buttonView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setIconResId(int resId) {
        this.iconResId = resId;
    }

    public void setDescribeInfo(String info) {
        this.describeInfo = info;
    }

    /**
     * 0 normal and 8 hide both hide the view; 1 empty, 2 no network, 3 error and 4 loading show it.
     */
    public void updatePageStatus(int status) {
        pageStatus = status;
        boolean loading = status == PAGE_LOADING;
        boolean state = status == PAGE_EMPTY || status == PAGE_NO_NETWORK || status == PAGE_ERROR;
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        stateView.setVisibility(state ? VISIBLE : GONE);
        if (state) {
            if (status == PAGE_EMPTY) {
                describeView.setText(describeInfo != null ? describeInfo : "暂无数据");
            } else if (status == PAGE_NO_NETWORK) {
                describeView.setText("网络异常，点击屏幕重试");
            } else {
                describeView.setText("数据加载失败，点击屏幕重试");
            }
            buttonView.setVisibility(status != PAGE_EMPTY || emptyBtnVisible ? VISIBLE : GONE);
            if (status == PAGE_EMPTY && iconResId != 0) {
                iconView.setImageResource(iconResId);
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
        }
        setBackgroundColor(loading || state ? Color.WHITE : Color.TRANSPARENT);
        setVisibility(loading || state ? VISIBLE : GONE);
    }

    private void notifyPageClick() {
        if (pageClickListener != null) {
            pageClickListener.onPageClick();
        }
    }

    /**
     * The detail pages' numbering: 2 loading, 3 error, 4 empty, 8 hide.
     */
    public void setStatus(int status) {
        switch (status) {
            case STATUS_LOADING:
                updatePageStatus(PAGE_LOADING);
                break;
            case STATUS_ERROR:
                updatePageStatus(PAGE_ERROR);
                break;
            case STATUS_EMPTY:
                updatePageStatus(PAGE_EMPTY);
                break;
            default:
                updatePageStatus(PAGE_HIDE);
                break;
        }
    }

    public void e_(int status) {
        setStatus(status);
    }
}
