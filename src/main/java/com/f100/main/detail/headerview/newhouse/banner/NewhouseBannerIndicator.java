/*
 * Builds the tab strip and page counter laid over a new-house photo banner. bindData stores the
 * banner images and total, then turns each PhotoMeta with a positive count into a tappable tab.
 * Each tab's TextView is kept in tabViews and tagged with its PhotoMeta. When the page changes,
 * onPageChanged rewrites the corner counter and selects the tab whose title equals the current
 * image's root type name. A tab tap goes the other way: it reports to TabClickListener the first
 * image index of that tab's group, and setGradientVisible toggles the bottom shadow and shifts the
 * bottom content to match.
 */
package com.f100.main.detail.headerview.newhouse.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.model.common.PhotoMeta;
import com.f100.main.homepage.viewpager.BaseDetailBannerImageInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewhouseBannerIndicator extends RelativeLayout {

    /**
     * Copied from getContext() in initViews before any tab is created, since createTabView builds
     * every view from it.
     */
    private Context context;
    public TabClickListener indicatorListener;
    private View contentView;
    private LinearLayout centerContainer; //标签容器
    private TextView cornerIndexView;
    private FrameLayout bottomGradientView; //底部渐变的阴影
    private RelativeLayout bottomContentView; //底部内容容器
    /**
     * Grows only through createTabView, in bindData's order. Each entry's tag is its PhotoMeta,
     * which both the tap handler and onPageChanged read back.
     */
    public List<TextView> tabViews = new ArrayList<>();
    private List<BaseDetailBannerImageInfo> bannerInfos;
    private int totalCount;
    private boolean showTotal;
    private boolean gradientVisible;

    public NewhouseBannerIndicator(Context context) {
        super(context);
        initViews();
    }

    public NewhouseBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewhouseBannerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public NewhouseBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor ends here. The first updateBottomLayout call runs while gradientVisible is
     * still false, so the shadow starts hidden.
     */
    public void initViews() {
        this.context = getContext();
        contentView = View.inflate(getContext(), R.layout.newhouse_detail_banner_indicator, this);
        cornerIndexView = findViewById(R.id.detail_banner_corner_index);
        centerContainer = findViewById(R.id.ll_center_container);
        bottomGradientView = findViewById(R.id.fr_indicator_bottom_gradient);
        bottomContentView = findViewById(R.id.rl_indicator_bottom_content);
        updateBottomLayout();
    }

    private LinearLayout createTabView(final PhotoMeta photoMeta) {
        //指示器父布局
        LinearLayout linearLayout = new LinearLayout(context);
        // A 50dp tall tap area wraps a 44x20dp label, so the touch target is larger than the
        // visible tab.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.ss.android.uilib.UIUtils.dip2Pixel(context, 50)));
        linearLayout.setGravity(Gravity.CENTER);

        TextView tabView = new TextView(context);
        tabView.setLayoutParams(new LinearLayout.LayoutParams(com.ss.android.uilib.UIUtils.dip2Pixel(context, 44), com.ss.android.uilib.UIUtils.dip2Pixel(context, 20)));
        tabView.setTag(photoMeta);
        tabView.setText(photoMeta.title);
        tabView.setTextColor(context.getResources().getColorStateList(R.color.banner_indicator_text_color));
        tabView.setGravity(Gravity.CENTER);
        tabView.setIncludeFontPadding(false);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tabViews.add(tabView);
        linearLayout.addView(tabView);
        linearLayout.setTag(photoMeta);
        linearLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Walks the tabs in order and adds each one's count only after its title check, so
                // index is the number of images in all earlier tabs. With counts 3, 5 and 2,
                // tapping the third tab reports index 8. Matching is by title, so when two tabs
                // share a title the listener fires once for each.
                if (indicatorListener != null) {
                    int index = 0;
                    PhotoMeta photoMeta1 = (PhotoMeta) v.getTag();
                    for (TextView tabView : tabViews) {
                        PhotoMeta meta = (PhotoMeta) tabView.getTag();
                        if (meta.title.equals(photoMeta1.title)) {
                            indicatorListener.onTabClick(index, photoMeta1.title);
                        }
                        index += meta.count;
                    }
                }
            }
        });
        return linearLayout;
    }

    /**
     * photoMetaList must not be null. Null entries and entries with a count of zero or less get no
     * tab.
     */
    public void bindData(List<BaseDetailBannerImageInfo> bannerInfos, List<PhotoMeta> photoMetaList, int total, boolean showTotal) {
        this.bannerInfos = bannerInfos;
        this.totalCount = total;
        this.showTotal = showTotal;

        for (int i = 0; i < photoMetaList.size(); i++) {
            PhotoMeta photoMeta = photoMetaList.get(i);
            if (photoMeta != null && photoMeta.count > 0) {
                LinearLayout tabView = createTabView(photoMeta);
                centerContainer.addView(tabView);
            }
        }
        // A lone tab hides only its label; its 50dp container stays in centerContainer.
        if (tabViews.size() == 1) {
            tabViews.get(0).setVisibility(View.GONE);
        }
        // With two or more tabs the first starts selected. Backgrounds are set only after all tabs
        // exist, because setTabBackground compares each index with the final size of tabViews.
        if (tabViews.size() > 1) {
            for (int i = 0; i < tabViews.size(); i++) {
                TextView tabView = tabViews.get(i);
                tabView.setSelected(false);
                if (i == 0) {
                    tabView.setSelected(true);
                }
                setTabBackground(tabView, i);
            }
        }
    }

    public void onPageChanged(int position) {
        // Only the upper bound is checked: a position of bannerInfos.size() or more is ignored.
        if (cornerIndexView == null || bannerInfos == null || position > bannerInfos.size() - 1) {
            return;
        }

        if (tabViews != null) {
            // The text update is posted to the view's queue. Example: position 0 with totalCount
            // 12 shows "1/12"; with showTotal the text carries only the total.
            cornerIndexView.post(() -> {
                if (showTotal) {
                    cornerIndexView.setText("共" + totalCount + "张");
                } else {
                    cornerIndexView.setText((position + 1) + "/" + totalCount);
                }
            });
            BaseDetailBannerImageInfo baseDetailImage = bannerInfos.get(position);
            String rootTypeName = baseDetailImage.getRootTypeName();
            // If no tab title equals the root type name, every tab ends up deselected.
            for (TextView tabView : tabViews) {
                PhotoMeta photoMeta = (PhotoMeta) tabView.getTag();
                if (photoMeta.title.equals(rootTypeName)) {
                    tabView.setSelected(true);
                } else {
                    tabView.setSelected(false);
                }
            }
        }
    }

    private void updateBottomLayout() {
        // The cast requires bottomContentView's parent in the inflated layout to be a FrameLayout.
        // The margin is 26dp when the shadow shows and 1dp otherwise.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomContentView.getLayoutParams();
        if (gradientVisible) {
            bottomGradientView.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = (int) UIUtils.dip2Px(getContext(), 26);
        } else {
            bottomGradientView.setVisibility(View.GONE);
            layoutParams.bottomMargin = (int) UIUtils.dip2Px(getContext(), 1);
        }
        bottomContentView.setLayoutParams(layoutParams);
    }

    private void setTabBackground(TextView tab, int index) {
        if (context == null || tab == null) {
            return;
        }
        // The first tab gets the left-end shape, the last the right-end shape, and the rest the
        // middle shape; with two tabs there is no middle one.
        if (index == 0) {
            tab.setBackground(context.getResources().getDrawable(R.drawable.bg_indicator_left_selector));
        } else if (index == tabViews.size() - 1) {
            tab.setBackground(context.getResources().getDrawable(R.drawable.bg_indicator_right_selector));
        } else {
            tab.setBackground(context.getResources().getDrawable(R.drawable.bg_indicator_middle_selector));
        }
    }

    public void setIndicatorListener(TabClickListener listener) {
        this.indicatorListener = listener;
    }

    public void setGradientVisible(boolean visible) {
        this.gradientVisible = visible;
        updateBottomLayout();
    }

    /**
     * i is the index of the first banner image in the tapped tab's group, not the tab's own index.
     */
    public interface TabClickListener {
        void onTabClick(int i, String sectionTitle);
    }
}
