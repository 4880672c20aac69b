/*
 * Draws a detail page's top bar, with back, message, share and subscribe icons, a vouch badge and
 * a status-bar spacer, and restyles it as the page scrolls. The owner calls setActivity and
 * setStyle, plus setAnchorView for styles 1 and 2, then forwards each scroll offset to
 * onScrollChanged. Any style other than 1 or 2 fades the background and icon colors in with
 * scrollY. Styles 1 and 2 switch between a transparent and an opaque look once the anchor view
 * slides under the bar. isDarkStyle is the shared state: both scroll paths flip it, and
 * setSubscribeFollowed reads it to color the subscribe icon.
 */
package com.f100.main.detail.headerview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpActivity;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.common.util.FUIUtils;
import com.ss.android.common.util.ImmersedStatusBarHelper;
import com.ss.android.util.ClickListenerAdapter;

public class DetailTitleView extends RelativeLayout {

    private TextView backView;
    private TextView messageView;
    private TagView messageDot;
    private TextView shareView;
    private TextView subscribeView;
    private LinearLayout navSubViewContainer;
    private ImageView alphaBg;
    private View divider;
    private TextView vouchText;
    private ImageView vouchImage;
    private View vouchLayout;
    private View statusBarHolder;

    private SSMvpActivity activity;
    /**
     * True once the bar counts as opaque. Both scroll paths change it only on a crossing, so
     * window and badge updates run once per transition.
     */
    private boolean isDarkStyle;
    /**
     * Follow state from the last setSubscribeFollowed call. It is kept apart from the Boolean tag
     * that showSubscribe stores and isSubscribed reads.
     */
    private boolean subscribed;
    private View anchorView;
    /**
     * Chooses the scroll path and the subscribe colors: 1 and 2 use the anchor check, and any
     * other value uses the alpha fade.
     */
    private int style;

    public DetailTitleView(Context context) {
        super(context);
        initView();
    }

    public DetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.detail_title_view, this, true);
        statusBarHolder = findViewById(com.f100.housedetail.R.id.status_bar_holder);
        alphaBg = findViewById(R.id.title_alpha_bg);
        divider = findViewById(com.f100.housedetail.R.id.detail_house_title_divider);
        vouchLayout = findViewById(R.id.title_vouch_layout);
        backView = findViewById(R.id.detail_title_back);
        shareView = findViewById(R.id.detail_title_more);
        messageView = findViewById(R.id.detail_title_message);
        messageDot = findViewById(com.f100.housedetail.R.id.message_red_dot);
        messageDot.setCustomBgColor(getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_1));
        subscribeView = findViewById(R.id.detail_top_subscribe);
        navSubViewContainer = findViewById(R.id.nav_sub_view_container);
        vouchText = findViewById(R.id.title_vouch_text);
        vouchImage = findViewById(R.id.title_vouch_image);
    }

    /**
     * applyScrollAlpha dereferences activity once the bar turns dark, so this must run before
     * scrolling. updateForAnchorScroll only returns early while activity is null.
     */
    public void setActivity(SSMvpActivity activity) {
        this.activity = activity;

        // Without light status-bar support the window leaves fullscreen, so the spacer below keeps
        // its layout height.
        if (!this.activity.getImmersedStatusBarHelper().mSupportLightStatusBar) {
            this.activity.getImmersedStatusBarHelper().setIsFullscreen(false);
        }

        // In fullscreen the content runs under the status bar, so the spacer is sized to the
        // status-bar height to keep the buttons below it.
        if (this.activity.getImmersedStatusBarHelper().getIsFullScreen()) {
            ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
            lp.height = ImmersedStatusBarHelper.getStatusBarHeight(
                    getContext(), true);
            statusBarHolder.setLayoutParams(lp);
        }
    }


    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setOnBackIconClickListener(ClickListenerAdapter listener) {
        FUIUtils.setOnclickListener(backView, listener);
    }

    public void setOnMessageIconClickListener(ClickListenerAdapter clickListenerAdapter) {
        FUIUtils.setOnclickListener(messageView, clickListenerAdapter);
    }

    public void setOnShareClickedListener(ClickListenerAdapter clickListenerAdapter) {
        FUIUtils.setOnclickListener(shareView, clickListenerAdapter);
    }

    public void setOnSubscribeTopClickedListener(ClickListenerAdapter clickListenerAdapter) {
        FUIUtils.setOnclickListener(subscribeView, clickListenerAdapter);
    }

    public void setOnVouchClickListener(ClickListenerAdapter clickListenerAdapter) {
        FUIUtils.setOnclickListener(vouchLayout, clickListenerAdapter);
    }

    public void setShareVisibility(boolean visibility) {
        shareView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Styles 1 and 2 ignore scrollY and measure the anchor view's screen position instead.
     */
    public void onScrollChanged(int scrollY) {
        if (style == 1 || style == 2) {
            updateForAnchorScroll();
        } else {
            applyScrollAlpha(scrollY);
        }
    }

    /**
     * Zero or negative counts hide the badge rather than show a number.
     */
    public void setMessageCount(int count) {
        if (count > 0) {
            UIUtils.setViewVisibility(messageDot, View.VISIBLE);
            messageDot.setNumber(count);
        } else {
            UIUtils.setViewVisibility(messageDot, View.GONE);
        }
    }

    /**
     * Adds a full-width child, and the null check skips a layout that lacks the container.
     */
    public void addNavSubView(View view) {
        if (navSubViewContainer != null) {
            navSubViewContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addNavSubViewWithParams(View view, LinearLayout.LayoutParams layoutParams) {
        if (navSubViewContainer != null) {
            navSubViewContainer.addView(view, layoutParams);
        }
    }

    /**
     * Reads the tag written by showSubscribe, not the subscribed field, so calling
     * setSubscribeFollowed alone does not change the result. A missing or non-Boolean tag counts
     * as false.
     */
    public boolean isSubscribed() {
        if (subscribeView == null) {
            return false;
        }
        if (subscribeView.getTag() != null && (subscribeView.getTag() instanceof Boolean)) {
            return ((Boolean) subscribeView.getTag()).booleanValue();
        }
        return false;
    }

    /**
     * The tag marks the icon as shown, and applyScrollAlpha only recolors a subscribe icon that
     * has a tag.
     */
    public void showSubscribe(boolean subscribed) {
        subscribeView.setTag(subscribed);
        subscribeView.setVisibility(VISIBLE);
        setSubscribeFollowed(subscribed);
    }

    /**
     * In style 1 a followed icon is white on a dark bar and orange otherwise, and an unfollowed
     * one is always white. In every other style a followed icon is always orange, and an
     * unfollowed one is black on a dark bar and white otherwise.
     */
    public void setSubscribeFollowed(boolean followed) {
        subscribed = followed;
        if (style == 1) {
            if (followed) {
                FUIUtils.setText(subscribeView, com.f100.housedetail.R.string.iconfont_favorite);
                if (isDarkStyle) {
                    FUIUtils.setTextColor(subscribeView, getContext().getResources().getColor(com.f100.housedetail.R.color.f_white_1));
                } else {
                    FUIUtils.setTextColor(subscribeView, getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
                }
            } else {
                FUIUtils.setText(subscribeView, com.f100.housedetail.R.string.iconfont_un_favorite);
                FUIUtils.setTextColor(subscribeView, Color.WHITE);
            }
        } else {
            if (followed) {
                FUIUtils.setText(subscribeView, com.f100.housedetail.R.string.iconfont_favorite);
                FUIUtils.setTextColor(subscribeView, getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
            } else {
                FUIUtils.setText(subscribeView, com.f100.housedetail.R.string.iconfont_un_favorite);
                if (isDarkStyle) {
                    FUIUtils.setTextColor(subscribeView, Color.BLACK);
                } else {
                    FUIUtils.setTextColor(subscribeView, Color.WHITE);
                }
            }
        }
    }

    /**
     * Maps scrollY linearly to alpha, with 255 px as fully opaque. Example: scrollY 150 gives
     * about 0.59 and the bar stays light, 160 gives about 0.63 and turns it dark, and the divider
     * appears from 230 (about 0.902).
     */
    private void applyScrollAlpha(int scrollY) {
        final float alphaValue = scrollY * 1.0f / 255;
        alphaBg.setAlpha(alphaValue);
        boolean isDarkStyleNew = alphaValue > 0.6f;

        UIUtils.setViewVisibility(divider, alphaValue > 0.9f ? VISIBLE : GONE);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        // The fraction is capped at 1, so past 255 px the icons hold at gray_1 and black instead
        // of being extrapolated beyond them.
        final int grayColor = (Integer) evaluator.evaluate(alphaValue >= 1.0f ? 1.0f : alphaValue, Color.WHITE, getContext().getResources().getColor(com.f100.housedetail.R.color.gray_1));
        final int blackColor = (Integer) evaluator.evaluate(alphaValue >= 1.0f ? 1.0f : alphaValue, Color.WHITE, Color.BLACK);
        FUIUtils.setTextColor(backView, grayColor);
        FUIUtils.setTextColor(messageView, grayColor);
        FUIUtils.setTextColor(shareView, grayColor);
        // Only an unfollowed icon that showSubscribe has tagged and shown fades toward black. A
        // followed icon keeps the color that setSubscribeFollowed gave it.
        if (subscribeView.getVisibility() == VISIBLE && subscribeView.getTag() != null && !subscribed) {
            FUIUtils.setTextColor(subscribeView, blackColor);
        }

        // The window is updated only when alpha crosses 0.6, not on every scroll event.
        if (isDarkStyle != isDarkStyleNew) {
            isDarkStyle = isDarkStyleNew;
            if (isDarkStyle) {
                ImmersedStatusBarHelper.setUseLightStatusBar(activity.getWindow(), true);
            } else {
                ImmersedStatusBarHelper.setUseLightStatusBar(activity.getWindow(), false);
            }
        }
    }

    /**
     * Switches between two fixed looks instead of fading, turning dark once the anchor's bottom
     * edge reaches the bar's bottom edge. Example: anchor height 600 at screen y -100, bar height
     * 150 and status bar 50 give 500-150-50 = 300, so the bar stays light. At y -400 the result is
     * 0 and the bar turns dark.
     */
    private void updateForAnchorScroll() {
        if (anchorView == null || activity == null) {
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        boolean isDarkStyleNew = false;
        int statusBarHeight = 0;
        // Outside fullscreen the status-bar height is subtracted as an extra offset when comparing
        // screen positions.
        if (!activity.getImmersedStatusBarHelper().getIsFullScreen()) {
            statusBarHeight = ImmersedStatusBarHelper.getStatusBarHeight(
                    getContext(), true);
        }
        if (((anchorView.getHeight() + location[1]) - getHeight() - statusBarHeight) <= 0) {
            isDarkStyleNew = true;
        }
        if (isDarkStyle != isDarkStyleNew) {
            isDarkStyle = isDarkStyleNew;
            if (isDarkStyle) {
                messageDot.setCustomBgColor(getContext().getResources().getColor(com.f100.housedetail.R.color.f_white_1));
                messageDot.setTagType(4);
                alphaBg.setAlpha(1.0f);
                vouchLayout.setAlpha(1.0f);
                FUIUtils.setTextColor(subscribeView, getContext().getResources().getColor(com.f100.housedetail.R.color.f_white_1));
            } else {
                messageDot.setCustomBgColor(getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_1));
                messageDot.setTagType(3);
                alphaBg.setAlpha(0f);
                vouchLayout.setAlpha(0f);
                // Uses the subscribed field, which follows every setSubscribeFollowed call.
                if (subscribeView.getVisibility() == VISIBLE && subscribed) {
                    FUIUtils.setTextColor(subscribeView, getContext().getResources().getColor(com.f100.housedetail.R.color.f_orange_4));
                } else {
                    FUIUtils.setTextColor(subscribeView, getContext().getResources().getColor(com.f100.housedetail.R.color.f_white_1));
                }
            }
        }
    }

    /**
     * Always installs the orange gradient as the fade background. Styles 1 and 2 also set the
     * vouch icon and label, and any other value leaves the vouch views as laid out. Call this
     * before onScrollChanged and setSubscribeFollowed, which both branch on style.
     */
    public void setStyle(int style) {
        this.style = style;
        alphaBg.setBackgroundDrawable(getResources().getDrawable(com.f100.housedetail.R.drawable.title_bg_gradient_orange));
        switch (style) {
            case 0:
                break;
            case 1:
                vouchImage.setImageResource(R.drawable.detail_title_vouch_icon);
                vouchText.setText("企业担保");
                break;
            case 2:
                vouchImage.setImageResource(R.drawable.detail_title_platform_real_shot_icon);
                vouchText.setText("平台实拍");
        }
    }

    /**
     * A later showSubscribe or setShareVisibility(true) makes these visible again.
     */
    public void hideActions() {
        UIUtils.setViewVisibility(subscribeView, GONE);
        UIUtils.setViewVisibility(shareView, GONE);
    }
}
