/*
 * Shows realtor review comments in an accordion that folds to the first two. Each comment is an
 * item view with an avatar, badges, name, agency, contact icons and expandable text. setData
 * rebuilds the accordion children and commentViews together; getSubViewList exposes commentViews
 * to the host. The view-more bar appears only when there are more than two comments. Tapping it
 * toggles the accordion, the accordion's expand callbacks update the label and arrow, and
 * tapListener learns the new state. Items report user actions to the same tapListener, which is
 * read at tap time, so setTapListener may be called after binding.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Lists;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.common.Contact;
import com.f100.main.detail.SubViewListProvider;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.model.old.HouseReviewComment;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.request.GlideImageRequest;
import com.ss.android.uilib.AccordionLayout;

import java.util.ArrayList;
import java.util.List;

public class RealtorReviewsView extends LinearLayout implements View.OnClickListener, SubViewListProvider, DetailCardContainer.SubViewPaddingStyle, IDetailSubView, AccordionLayout.ExpandListener {

    private View viewMoreLayout;
    private ImageView arrowView;
    public AccordionLayout accordion;
    private TextView viewMoreText;
    public ReviewItemListener tapListener;

    /**
     * Holds the same item views as the accordion, in the same order. setData clears and refills
     * both together.
     */
    private List<IDetailSubView> commentViews = new ArrayList<>();

    @Override
    public List<IDetailSubView> getSubViewList() {
        return commentViews;
    }

    @Override
    public void onExpand() {
        viewMoreText.setText("收起");
        rotateArrow(true);
    }

    @Override
    public void onCollapse() {
        viewMoreText.setText("查看更多房评");
        rotateArrow(false);
    }

    public void setTapListener(ReviewItemListener tapListener) {
        this.tapListener = tapListener;
    }

    public RealtorReviewsView(Context context) {
        super(context);
        initViews(context);
    }


    /**
     * Copy of the last non-empty list passed to setData. Items are bound by their index into it.
     */
    private List<HouseReviewComment> comments = new ArrayList<>();

    /**
     * Sets 180 degrees for expanded and 0 for collapsed, directly and without animation.
     */
    private void rotateArrow(boolean clockWise){
        if(clockWise){
            arrowView.setRotation(180);
        }else{
            arrowView.setRotation(0);
        }
    }

    @Override
    public void onClick(View v) {
        // isExpanded is read after toggle, so the listener receives the new state.
        if(v == viewMoreLayout){
            accordion.toggle();
            if(tapListener != null){
                tapListener.onExpandChanged(this, accordion.isExpanded());
            }
        }
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.house_review_comment_sub_view, this);
        accordion = findViewById(R.id.accordionLayout);
        viewMoreLayout = findViewById(R.id.review_comment_view_more_layout);
        arrowView = findViewById(R.id.review_comment_view_more_arrow);
        viewMoreText = findViewById(R.id.review_comment_view_more);
        // Folding to 2 matches the size check in setData that shows the view-more bar. The
        // accordion starts collapsed.
        accordion.setFoldNumber(2);
        accordion.setDefaultExpandFlag(false);
        accordion.setExpandListener(this);
        viewMoreLayout.setOnClickListener(this);
    }

    public void setData(List<HouseReviewComment> comments){
        // Null or empty input returns before anything is cleared, so the previously bound comments
        // stay on screen.
        if(Lists.isEmpty(comments)){
            return;
        }
        accordion.removeAllViews();
        commentViews.clear();
        this.comments.clear();
        this.comments.addAll(comments);
        for(int i = 0, n = this.comments.size(); i < n; ++i){
            RealtorReviewItemView itemView = new RealtorReviewItemView(getContext());
            commentViews.add(itemView);
            accordion.addView(itemView);
            // The item is bound after addView. bind skips null comments and comments without
            // realtor info, which leaves a blank item that still takes its slot and its index.
            itemView.bind(i, this.comments.get(i));
        }
        // Three comments show the bar, with two visible while folded. Two or fewer hide the bar
        // because nothing is folded away.
        if(this.comments.size() > 2){
            viewMoreLayout.setVisibility(View.VISIBLE);
        }else{
            viewMoreLayout.setVisibility(View.GONE);
        }
        // Reapplies folding to the newly added children.
        accordion.updateFold();
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public String getName() {
        return "realtor_evaluation";
    }

    @Override
    public boolean hasTopDivider() {
        return SubViewDefaults.shouldHideTopDivider(this);
    }

    @Override
    public boolean hasBottomDivider() {
        return SubViewDefaults.shouldHideBottomDivider(this);
    }

    @Override
    public void setCustomPadding(View rootView) {
        SubViewDefaults.applyCustomPadding(this, rootView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }

    /**
     * Action codes passed to onRealtorAction: 1 for a tap on the item, avatar or name; 2 for the
     * certificate icon; 3 for the phone icon; 4 for the chat icon; 5 when the comment text opens.
     */
    public interface ReviewItemListener {
        void onRealtorAction(RealtorReviewItemView itemView, int action);

        void onExpandChanged(RealtorReviewsView itemView, boolean expand);
    }

    /**
     * A non-static inner class, so its listeners can reach the outer tapListener and accordion.
     */
    public class RealtorReviewItemView extends LinearLayout implements IDetailSubView{
        private ImageView avatarView;
        private ImageView authIcon;
        private ImageView certificateIcon;
        private TextView nameView;
        private TextView brandView;
        private ImageView phoneIcon;
        private ImageView imIcon;
        private TextView descView;
        private ExpandTextView commentText;
        /**
         * -1 means not computed yet. bindRealtor sets it to 46dp the first time and reuses it
         * after that.
         */
        private int avatarSize = -1;
        private int position;

        private HouseReviewComment comment;

        public HouseReviewComment getHouseReviewComment() {
            return comment;
        }

        public int getPosition(){
            return position;
        }

        private void initViews(Context context){
            LayoutInflater.from(context).inflate(R.layout.house_review_comment_sub_view_item, this);
            avatarView = findViewById(com.f100.housedetail.R.id.realtor_avatar);
            authIcon = findViewById(R.id.realtor_auth_icon);
            certificateIcon = findViewById(R.id.realtor_certificate);
            nameView = findViewById(com.f100.housedetail.R.id.realtor_name);
            brandView = findViewById(R.id.realtor_brand);
            phoneIcon = findViewById(com.f100.housedetail.R.id.realtor_phone);
            imIcon = findViewById(com.f100.housedetail.R.id.realtor_im);
            descView = findViewById(R.id.comment_general_desc);
            commentText = findViewById(R.id.comment_data);
            // The text width is the screen width minus 62dp, measured once at construction. The
            // text shows at most 3 lines until it is expanded.
            commentText.setLayoutWidth(UIUtils.getScreenWidth(getContext()) - (int) UIUtils.dip2Px(getContext(), 62));
            commentText.setMaxLines(3);
        }

        private void bindRealtor(Contact realtor){
            avatarSize = avatarSize < 0 ? (int) UIUtils.dip2Px(getContext(), 46): avatarSize;
            FImageOptions opts = new FImageOptions.Builder()
                    .setPlaceholder(com.f100.housedetail.R.drawable.default_house_manager_head)
                    .setSize(avatarSize, avatarSize)
                    .setCircle(true)
                    .build();
            GlideImageRequest imageRequest = new GlideImageRequest(realtor.getRealtorAvatarUrl(),
                    "c_unknown",
                    "sc_house_detail_review_comment");
            // The request starts with a default category, which is replaced when the item is
            // hosted in a DetailBaseActivity.
            if (getContext() instanceof DetailBaseActivity) {
                imageRequest.setCategory("c_house_detail");
            }
            GlideImageLoader.getInstance().loadImage(getContext(), avatarView, imageRequest, opts);
            Contact.ImageTag tag = realtor.getImageTag();
            // The auth badge shows only when the realtor has an image tag with a non-empty URL;
            // otherwise it is hidden.
            if(tag != null && !TextUtils.isEmpty(tag.getImageUrl())){
                UIUtils.setViewVisibility(authIcon, VISIBLE);
                GlideImageLoader.getInstance().loadImageUrl(getContext(), authIcon, tag.getImageUrl(), null);
            }else{
                UIUtils.setViewVisibility(authIcon, GONE);
            }

            // The certificate icon shows when either the certificate URL or the business license
            // is present.
            if(TextUtils.isEmpty(realtor.getCertificateUrl()) && TextUtils.isEmpty(realtor.getBusinessLicense())){
                UIUtils.setViewVisibility(certificateIcon, GONE);
            }else{
                UIUtils.setViewVisibility(certificateIcon, VISIBLE);
            }

            // Null or empty names and agency names are shown as empty text.
            String name = TextUtils.isEmpty(realtor.getRealtorName()) ? "": realtor.getRealtorName();
            nameView.setText(name);

            String brand = TextUtils.isEmpty(realtor.getRealtorAgencyName()) ? "": realtor.getRealtorAgencyName();
            brandView.setText(brand);

            // All listeners are created again on each bind and replace earlier ones. Each listener
            // checks tapListener at the moment of the tap.
            this.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if(tapListener != null){
                        tapListener.onRealtorAction(RealtorReviewItemView.this, 1);
                    }
                }
            });
            avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if(tapListener != null){
                        tapListener.onRealtorAction(RealtorReviewItemView.this, 1);
                    }
                }
            });
            nameView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if(tapListener != null){
                        tapListener.onRealtorAction(RealtorReviewItemView.this, 1);
                    }
                }
            });

            certificateIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if(tapListener != null){
                        tapListener.onRealtorAction(RealtorReviewItemView.this, 2);
                    }
                }
            });

            phoneIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if(tapListener != null){
                        tapListener.onRealtorAction(RealtorReviewItemView.this, 3);
                    }
                }
            });

            // Without a chat URL the chat icon is hidden and no new listener is attached.
            if(TextUtils.isEmpty(realtor.getChatOpenurl())){
                imIcon.setVisibility(GONE);
            }else{
                imIcon.setVisibility(VISIBLE);
                imIcon.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if(tapListener != null){
                            tapListener.onRealtorAction(RealtorReviewItemView.this, 4);
                        }
                    }
                });
            }
            // Opening or closing the comment changes the item's height, so the accordion refolds.
            // Only opening reports action 5.
            commentText.setExpandListener(new ExpandTextView.ExpandListener() {
                @Override
                public void onExpandChanged(ExpandTextView itemView, boolean isOpen) {
                    accordion.updateFold();
                    if(isOpen && tapListener != null){
                        tapListener.onRealtorAction(RealtorReviewItemView.this, 5);
                    }
                }
            });
        }

        public RealtorReviewItemView(Context context) {
            super(context);
            initViews(context);
        }

        public void bind(int position, HouseReviewComment comment){
            // Returns before storing anything, so position and comment keep their defaults of 0
            // and null for such items.
            if(comment == null || comment.getRealtorInfo() == null){
                return;
            }
            this.position = position;
            this.comment = comment;
            bindRealtor(comment.getRealtorInfo());
            descView.setText(comment.getCommentText());
            commentText.setCloseText(comment.getCommentData());
        }

        @Override
        public String getName() {
            return "realtor_evaluation_item";
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void stop() {

        }
    }
}
