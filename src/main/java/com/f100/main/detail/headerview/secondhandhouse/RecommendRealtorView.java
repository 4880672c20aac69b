/*
 * Shows a card of recommended realtors, one RealtorItemView per Contact, inside an AccordionLayout
 * that folds after three items. setRealtors rebuilds the items and the subViews list, binds each
 * item, and shows the "more" row only when there are more than three contacts. Tapping the "more"
 * row toggles the accordion and informs the listener, while the accordion's expand and collapse
 * callbacks update the label and the arrow. Taps on an item reach the RealtorClickListener as an
 * action code together with the item and its index. Each item loads its avatar through a
 * ViewVisibilityWatcher and shows certification, agency, evaluation, scores and tags according to
 * the Contact fields and its cell style.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.common.Contact;
import com.f100.main.common.RealtorTag;
import com.f100.main.detail.SubViewListProvider;
import com.f100.main.detail.headerview.DetailCardContainer;
import com.f100.main.detail.headerview.SubViewDefaults;
import com.f100.main.detail.helper.ViewVisibilityWatcher;
import com.f100.main.detail.v2.neighbor.NeighborDetailActivity;
import com.f100.main.view.TagsLayout;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.ui.UGCAvatarLayout;
import com.ss.android.article.base.utils.ViewTouchExpander;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.util.FUIUtils;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.uilib.AccordionLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendRealtorView extends LinearLayout implements View.OnClickListener, SubViewListProvider,
        DetailCardContainer.SubViewPaddingStyle, IDetailSubView, AccordionLayout.ExpandListener {
    private View contentView;
    private AccordionLayout accordionLayout;
    private View moreLayout;
    private TextView moreArrow;
    private TextView moreText;
    private TextView titleText;
    private ImageView hintIcon;
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    /**
     * Holds the same item views that are added to the accordion; it is exposed through
     * getSubViewList and rebuilt by each setRealtors call.
     */
    private List<IDetailSubView> subViews = new ArrayList<>();
    /**
     * Replaced by the list passed to setRealtors; bindRealtorItem reads from it by index, so it
     * must be assigned before any item is bound.
     */
    private List<Contact> contacts = new ArrayList<>();
    public RealtorClickListener listener;
    private boolean expanded;
    /**
     * Copied into each item created by setRealtors, so setRealtorType must be called before
     * setRealtors for the type to reach the items.
     */
    private int realtorType = 0;

    public interface RealtorClickListener {
        void onHintIconClick();

        // action: 1 avatar or name, 2 certificate, 3 phone, 4 chat
        void onRealtorAction(RealtorItemView itemView, int action, int position);

        void onExpandToggled(RecommendRealtorView recommendRealtorView, boolean isExpanded);
    }

    @Override
    public List<IDetailSubView> getSubViewList() {
        return subViews;
    }

    public int getHintHeight() {
        // Size and screen location are measured values, so they are meaningful only after the hint
        // icon has been laid out.
        return hintIcon.getHeight();
    }

    public int getHintWidth() {
        return hintIcon.getWidth();
    }

    /**
     * Accordion callback on collapse: restores the "view all" label and resets the arrow rotation
     * to 0.
     */
    public void onCollapse() {
        moreText.setText("查看全部");
        rotateArrow(false);
    }

    public int[] getHintLocation() {
        // Fills a new two-element array with the hint icon's screen x and y.
        int[] location = new int[2];
        hintIcon.getLocationOnScreen(location);
        return location;
    }

    @Override
    public String getName() {
        // The name depends on the hosting activity: the neighborhood detail page gets one name,
        // and every other host gets the other.
        if (getContext() instanceof NeighborDetailActivity) {
            return "neighborhood_detail_related";
        } else {
            return "old_detail_related";
        }
    }

    public int[] getTitleLocation() {
        int[] location = new int[2];
        titleText.getLocationOnScreen(location);
        return location;
    }

    /**
     * Accordion callback on expand: shows the collapse label and turns the arrow by 180 degrees.
     */
    public void onExpand() {
        moreText.setText("收起");
        rotateArrow(true);
    }

    public void setOnTapListener(RealtorClickListener listener) {
        this.listener = listener;
    }

    public void setRealtorType(int type) {
        this.realtorType = type;
    }

    @Override
    public void setCustomPadding(View view) {
        // Removes all padding from the wrapping view that this card is placed in.
        view.setPadding(0, 0, 0, 0);
    }

    private RealtorItemView createRealtorItem(int index) {
        return new RealtorItemView(getContext());
    }

    public RecommendRealtorView(Context context) {
        super(context);
        initView(context);
    }

    private void rotateArrow(boolean expand) {
        if (expand)
            moreArrow.setRotation(180.f);
        else
            moreArrow.setRotation(0.f);
    }

    @Override
    public void onClick(View v) {
        // Only the "more" row registers this listener; clicks from any other view are ignored.
        if (v != moreLayout) {
            return;
        }
        accordionLayout.toggle();
        if (listener != null) {
            // The state is read after toggle(), so the listener receives the new state.
            listener.onExpandToggled(this, accordionLayout.isExpanded());
        }
    }

    public void setSurveyedHintIconVisible(boolean visible) {
        if (visible) {
            UIUtils.setViewVisibility(hintIcon, VISIBLE);
        } else {
            UIUtils.setViewVisibility(hintIcon, GONE);
        }
    }

    public static boolean hasCertification(Contact contact) {
        // && binds tighter than ||, so the result is true when the certification object has a
        // non-empty openUrl, or the certificate URL is non-empty, or the business license is
        // non-empty; a null certification with a license string still gives true.
        return contact.getCertification() != null &&
                !TextUtils.isEmpty(contact.getCertification().openUrl) ||
                !TextUtils.isEmpty(contact.getCertificateUrl()) ||
                !TextUtils.isEmpty(contact.getBusinessLicense());
    }

    public void initView(Context context) {
        contentView = SkinManager.getInstance().inflate(context, this, R.layout.recommend_realtor_sub_view2, true);
        addView(contentView);

        accordionLayout = findViewById(R.id.accordionLayout);
        moreLayout = findViewById(R.id.recommend_realtor_view_more_layout);
        moreArrow = findViewById(R.id.recommend_realtor_view_more_arrow);
        moreText = findViewById(R.id.recommend_realtor_view_more);
        titleText = findViewById(R.id.recommend_realtor_title);
        hintIcon = findViewById(R.id.surveyed_hint_icon);
        titleLayout = findViewById(R.id.rl_recommend_realtor_subview_title);
        contentLayout = findViewById(R.id.ll_recommend_realtor_subview_content);

        // Three items stay visible while folded, which matches the more-than-three check in
        // setRealtors; the accordion starts collapsed.
        accordionLayout.setFoldNumber(3);
        accordionLayout.setDefaultExpandFlag(false);
        accordionLayout.setExpandListener(this);

        moreLayout.setOnClickListener(this);

        // enlarge the touch area of the hint icon
        ViewTouchExpander.of(hintIcon, (View) hintIcon.getParent())
                .expand(20f);
        hintIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener is called without a null check here, so setOnTapListener must be
                // called before the hint icon can be tapped.
                listener.onHintIconClick();
            }
        });
    }

    public void setCompactStyle(boolean compactStyle) {
        // Compact mode uses a title top margin of 12dp instead of 20 and a title left margin of 12
        // instead of 16. It also uses a title size of 16 instead of 18, content side paddings of 8
        // and 12 instead of 16 and 16, and a bottom content padding of 0. The margins change only
        // when the params are MarginLayoutParams.
        this.expanded = compactStyle;

        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        if (lp instanceof  MarginLayoutParams) {
            ((MarginLayoutParams) lp).topMargin = (int) com.bytedance.common.utility.UIUtils.dip2Px(getContext(), compactStyle ? 12 : 20);
        }

        lp = titleText.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).leftMargin = (int) UIUtils.dip2Px(getContext(), compactStyle ? 12 : 16);
        }

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compactStyle ? 16 : 18);

        contentLayout.setPadding(
                (int) UIUtils.dip2Px(getContext(), compactStyle ? 8 : 16), contentLayout.getPaddingTop(),
                (int) UIUtils.dip2Px(getContext(), compactStyle ? 12 : 16), contentLayout.getPaddingBottom());

        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(),
                compactStyle ? 0 : contentView.getPaddingBottom());
    }

    private void bindRealtorItem(RealtorItemView item, final int index) {
        // The contact is read before the null checks, so index must be within the contacts list.
        final Contact contact = contacts.get(index);
        if (item == null || contact == null) {
            return;
        }

        item.bind(contact, index);
        // The whole item, the avatar and the name all report action 1.
        item.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (listener != null) {
                    listener.onRealtorAction(item, 1, index);
                }
            }
        });
        item.avatarLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                if (listener != null) {
                    listener.onRealtorAction(item, 1, index);
                }
            }
        });
        item.nameText.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View view) {
                    if (listener != null) {
                        listener.onRealtorAction(item, 1, index);
                    }
                }
            });
        item.certificateIcon.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                if (listener != null) {
                    listener.onRealtorAction(item, 2, index);
                }
            }
        });
        item.phoneIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if(listener != null) {
                    listener.onRealtorAction(item, 3, index);
                }
            }
        });
        // The chat icon is shown and wired only when the contact has a chat open URL; otherwise it
        // is hidden and action 4 cannot fire.
        if (TextUtils.isEmpty(contact.getChatOpenurl())) {
            item.imIcon.setVisibility(GONE);
        } else {
            item.imIcon.setVisibility(VISIBLE);
            item.imIcon.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (listener != null) {
                        listener.onRealtorAction(item, 4, index);
                    }
                }
            });
        }
    }

    public void setRealtors(String title, final List<Contact> contacts) {
        // A null or empty list returns early, leaving the previous title, items and contacts in
        // place.
        if (com.bytedance.depend.utility.CollectionUtils.isEmpty(contacts)) {
            return;
        }

        titleText.setText(TextUtils.isEmpty(title) ? "推荐经纪人" : title);
        // The old item views and the sub view list are cleared before rebuilding, so repeated
        // calls replace the items rather than append to them.
        accordionLayout.removeAllViews();
        subViews.clear();
        this.contacts = contacts;

        RealtorItemView itemView;
        for (int i = 0; i < contacts.size(); i++) {
            itemView = createRealtorItem(i);
            itemView.setItemRealtorType(realtorType);
            subViews.add(itemView);
            accordionLayout.addView(itemView);
            bindRealtorItem(itemView, i);
        }

        // For example, 4 contacts show the "more" row, while 3 contacts hide it because they all
        // fit within the fold number of 3.
        if (contacts.size() > 3) {
            moreLayout.setVisibility(VISIBLE);
        } else {
            moreLayout.setVisibility(GONE);
        }

        // Applies the fold state after all children are added, so items beyond the third are
        // hidden while the accordion is collapsed.
        accordionLayout.updateFoldState();
    }

    @Override
    public boolean isFullWidth() {
        return SubViewDefaults.shouldFullWidth(this);
    }

    @Override
    public View getView() {
        return this;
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
    public void stop() {

    }

    /**
     * One row for a single contact; bind fills the row and records the contact and position, which
     * the click listener reads back through the getters.
     */
    public static class RealtorItemView extends LinearLayout implements IDetailSubView {
        public UGCAvatarLayout avatarLayout;
        public ImageView certificateIcon;
        public TextView nameText;
        private TextView groupNameText;
        private TextView brandText;
        private TextView scoreText;
        private TextView scoreDescText;
        private TextView neighborScoreText;
        private TextView neighborScoreDescText;
        private TagsLayout tagsLayout;
        private View tagsContainer;
        public ImageView phoneIcon;
        public ImageView imIcon;
        private Contact contact;
        private int position = 0;
        private int itemRealtorType = 0;
        private ViewVisibilityWatcher visibilityHelper;
        /**
         * -1 means not yet computed; bind sets it once to 50dp in pixels.
         */
        private int avatarSize = -1;

        public Contact getContact() {
            return contact;
        }

        public int getItemRealtorType() {
            return itemRealtorType;
        }

        public int getPosition() {
            return position;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // The watcher is created in initViews, which the constructor calls, so it is always
            // present here.
            visibilityHelper.release();
        }

        public void setItemRealtorType(int type) {
            itemRealtorType = type;
        }

        public RealtorItemView(Context context) {
            super(context);
            initViews(context);
        }

        private void initViews(Context context) {
            addView(SkinManager.getInstance().inflate(context, this, R.layout.recommend_realtor_sub_view_item_new_v2, true));
            avatarLayout = findViewById(com.f100.housedetail.R.id.realtor_avatar_layout);
            certificateIcon = findViewById(R.id.realtor_certificate);
            tagsContainer = findViewById(R.id.tags_layout);
            tagsLayout = findViewById(com.f100.housedetail.R.id.tags_container);
            nameText = findViewById(com.f100.housedetail.R.id.realtor_name);
            groupNameText = findViewById(R.id.realtor_group_name);
            brandText = findViewById(R.id.realtor_brand);
            phoneIcon = findViewById(com.f100.housedetail.R.id.realtor_phone);
            imIcon = findViewById(com.f100.housedetail.R.id.realtor_im);
            scoreText = findViewById(com.f100.housedetail.R.id.realtor_score_display);
            scoreDescText = findViewById(com.f100.housedetail.R.id.realtor_score_description);
            neighborScoreText = findViewById(com.f100.housedetail.R.id.neighborhood_score_display);
            neighborScoreDescText = findViewById(com.f100.housedetail.R.id.neighborhood_score_descrition);

            // Name and brand start empty until the first bind.
            nameText.setText("");
            brandText.setText("");

            visibilityHelper = new ViewVisibilityWatcher();
        }

        private String bindRealtorInfo(Contact contact, boolean newStyle) {
            String agencyName;
            // When hasCertification is true, the certificate icon is shown and, further down, the
            // agency name is hidden.
            if (hasCertification(contact)) {
                UIUtils.setViewVisibility(certificateIcon, VISIBLE);
            } else {
                UIUtils.setViewVisibility(certificateIcon, GONE);
            }

            // A null or empty agency name becomes ""; it is returned so that bind can use it as
            // the brand text in the old style.
            agencyName = TextUtils.isEmpty(contact.getRealtorAgencyName()) ? "" :
                    contact.getRealtorAgencyName();

            String realtorName = TextUtils.isEmpty(contact.getRealtorName()) ? "" :
                    contact.getRealtorName();

            nameText.setText(realtorName);
            // For example, agency "X" without certification shows "X" in the group name; with
            // certification the group name is hidden.
            if(!TextUtils.isEmpty(agencyName) && !hasCertification(contact)) {
                UIUtils.setViewVisibility(groupNameText, VISIBLE);
                groupNameText.setText(agencyName);
            } else {
                UIUtils.setViewVisibility(groupNameText, GONE);
            }
            return agencyName;
        }

        private void bindTags(Contact contact, boolean newStyle) {
            // Both tag views are hidden first, so a rebind with no tags or with the old style
            // leaves them hidden.
            tagsContainer.setVisibility(GONE);
            tagsLayout.setVisibility(GONE);
            if (com.bytedance.depend.utility.CollectionUtils.isEmpty(contact.getRealtorTags())
                    || ! newStyle) {
                return;
            }
            List<Tag> list = new ArrayList<>();
            for(RealtorTag tag: contact.getRealtorTags()) {
                Tag houseDetailTag = new Tag();
                houseDetailTag.setContent(tag.getText());
                houseDetailTag.setTextColor(tag.getTextColor());
                houseDetailTag.setBackgroundColor(tag.getBackgroundColor());
                houseDetailTag.setBorderColor(tag.getBorderColor());
                houseDetailTag.setIconUrl(tag.getIconUrl());
                // Each tag gets 3dp horizontal and 2dp vertical padding, converted to pixels.
                int paddingLeftRight = UIUtils.dip2Pixel(getContext(), 3);
                int paddingTopAndBottom = UIUtils.dip2Pixel(getContext(), 2);
                houseDetailTag.setPadding(paddingLeftRight, paddingTopAndBottom, paddingLeftRight, paddingTopAndBottom);
                list.add(houseDetailTag);
            }
            tagsLayout.setTags(list);
            tagsLayout.setVisibility(VISIBLE);
            tagsContainer.setVisibility(VISIBLE);

        }

        public void bind(Contact contact, int position) {
            if (contact == null) {
                return;
            }
            // Any non-zero cell style counts as the new style, which enables the evaluation text
            // and the tags.
            boolean newStyle = contact.getRealtorCellStyle() != 0;
            this.contact = contact;
            this.position = position;

            if (avatarSize < 0) {
                avatarSize = (int) UIUtils.dip2Px(getContext(), 50);
            }


            // A circular avatar with a placeholder, a border width of 1 and a gray border,
            // requested at avatarSize square.
            final FImageOptions imageOptions = new FImageOptions.Builder()
                    .setPlaceholder(com.f100.housedetail.R.drawable.default_house_manager_head)
                    .setBorderWidth(1)
                    .setBorderColor(getResources().getColor(com.f100.housedetail.R.color.f_gray_6))
                    .setTargetSize(avatarSize, avatarSize)
                    .setCircle(true)
                    .build();

            final Contact.ImageTag imageTag = contact.getImageTag();

            // load the avatar once the item becomes visible
            visibilityHelper.attach(this).addAction(() -> {
                // Runs when the watcher's action fires. An image tag with a URL loads the avatar
                // together with that tag image; otherwise the plain avatar is loaded.
                if (imageTag != null && !TextUtils.isEmpty(imageTag.getImageUrl())) {
                    avatarLayout.bindAvatarWithTag(contact.getRealtorAvatarUrl(), imageOptions,
                            imageTag.getImageUrl(), contact.getRealtorId());
                } else {
                    avatarLayout.bindAvatar(contact.getRealtorAvatarUrl(), imageOptions, contact.getRealtorId());
                }
            });


            String agencyName = bindRealtorInfo(contact, newStyle);

            // The new style shows the realtor evaluation, while the old style repeats the agency
            // name; empty text hides the brand view.
            String evaluation = newStyle ? contact.getRealtorEvaluate() : agencyName;
            brandText.setText(evaluation);
            brandText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f);

            brandText.setVisibility(TextUtils.isEmpty(evaluation) ? GONE : VISIBLE);

            // The separator is set only when the realtor score is shown, so the neighborhood score
            // gets the "| " prefix only when both scores appear; for example "4.8" and "4.5"
            // display as "4.8" and "| 4.5".
            String separator = "";
            if (!TextUtils.isEmpty(contact.getRealtorScoreDisplayV2())) {
                UIUtils.setViewVisibility(scoreText, VISIBLE);
                UIUtils.setViewVisibility(scoreDescText, VISIBLE);
                FUIUtils.setText(scoreText, contact.getRealtorScoreDisplayV2());
                separator = "| ";
            } else {
                UIUtils.setViewVisibility(scoreDescText, GONE);
                UIUtils.setViewVisibility(scoreText, GONE);
            }

            if (!TextUtils.isEmpty(contact.getNeighborhoodScoreDisplay())) {
                UIUtils.setViewVisibility(neighborScoreText, VISIBLE);
                UIUtils.setViewVisibility(neighborScoreDescText, VISIBLE);
                UIUtils.setText(neighborScoreText, separator + contact.getNeighborhoodScoreDisplay());
            } else {
                UIUtils.setViewVisibility(neighborScoreText, GONE);
                UIUtils.setViewVisibility(neighborScoreDescText, GONE);
            }

            bindTags(contact, newStyle);
        }

        @Override
        public String getName() {
            // Fixed name reported for each realtor item.
            return "fake_element_type_realtor_show";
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
