/*
 * Builds a full-width card that lists related realtors on a neighborhood detail page. setData
 * creates one RealtorItemView per contact, appends it to the inflated container and then binds it.
 * bindRealtor attaches debounced click handlers to the row and its subviews, and each handler
 * forwards a type code and the row's position to the shared OnTapListener. Each item fills its
 * name, certification icon, agency, scores and tags from its Contact. It leaves avatar loading to
 * a visibility watcher, and it listens for scroll changes so it can report a show event the first
 * time it appears on screen.
 */
package com.f100.main.detail.headerview.neighborhood;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.common.Contact;
import com.f100.main.common.RealtorTag;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.helper.ViewVisibilityWatcher;
import com.f100.main.view.TagsLayout;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.ui.UGCAvatarLayout;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.util.DataCenter;
import com.ss.android.common.util.FUIUtils;
import com.ss.android.common.util.report.ReportHelper;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.FImageOptions;

import java.util.ArrayList;
import java.util.List;

public class RelatedRealtorsView extends FrameLayout implements DetailCardContainer.SubViewPaddingStyle, IDetailSubView {
    /**
     * Handlers read this field when a click happens, not when they are created, so a listener set
     * after setData still receives taps; while it is null, taps are ignored.
     */
    public OnTapListener tapListener;
    /**
     * Starts empty and is then replaced by the list passed to setData, which bindRealtor indexes
     * by row position.
     */
    private List<Contact> realtors;
    private LinearLayout realtorContainer;

    private RealtorItemView createItemView() {
        return new RealtorItemView(getContext());
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public RelatedRealtorsView(Context context) {
        super(context);
        realtors = new ArrayList<>();
        initView(context);
    }

    public void initView(Context context) {
        // Holds the layout that setData appends one item row to per contact.
        realtorContainer = (LinearLayout) SkinManager.getInstance().inflate(context, this, R.layout.neighbor_recommend_realtors_sub_view, true);
        addView(realtorContainer);
    }

    @Override
    public void setCustomPadding(View view) {
        // Sets 8dp left and right and 12dp top and bottom on the view the card container passes
        // in; dip2Pixel converts these to pixels for the current screen density.
        int leftRightPadding = UIUtils.dip2Pixel(getContext(), 8);
        int verticalPadding = UIUtils.dip2Pixel(getContext(), 12);
        view.setPadding(leftRightPadding, verticalPadding, leftRightPadding, verticalPadding);
    }

    /**
     * A null or empty list returns at once and leaves any rows already added. Otherwise new rows
     * are appended after whatever the container already holds.
     */
    public void setData(List<Contact> related) {
        if (CollectionUtils.isEmpty(related)) {
            return;
        }
        realtors = related;
        for (int i = 0; i < realtors.size(); i++) {
            RealtorItemView itemView = createItemView();
            realtorContainer.addView(itemView);
            // The row is attached before binding, so bind runs on a view that already has a
            // parent.
            bindRealtor(itemView, i);
        }
    }

    /**
     * Type codes used by this view: 1 for the row, avatar or name, 2 for the certificate icon, 3
     * for the phone button and 4 for the chat button.
     */
    public interface OnTapListener {
        void onItemTap(RealtorItemView itemView, int type, int position);
    }

    /**
     * A null contact still gets a row, because setData adds the row first, but that row gets no
     * data and no click handlers; for a list of a, null and b the middle row stays blank.
     */
    private void bindRealtor(RealtorItemView itemView, int position) {
        Contact realtor = realtors.get(position);
        if (itemView == null || realtor == null) {
            return;
        }
        itemView.bind(realtor, position);
        // The row, the avatar and the name all report type 1, so a listener cannot tell which of
        // the three was tapped.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (tapListener != null) {
                    tapListener.onItemTap(itemView, 1, position);
                }
            }
        });

        itemView.avatarLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (tapListener != null) {
                    tapListener.onItemTap(itemView, 1, position);
                }
            }
        });

        itemView.nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (tapListener != null) {
                    tapListener.onItemTap(itemView, 1, position);
                }
            }
        });
        // The certificate icon reports type 2 even when bind has hidden it because the contact has
        // no certification.
        itemView.certificateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (tapListener != null) {
                    tapListener.onItemTap(itemView, 2, position);
                }
            }
        });
        // The phone button always gets a handler, with type 3; only the chat button depends on
        // contact data.
        itemView.phoneButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (tapListener != null) {
                    tapListener.onItemTap(itemView, 3, position);
                }
            }
        });

        // The chat button is only offered when the realtor has a chat link
        if (TextUtils.isEmpty(realtor.getChatOpenurl())) {
            // A hidden chat button gets no handler, so type 4 can only come from contacts that
            // have a chat link.
            itemView.imButton.setVisibility(GONE);
        } else {
            itemView.imButton.setVisibility(VISIBLE);
            itemView.imButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (tapListener != null) {
                        tapListener.onItemTap(itemView, 4, position);
                    }
                }
            });
        }
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public String getName() {
        // This name matches the element value that each item sends in its show report.
        return "neighborhood_detail_related";
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * One realtor row. It binds a Contact into its subviews and reports a single show event the
     * first time it becomes visible during scrolling.
     */
    public static class RealtorItemView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener {
        public UGCAvatarLayout avatarLayout;
        public ImageView certificateView;
        public TextView nameView;
        private TextView agencyView;
        public ImageView phoneButton;
        public ImageView imButton;
        private TagsLayout tagsContainer;
        private LinearLayout scoreLayout;
        private TextView realtorScoreView;
        private TextView realtorScoreDescView;
        private TextView neighborhoodScoreView;
        private TextView neighborhoodScoreDescView;
        /**
         * This one rectangle is reused by every onScrollChanged call rather than allocating a new
         * one per scroll event.
         */
        private Rect visibleRect = new Rect();
        /**
         * Set after the first on-screen report and never reset, so binding the same item again
         * does not report a second time.
         */
        private boolean scrolled;
        private int position;
        private Contact contact;
        /**
         * Created in initViews and released when the view is detached; bind queues the avatar load
         * on it.
         */
        private ViewVisibilityWatcher presenter;

        public Contact getContact() {
            return contact;
        }

        public int getPosition() {
            return position;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            presenter.release();
        }

        public RealtorItemView(Context context) {
            super(context);
            initViews(context);
        }

        /**
         * Returns true if any of three sources is present: a certification object with a non-empty
         * openUrl, a certificate URL, or a business license. Because && binds tighter than ||, a
         * null certification object simply falls through to the other two checks.
         */
        private boolean hasCertification(Contact realtor) {
            return realtor.getCertification() != null && !TextUtils.isEmpty(realtor.getCertification().openUrl)
                    || !TextUtils.isEmpty(realtor.getCertificateUrl())
                    || !TextUtils.isEmpty(realtor.getBusinessLicense());
        }

        private void bindTags(Contact realtor) {
            // The container is hidden first, so a contact with no tags shows none, even if an
            // earlier bind had shown some.
            tagsContainer.setVisibility(View.GONE);
            if (!CollectionUtils.isEmpty(realtor.getRealtorTags())) {
                ArrayList<Tag> tags = new ArrayList<>();
                for (RealtorTag realtorTag : realtor.getRealtorTags()) {
                    Tag tag = new Tag();
                    tag.setContent(realtorTag.getText());
                    tag.setTextColor(realtorTag.getTextColor());
                    tag.setBackgroundColor(realtorTag.getBackgroundColor());
                    tag.setBorderColor(realtorTag.getBorderColor());
                    tag.setIconUrl(realtorTag.getIconUrl());
                    // Each tag gets 3dp of horizontal padding and 2dp of vertical padding.
                    int leftPadding = UIUtils.dip2Pixel(getContext(), 3f);
                    int verticalPadding = UIUtils.dip2Pixel(getContext(), 2f);
                    tag.setPadding(leftPadding, verticalPadding, leftPadding, verticalPadding);
                    tags.add(tag);
                }
                tagsContainer.setTags(tags);
                tagsContainer.setVisibility(View.VISIBLE);
            }
        }

        private void initViews(Context context) {
            View view = SkinManager.getInstance().inflate(context, this, R.layout.neighbor_recommend_realtor_item_view, true);
            addView(view);
            avatarLayout = findViewById(com.f100.housedetail.R.id.realtor_avatar_layout);
            certificateView = findViewById(R.id.realtor_certificate);
            tagsContainer = findViewById(com.f100.housedetail.R.id.tags_container);
            nameView = findViewById(com.f100.housedetail.R.id.realtor_name);
            agencyView = findViewById(R.id.realtor_agency_name);
            phoneButton = findViewById(com.f100.housedetail.R.id.realtor_phone);
            imButton = findViewById(com.f100.housedetail.R.id.realtor_im);
            scoreLayout = findViewById(com.f100.housedetail.R.id.realtor_score_layout);
            realtorScoreView = findViewById(com.f100.housedetail.R.id.realtor_score_display);
            realtorScoreDescView = findViewById(com.f100.housedetail.R.id.realtor_score_description);
            neighborhoodScoreView = findViewById(com.f100.housedetail.R.id.neighborhood_score_display);
            neighborhoodScoreDescView = findViewById(R.id.neighborhood_score_description);
            // The name stays blank until bind supplies one.
            nameView.setText("");
            presenter = new ViewVisibilityWatcher();
        }

        /**
         * Hides the whole score block when both scores are empty. When the realtor score is
         * present, "| " is put in front of the neighborhood score: realtor 4.8 and neighborhood
         * 4.5 show as "4.8" and "| 4.5", while a neighborhood score of 4.5 alone shows as "4.5".
         */
        private void bindScores(Contact realtor) {
            if (TextUtils.isEmpty(realtor.getRealtorScoreDisplayV2()) &&
                    TextUtils.isEmpty(realtor.getNeighborhoodScoreDisplay())) {
                UIUtils.setViewVisibility(scoreLayout, View.GONE);
                return;
            }
            UIUtils.setViewVisibility(scoreLayout, View.VISIBLE);
            String prefix = "";
            if (!TextUtils.isEmpty(realtor.getRealtorScoreDisplayV2())) {
                prefix = "| ";
                UIUtils.setViewVisibility(realtorScoreView, View.VISIBLE);
                UIUtils.setViewVisibility(realtorScoreDescView, View.VISIBLE);
                FUIUtils.setText(realtorScoreView, realtor.getRealtorScoreDisplayV2());
            } else {
                UIUtils.setViewVisibility(realtorScoreDescView, View.GONE);
                UIUtils.setViewVisibility(realtorScoreView, View.GONE);
            }
            if (!TextUtils.isEmpty(realtor.getNeighborhoodScoreDisplay())) {
                UIUtils.setViewVisibility(neighborhoodScoreView, View.VISIBLE);
                UIUtils.setViewVisibility(neighborhoodScoreDescView, View.VISIBLE);
                UIUtils.setText(neighborhoodScoreView, prefix + realtor.getNeighborhoodScoreDisplay());
            } else {
                UIUtils.setViewVisibility(neighborhoodScoreView, View.GONE);
                UIUtils.setViewVisibility(neighborhoodScoreDescView, View.GONE);
            }
        }

        /**
         * A null contact returns before any field changes, so the row keeps whatever it showed
         * before.
         */
        public void bind(Contact contact, int position) {
            if (contact == null) {
                return;
            }
            this.contact = contact;
            this.position = position;
            // The avatar is 42dp square, cropped to a circle with a 0.5dp gray border, and shows
            // the default head image until the picture loads.
            int avatarSize = UIUtils.dip2Pixel(getContext(), 42);

            FImageOptions imageOptions = new FImageOptions.Builder().setPlaceholder(com.f100.housedetail.R.drawable.default_house_manager_head)
                    .setBorderWidth(UIUtils.dip2Pixel(getContext(), 0.5f))
                    .setBorderColor(getResources().getColor(com.f100.housedetail.R.color.f_gray_6))
                    .setSize(avatarSize, avatarSize)
                    .setCircleCrop(true)
                    .build();
            Contact.ImageTag imageTag = contact.getImageTag();
            // The avatar is loaded once the view becomes visible
            presenter.attach(this).addAction(() -> {
                // If the contact has an image tag with a non-empty URL, the tagged avatar variant
                // is used; otherwise the plain avatar is bound.
                if (imageTag != null && !TextUtils.isEmpty(imageTag.getImageUrl())) {
                    avatarLayout.bindAvatarWithTag(contact.getRealtorAvatarUrl(), imageOptions, imageTag.getImageUrl(), contact.getRealtorId());
                } else {
                    avatarLayout.bindAvatar(contact.getRealtorAvatarUrl(), imageOptions, contact.getRealtorId());
                }
            });

            // A null or empty name becomes "", so the name view never shows stale text.
            String realtorName = TextUtils.isEmpty(contact.getRealtorName()) ? "" : contact.getRealtorName();

            UIUtils.setText(nameView, realtorName);
            UIUtils.setViewVisibility(certificateView, hasCertification(contact) ? VISIBLE : GONE);

            String realtorAgencyName = TextUtils.isEmpty(contact.getRealtorAgencyName()) ? "" : contact.getRealtorAgencyName();
            // The agency name is shown only when it is non-empty and the contact has no
            // certification, since in that case the certificate icon takes its place.
            if (!TextUtils.isEmpty(realtorAgencyName) && !hasCertification(contact)) {
                UIUtils.setViewVisibility(agencyView, VISIBLE);
                agencyView.setText(realtorAgencyName);
            } else {
                UIUtils.setViewVisibility(agencyView, GONE);
            }
            bindScores(contact);
            bindTags(contact);

            // Removing before adding ensures that repeated bind calls leave exactly one
            // registration of this scroll listener.
            getViewTreeObserver().removeOnScrollChangedListener(this);
            getViewTreeObserver().addOnScrollChangedListener(this);
        }

        // Reports the realtor show event once, the first time the item is on screen
        @Override
        public void onScrollChanged() {
            // Once the show event has been sent, later scroll callbacks do nothing.
            if (scrolled) {
                return;
            }

            // getGlobalVisibleRect returns false while no part of the view is on screen, so the
            // report waits until the item is actually visible.
            if (!getGlobalVisibleRect(visibleRect)) {
                return;
            }

            scrolled = true;
            // This flag uses the same chat-link test that decides whether the chat button is
            // visible, so the report matches what the user can see.
            boolean isIm = true;
            if (TextUtils.isEmpty(contact.getChatOpenurl())) {
                isIm = false;
            }
            // Enter source, rank and log_pb come from the page's DataCenter; realtor id, position
            // and realtor log_pb come from this item; the rest are fixed strings for this card.
            ReportHelper.reportRealtorShow(DataCenter.of(getContext()).getString("enter_from"),
                    "neighborhood_detail_related",
                    "neighborhood_detail",
                    DataCenter.of(getContext()).getString("rank"),
                    contact.getRealtorId(), String.valueOf(getPosition()),
                    "detail_related",
                    DataCenter.of(getContext()).getString("log_pb"),
                    isIm ? "1" : "0",
                    "1",
                    contact.getRealtorLogPb(),
                    "be_null");
            // The listener unregisters itself after reporting, so the view tree no longer calls it
            // on scroll.
            getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    /**
     * Required by IDetailSubView; this view has nothing to stop.
     */
    @Override
    public void stop() {

    }

    @Override
    public boolean hasTopDivider() {
        // The result is delegated to SubViewDefaults for this view; the bottom divider below works
        // the same way.
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }
}
