/*
 * Renders a community entry header made of a styled title with an optional count and a
 * ViewSwitcher that cycles the entry's text items every two seconds. Clicking the view opens a URL
 * built from the entry's openUrl plus tracking parameters. bindData copies the non-null items into
 * the items list, adds at most two SwitcherItemView children to the switcher and posts
 * flipRunnable again. Before each showNext, flipRunnable rebinds the hidden child to the next
 * item, so two views can show any number of items. Attach and detach post or cancel the runnable
 * and set the detached flag it checks.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.f100.android.R;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.SSTypefaceSpan;
import com.ss.android.util.router.RouteResult;
import com.ss.android.util.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommunityEntryView2 extends RelativeLayout implements IDetailSubView {

    private TextView titleView;
    private ViewSwitcher viewSwitcher;

    /**
     * Null when openUrl is empty; the click interceptor then aborts navigation.
     */
    private String schemaUrl;

    private boolean detached;
    /**
     * Holds only non-null items and is shared with flipRunnable, which indexes into it.
     */
    private List<CommunityEntryView.EntryData.Item> items = new ArrayList<>();

    public CommunityEntryView2(Context context) {
        super(context);
        initView(context);
    }

    public CommunityEntryView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunityEntryView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.community_entry2, this, true);
        titleView = (TextView) findViewById(com.f100.housedetail.R.id.tv_title);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        viewSwitcher.setInAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.f_community_anim_slide_in_top));
        viewSwitcher.setOutAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.f_community_anim_slide_out_top));
        viewSwitcher.showNext();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Removes any pending post first, so attaching does not queue a second cycle.
        removeCallbacks(flipRunnable);
        postDelayed(flipRunnable, 2000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(flipRunnable);
        detached = true;
    }


    public void bindData(CommunityEntryView.EntryData entryBean, String enterFrom, String logPb, String houseId) {
        if (entryBean == null) {
            return;
        }
        schemaUrl = TextUtils.isEmpty(entryBean.openUrl) ? null : entryBean.openUrl + "&enter_from=" + enterFrom + "&log_pb=" + logPb + "&house_id=" + houseId + "&element_from=community_group";
        if (com.ss.android.util.CollectionUtils.isEmpty(entryBean.items)) {
            // INVISIBLE hides the switcher but keeps its layout space.
            viewSwitcher.setVisibility(INVISIBLE);
        } else {
            try {
                items.clear();
                for (int i = 0; i < com.ss.android.util.CollectionUtils.size(entryBean.items); i++) {
                    CommunityEntryView.EntryData.Item item = com.ss.android.util.CollectionUtils.get(entryBean.items, i);
                    if (item != null) {
                        items.add(item);
                    }
                }

                viewSwitcher.removeAllViews();
                // At most two children, since the switcher alternates between two views; they
                // start with the first two items.
                for (int i = 0; i < 2 && i < com.ss.android.util.CollectionUtils.size(items); i++) {
                    SwitcherItemView switcherItemView = new SwitcherItemView(getContext());
                    switcherItemView.bindItem(items.get(i));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END);
                    viewSwitcher.addView(switcherItemView, params);
                }

                // The cycle restarts after a rebind so it runs on the new children.
                removeCallbacks(flipRunnable);
                postDelayed(flipRunnable, 2000);

            } catch (Exception ignored) {
            }
        }
        if (entryBean.title != null) {
            try {
                // A negative count shows no number; e.g. count 12 and text " homes" give "12
                // homes", with "12" in countColor and the custom typeface and the rest in
                // textColor.
                String countString = entryBean.title.count < 0 ? "" : String.valueOf(entryBean.title.count);
                String textString = entryBean.title.text == null ? "" : entryBean.title.text;

                SpannableString attributedString = new SpannableString(countString + textString);

                // Color.parseColor throws on a null or malformed color string; the catch below
                // then leaves the title text unchanged.
                ForegroundColorSpan countColorSpan = new ForegroundColorSpan(Color.parseColor(entryBean.title.countColor));
                SSTypefaceSpan typefaceSpan = new SSTypefaceSpan("", com.ss.android.uilib.TypefaceUtils.getTypeface(AbsApplication.getAppContext()));
                ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.parseColor(entryBean.title.textColor));
                if (countString.length() > 0) {
                    attributedString.setSpan(countColorSpan, 0, countString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    attributedString.setSpan(typefaceSpan, 0, countString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                attributedString.setSpan(textColorSpan, countString.length(), attributedString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.setText(attributedString);
            } catch (Exception ignored) {

            }
        } else {
            // With no title data, the title view is hidden but keeps its space.
            titleView.setVisibility(INVISIBLE);
        }

        // schemaUrl is read at click time, so the URL from the latest bindData is used; an empty
        // one makes the interceptor set "schema is empty" and return true.
        setOnClickListener(new OnSingleClickListener() {
            public void onSingleClick(View view) {
                com.ss.android.util.router.SchemaRouter.with(getContext(), "CommunityEntryView")
                        .addInterceptor(new com.ss.android.util.router.RouteInterceptor() {
                            public boolean intercept(RouteResult info) {
                                if (TextUtils.isEmpty(schemaUrl)) {
                                    info.errorMessage = "schema is empty";
                                    return true;
                                }
                                return false;
                            }
                        }).open(getContext(), schemaUrl);
            }
        });
    }

    // Shows the next item every two seconds while attached
    private Runnable flipRunnable = new Runnable() {

        // Position of the item currently shown; e.g. with 3 items and index 2, the next view gets
        // item (2+1)%3 = 0 and index wraps from 3 to 0.
        int index = 0;

        @Override
        public void run() {
            // With fewer than two children there is nothing to alternate, so the loop stops
            // without posting again.
            if (viewSwitcher.getChildCount() < 2) {
                removeCallbacks(this);
                return;
            }
            // Returns without posting again; onAttachedToWindow starts the loop anew.
            if (detached) {
                return;
            }
            if (viewSwitcher.getNextView() instanceof SwitcherItemView) {
                ((SwitcherItemView) viewSwitcher.getNextView()).bindItem(items.get((index + 1) % items.size()));
            }
            index++;
            if (index >= items.size()) {
                index = index % items.size();
            }
            viewSwitcher.showNext();
            // Posts itself again, which keeps the two-second cycle going.
            postDelayed(flipRunnable, 2000);
        }
    };


    @Override
    public void stop() {
    }

    @Override
    public String getName() {
        return "community_group";
    }

    @Override
    public View getView() {
        return this;
    }


    /**
     * One text row in the switcher, drawn in a fixed color.
     */
    public static class SwitcherItemView extends LinearLayout {

        private TextView contentView;

        public SwitcherItemView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            LayoutInflater.from(context).inflate(R.layout.community_entry_switcher2, this, true);
            contentView = (TextView) findViewById(com.f100.housedetail.R.id.tv_content);
        }

        public void bindItem(CommunityEntryView.EntryData.Item item) {
            // A null item keeps the text shown before, so a rebind never blanks the row.
            if (item == null) {
                return;
            }
            try {
                contentView.setText(item.text);
                contentView.setTextColor(Color.parseColor("#9c6d43"));
            } catch (Exception ignored) {

            }
        }
    }
}
