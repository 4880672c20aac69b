/*
 * Footer for a house detail page: shows a disclaimer whose highlighted ranges open links when
 * tapped, and an optional agency row whose certificate images can be previewed. init inflates one
 * of two layouts depending on whether the hosting context is an OldDetailActivity. setData builds
 * the clickable spans, setAgencyInfo fills the agency row, and a single canClick flag throttles
 * link taps across all spans.
 */
package com.f100.main.detail.footerview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.common.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.detail.model.common.Disclaimer;
import com.f100.main.detail.v2.old.OldDetailActivity;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.common.ThumbPreviewActivity;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.Image;
import com.ss.android.newmedia.util.AppUtil;

import java.util.List;

public class DisclaimerFooterView extends LinearLayout implements IDetailSubView {
    private TextView disclaimerTextView;
    private TextView agencyNameView;
    private LinearLayout agencyLayout;
    private ImageView certificateView;
    private Context context;
    /**
     * Shared by every link span, so a tap on any link blocks all of them until enableClickRunnable
     * runs.
     */
    private boolean canClick = true;
    private final Runnable enableClickRunnable = new Runnable() {
        @Override
        public void run() {
            canClick = true;
        }
    };

    public DisclaimerFooterView(Context context) {
        super(context);
        init(context);
    }

    public DisclaimerFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DisclaimerFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // OldDetailActivity pages get the second layout variant; any other context gets the
        // default one.
        LayoutInflater.from(context).inflate(getContext() instanceof OldDetailActivity ? R.layout.detail_house_disclaimer_footer_view2 : R.layout.detail_house_disclaimer_footer_view, this);
        disclaimerTextView = findViewById(R.id.detail_house_disclaimer);
        agencyNameView = findViewById(R.id.disclaimer_agency_name);
        agencyLayout = findViewById(R.id.agency_layout);
        certificateView = findViewById(R.id.disclaimer_agency_certificate);
    }

    public void setData(Disclaimer disclaimer) {
        if (disclaimer == null) {
            return;
        }
        String disclaimerText = disclaimer.getText();
        // Without rich text the plain text is shown and no link handling is installed.
        if (Lists.isEmpty(disclaimer.getRichTextList())) {
            disclaimerTextView.setText(disclaimerText);
            adjustTextWidth();
            return;
        }
        int size = disclaimer.getRichTextList().size();
        final SpannableString spannableString = new SpannableString(disclaimerText);
        for (int index = 0; index < size; index++) {
            Disclaimer.RichText richText = (Disclaimer.RichText) disclaimer.getRichTextList().get(index);
            // Highlight range is [start, end) into the disclaimer text and must lie inside it, as
            // setSpan rejects out-of-bounds ranges.
            int start = richText.getHighlightRange()[0];
            int end = richText.getHighlightRange()[1];
            final String linkUrl = richText.getLinkUrl();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(getResources().getColor(com.f100.housedetail.R.color.blue_2));
                    textPaint.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    // Ignore repeated taps within 500 ms
                    if (canClick) {
                        canClick = false;
                        // Re-enables taps 500 ms later via the widget's message queue.
                        widget.postDelayed(enableClickRunnable, 500);
                        try {
                            // Any failure while opening the link is swallowed, so a bad URL only
                            // leaves the tap without effect.
                            AppUtil.startAdsAppActivity(getContext(), linkUrl);
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        disclaimerTextView.setText(spannableString);
        adjustTextWidth();
        // LinkMovementMethod is what routes touches on the text to the ClickableSpan handlers.
        disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setAgencyInfo(String agencyName, String agencyPhone, final List<Image> certificates) {
        UIUtils.setViewVisibility(agencyLayout, VISIBLE);
        String agencyInfoStr;
        // Example: name "A" and phone "123" give "A | 123"; no name gives the phone alone or
        // nothing; no phone gives the name alone.
        if (!TextUtils.isEmpty(agencyName) && !TextUtils.isEmpty(agencyPhone)) {
            agencyInfoStr = "房屋维护方: " + agencyName + " | " + agencyPhone;
        } else if (TextUtils.isEmpty(agencyName)) {
            agencyInfoStr = "房屋维护方: " + (agencyPhone == null ? "" : agencyPhone);
        } else {
            agencyInfoStr = "房屋维护方: " + agencyName;
        }
        agencyNameView.setText(agencyInfoStr);
        if (Lists.notEmpty(certificates)) {
            UIUtils.setViewVisibility(certificateView, VISIBLE);
            // Opens the preview on the first certificate with saving turned off.
            agencyLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_save",  false);
                    ThumbPreviewActivity.start(DisclaimerFooterView.this.getContext(), certificates, 0, bundle);
                }
            });
        } else {
            UIUtils.setViewVisibility(certificateView, GONE);
        }
    }

    private void adjustTextWidth() {
        // Forces the disclaimer to the full screen width; it relies on the inflated layout having
        // given the text view layout params.
        int width = UIUtils.getScreenWidth(context);
        ViewGroup.LayoutParams params = disclaimerTextView.getLayoutParams();
        params.width = width;
        disclaimerTextView.setLayoutParams(params);
    }

    @Override
    public String getName() {
        // Fixed name this sub-view is known by through IDetailSubView.
        return "disclaimer";
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
    }
}
