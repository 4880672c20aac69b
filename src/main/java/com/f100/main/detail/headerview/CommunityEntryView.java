/*
 * Shows a community entry row: a colored title built from an active-member count and label, and a
 * ViewSwitcher that flips every two seconds through a list of active users, plus a click that
 * opens a route built from the group's schema. bindData copies the group into the schema and
 * activeUsers fields, creates at most two SwitcherItemView children and reposts autoSwitchTask.
 * The task reuses those two children by rebinding whichever is hidden before each flip. Attach and
 * detach cancel and repost the task and set the detached flag, so switching pauses off screen and
 * resumes two seconds after reattach. CommunityGroup and its nested classes are Gson models read
 * through their SerializedName keys.
 */
package com.f100.main.detail.headerview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.f100.android.R;
import com.google.gson.annotations.SerializedName;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.uilib.SSTypefaceSpan;
import com.ss.android.uilib.TypefaceHelper;
import com.ss.android.util.ClickListenerAdapter;
import com.ss.android.util.CollectionUtils;
import com.ss.android.util.router.RouteInterceptor;
import com.ss.android.util.router.RouteResult;
import com.ss.android.util.router.Router;

import java.util.ArrayList;
import java.util.List;

public class CommunityEntryView extends RelativeLayout {

    private TextView titleView;
    public ViewSwitcher switcher;
    /**
     * Set by the attach callbacks and read by autoSwitchTask, which stops rescheduling itself
     * while it is true.
     */
    public boolean detached = false;
    /**
     * Route opened on click: null when the bound group has no schema, otherwise the group schema
     * with tracking parameters appended by bindData.
     */
    public String schema;
    /**
     * Only non-null users from the last bound group. autoSwitchTask indexes into it modulo its
     * size, so it holds at least one user whenever the switcher has two children.
     */
    public List<CommunityGroup.ActiveUser> activeUsers = new ArrayList<>();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps only one pending task when bindData has already posted one or the
        // view is attached again.
        removeCallbacks(autoSwitchTask);
        postDelayed(autoSwitchTask, 2000);
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending flip so nothing switches while off screen; onAttachedToWindow starts
        // it again.
        removeCallbacks(autoSwitchTask);
        detached = true;
    }

    /**
     * Gson model of the community block. bindData copes with a null or empty activeUsers,
     * activeCount or schema by hiding or skipping the matching part.
     */
    public static class CommunityGroup {
        @SerializedName("active_info")
        public List<ActiveUser> activeUsers;

        @SerializedName("active_count_info")
        public ActiveCount activeCount;

        @SerializedName("social_group_id")
        public long groupId;

        @SerializedName("social_group_schema")
        public String schema;

        /**
         * Count and label for the title. numColor colors the digits and textColor colors the
         * label, and both go through Color.parseColor.
         */
        public static class ActiveCount {
            @SerializedName("count")
            public long count;

            @SerializedName("text")
            public String text;

            @SerializedName("text_color")
            public String textColor;

            @SerializedName("num_color")
            public String numColor;
        }

        /**
         * One switcher entry: an avatar URL, a line of text and that text's color string.
         */
        public static class ActiveUser {
            @SerializedName("active_user_avatar")
            public String avatarUrl;

            @SerializedName("suggest_info")
            public String suggestText;

            @SerializedName("suggest_info_color")
            public String suggestColor;
        }
    }

    /**
     * Called from every constructor, so titleView and switcher are set before bindData or the
     * switch task can use them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.community_entry, this, true);
        titleView = findViewById(com.f100.housedetail.R.id.tv_title);
        switcher = findViewById(R.id.viewSwitcher);
        switcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.f_community_anim_slide_in_top));
        switcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.f_community_anim_slide_out_top));
        switcher.showNext();
        this.setOnClickListener(new ClickListenerAdapter() {
            @Override
            public void doClick(View view) {
                // Before bindData, schema is null, so the interceptor returns true and the click
                // goes nowhere. After bindData, schema stays null when the group has no schema,
                // otherwise it holds the appended query parameters.
                Router.with(getContext(), "CommunityEntryView")
                        .addInterceptor(new RouteInterceptor() {
                            @Override
                            public boolean intercept(RouteResult result) {
                                // Returning true stops the router from opening the route and
                                // leaves the reason in errorMessage.
                                if (TextUtils.isEmpty(schema)) {
                                    result.errorMessage = "schema is empty";
                                    return true;
                                }
                                return false;
                            }
                        }).open(getContext(), schema);
            }
        });
    }

    // Cycles through the active users, rebinding the next switcher child before each flip.
    public Runnable autoSwitchTask = new Runnable() {
        // Position in activeUsers of the user last flipped in; the hidden child is bound to index
        // + 1.
        int index;

        @Override
        public void run() {
            // With fewer than two children there is nothing to flip, so the task unschedules
            // itself. This is the case when the group has a single active user.
            if (switcher.getChildCount() < 2) {
                removeCallbacks(this);
                return;
            }
            // Returning without postDelayed ends the cycle until onAttachedToWindow posts the task
            // again.
            if (detached) {
                return;
            }
            // Example with 3 users: index 0 binds user 1 and becomes 1, then binds user 2 and
            // becomes 2, then binds (2+1)%3 = 0 and index wraps from 3 to 0. Only the hidden child
            // is touched, so the visible text never changes mid-slide.
            if (switcher.getNextView() instanceof SwitcherItemView) {
                ((SwitcherItemView) switcher.getNextView()).bind(activeUsers.get((index + 1) % activeUsers.size()));
            }
            // Wrapping keeps index below the list size instead of letting it grow without bound.
            if(++index >= activeUsers.size()) {
                index %= activeUsers.size();
            }
            switcher.showNext();
            // Reschedules itself every 2000 ms, the same delay used by attach and bindData for the
            // first flip.
            postDelayed(this, 2000);
        }
    };

    /**
     * Fills the row from one group, and a null group leaves everything as it was. enter_from,
     * log_pb and houseId only feed the click route. Any exception while building the users or the
     * title is swallowed, and that part keeps its previous contents.
     */
    public void bindData(CommunityGroup communityGroup, String enter_from, String log_pb, String houseId) {
        if (communityGroup == null) {
            return;
        }
        // Parameters are appended as-is after &, with no encoding, and a null argument is written
        // as the text null. Example: schema s?id=1, enter_from detail, log_pb lp, houseId 7 gives
        // s?id=1&enter_from=detail&log_pb=lp&house_id=7.
        this.schema = TextUtils.isEmpty(communityGroup.schema) ? null
                : communityGroup.schema + "&enter_from=" + enter_from + "&log_pb=" + log_pb + "&house_id=" + houseId;
        if (CollectionUtils.isEmpty(communityGroup.activeUsers)) {
            // INVISIBLE keeps the switcher's space in the layout.
            switcher.setVisibility(INVISIBLE);
        } else {
            try {
                this.activeUsers.clear();
                // Null entries are dropped so every index the switch task computes points at a
                // real user.
                for (int i = 0; i < CollectionUtils.size(communityGroup.activeUsers); i++) {
                    CommunityGroup.ActiveUser activeUser =
                            (CommunityGroup.ActiveUser) CollectionUtils.get(communityGroup.activeUsers, i);
                    if (activeUser != null) {
                        this.activeUsers.add(activeUser);
                    }
                }
                // Only the first two users get views. With one user a single child is added, and
                // the switch task stops itself on its first run.
                switcher.removeAllViews();
                for (int i = 0; i < 2 && i < CollectionUtils.size(this.activeUsers); i++) {
                    SwitcherItemView switcherItemView =
                            new SwitcherItemView(getContext());
                    switcherItemView.bind(activeUsers.get(i));
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END);
                    switcher.addView(switcherItemView, layoutParams);
                }
                // Restarts the countdown so the first flip comes a full interval after the new
                // data.
                removeCallbacks(autoSwitchTask);
                postDelayed(autoSwitchTask, 2000);
            } catch (Exception e) {
            }
        }
        if (communityGroup.activeCount != null) {
            try {
                // A negative count drops the number entirely, while zero still shows as 0.
                // Example: count 12 and text " members" give "12 members", with the count spans
                // over 0..2 and the label span over 2..10.
                String countText = communityGroup.activeCount.count < 0 ?
                        "" : String.valueOf(communityGroup.activeCount.count);
                String normalText = communityGroup.activeCount.text == null ? "" : communityGroup.activeCount.text;
                SpannableString spannableString = new SpannableString(countText + normalText);
                // Both colors are parsed before any span is set. A null or malformed color string
                // therefore throws into the catch below, and the title keeps its previous text.
                ForegroundColorSpan countTextSpan = new ForegroundColorSpan(Color.parseColor(communityGroup.activeCount.numColor));
                SSTypefaceSpan countBoldSpan = new SSTypefaceSpan("", TypefaceHelper.getTypeface(AbsApplication.getAppContext()));

                ForegroundColorSpan normalTextSpan =
                        new ForegroundColorSpan(Color.parseColor(communityGroup.activeCount.textColor));
                // Skipped when the count is hidden, so no zero-length span is placed at the start.
                if (countText.length() > 0) {
                    spannableString.setSpan(countTextSpan, 0, countText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(countBoldSpan, 0, countText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Covers everything after the digits, including a zero-length range when the label
                // is empty.
                spannableString.setSpan(normalTextSpan, countText.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);
            } catch (Exception e) {
            }
        } else {
            // Without count info the title is hidden but keeps its space.
            titleView.setVisibility(INVISIBLE);
        }
    }

    public CommunityEntryView(Context context) {
        super(context);
        initView(context);
    }

    public CommunityEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommunityEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * One switcher page: a circular, bordered avatar loaded through Glide and a line of colored
     * text.
     */
    public static class SwitcherItemView extends LinearLayout {

        private ImageView avatarView;
        private TextView contentView;

        public SwitcherItemView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            LayoutInflater.from(context).inflate(R.layout.community_entry_switcher, this, true);
            avatarView = findViewById(com.f100.housedetail.R.id.user_avatar);
            contentView = findViewById(com.f100.housedetail.R.id.tv_content);
        }

        /**
         * Ignores null. A failure such as an unparsable suggestColor is swallowed after the avatar
         * request and text are already set, so the new text keeps its old color.
         */
        public void bind(CommunityGroup.ActiveUser activeUser) {
            if (activeUser == null) {
                return;
            }
            try {
                GlideImageLoader.getInstance().loadImage(avatarView, activeUser.avatarUrl,
                        new FImageOptions
                                .Builder()
                                .setCircle(true)
                                .setPlaceHolder(R.drawable.placeholder_gray_circle)
                                .setBorderWidth(1)
                                .setBorderColor(getResources().getColor(com.f100.housedetail.R.color.red_1))

                                .build()
                );
                contentView.setText(activeUser.suggestText);
                contentView.setTextColor(Color.parseColor(activeUser.suggestColor));
            } catch (Exception e) {
            }
        }
    }
}
