/*
 * Shows up to three recommended realtors on a detail page, each as a RealtorItemView row, under a
 * title that counts all realtors. setData replaces the rows and subViewList, then binds each row.
 * Row, avatar, name, certificate, phone and IM taps are routed to OnRealtorClickListener with a
 * click-type constant and the row position. When there are more realtors than rows, the two header
 * areas forward taps to ViewMoreListener and an icon is shown. Both listeners are read at tap
 * time, so they can be set before or after setData.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.f100.main.common.Contact;
import com.f100.main.detail.SubViewListProvider;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.v2.DetailBaseActivity;
import com.f100.main.detail.v2.neighbor.NeighborDetailActivity;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.common.SkinManager;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;
import com.ss.android.image.glide.request.GlideImageRequest;

import java.util.ArrayList;
import java.util.List;

public class RecommendRealtorView extends LinearLayout implements SubViewListProvider, IDetailSubView {

    /**
     * Read inside the header click handlers; null makes those taps do nothing.
     */
    public ViewMoreListener viewMoreCallback;
    public OnRealtorClickListener tapListener;
    private View viewMoreIcon;
    private LinearLayout accordionContainer;
    private TextView titleView;
    private LinearLayout agencyLayout;
    private LinearLayout descriptionLayout;
    /**
     * Holds the current rows for SubViewListProvider; it is cleared and refilled by setData.
     */
    private List<IDetailSubView> subViewList = new ArrayList<>();
    private List<Contact> realtors = new ArrayList<>();

    @Override
    public List<IDetailSubView> getSubViewList() {
        return subViewList;
    }

    @Override
    public String getName() {
        // The name depends on the hosting activity, so the same view reports differently on a
        // neighborhood page.
        if (getContext() instanceof NeighborDetailActivity) {
            return "neighborhood_detail_related";
        }
        return "new_detail_related";
    }

    /**
     * Both header areas call the same view-more callback.
     */
    private void bindViewMoreClicks() {
        agencyLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (null != viewMoreCallback) {
                    viewMoreCallback.onViewMore();
                }
            }
        });
        descriptionLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (null != viewMoreCallback) {
                    viewMoreCallback.onViewMore();
                }
            }
        });
    }

    public void setOnTapListener(OnRealtorClickListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setViewMoreCallback(ViewMoreListener viewMoreCallback) {
        this.viewMoreCallback = viewMoreCallback;
    }

    private RealtorItemView createItemView(int i) {
        return new RealtorItemView(getContext());
    }

    public RecommendRealtorView(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        View itemView = SkinManager.getInstance().inflate(context, this, R.layout.new_house_recommend_realtor_sub_view, true);
        this.addView(itemView);
        accordionContainer = findViewById(R.id.accordionLayout);
        titleView = findViewById(R.id.recommend_realtor_title);

        agencyLayout = findViewById(R.id.recommend_realtor_description);
        descriptionLayout = findViewById(R.id.recommend_realtor_layout);
        viewMoreIcon = findViewById(R.id.new_house_recommend_realtor_view_more_icon);
    }

    public void setData(NewHouseDetailInfo detailInfo) {
        // The field is replaced before the empty check. A null or empty list returns early, which
        // leaves the previous rows and title on screen.
        realtors = detailInfo.getRecommendRealtors();
        if (CollectionUtils.isEmpty(realtors)) return;
        // Uses the built-in title when none is given; with 5 realtors the text reads like "title
        // (5)".
        String prefix = TextUtils.isEmpty(detailInfo.getRecommendRealtorsTitle()) ? "优选顾问" : detailInfo.getRecommendRealtorsTitle();
        String titleText = prefix + " (" + realtors.size() + ")";
        titleView.setText(titleText);

        accordionContainer.removeAllViews();
        subViewList.clear();
        // At most 3 rows are built. For example, 5 realtors give 3 rows plus view-more, and
        // exactly 3 give 3 rows with no view-more.
        int maxNoCount = 3;
        int showCount = Math.min(realtors.size(), maxNoCount);
        for (int i = 0; i < showCount; i++) {
            RealtorItemView itemView = createItemView(i);
            subViewList.add(itemView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row, the first included, gets a 12 dp top margin.
            layoutParams.topMargin = (int) UIUtils.dip2Pixel(getContext(), 12);
            accordionContainer.addView(itemView, layoutParams);
            // The row is added before binding, so a row whose contact is null stays in the list,
            // unbound and without listeners.
            bindRealtorItem(itemView, i);
        }
        // The icon and the view-more taps are turned on only when realtors outnumber the rows,
        // and turned off otherwise.
        if (realtors.size() > maxNoCount) {
            UIUtils.setViewVisibility(viewMoreIcon, View.VISIBLE);
            bindViewMoreClicks();
        } else {
            UIUtils.setViewVisibility(viewMoreIcon, View.GONE);
            agencyLayout.setOnClickListener(null);
            descriptionLayout.setOnClickListener(null);
        }
    }

    private void bindRealtorItem(final RealtorItemView itemView, final int position) {
        // position indexes realtors directly; it is valid because showCount never exceeds the list
        // size.
        final Contact contact = realtors.get(position);
        if (null == itemView || contact == null) return;

        itemView.bind(contact, position);

        // The row itself, the avatar and the name all report CLICK_TYPE_AVATAR_AND_NAME, so the
        // receiver cannot tell them apart.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (null != tapListener) {
                    tapListener.onRealtorClick(itemView, RealtorItemView.CLICK_TYPE_AVATAR_AND_NAME, position);
                }
            }
        });

        itemView.avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (null != tapListener) {
                    tapListener.onRealtorClick(itemView, RealtorItemView.CLICK_TYPE_AVATAR_AND_NAME, position);
                }
            }
        });
        itemView.nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (null != tapListener) {
                    tapListener.onRealtorClick(itemView, RealtorItemView.CLICK_TYPE_AVATAR_AND_NAME, position);
                }
            }
        });

        itemView.certificateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (null != tapListener) {
                    tapListener.onRealtorClick(itemView, RealtorItemView.CLICK_TYPE_CERTIFICATE, position);
                }
            }
        });

        itemView.phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (null != tapListener) {
                    tapListener.onRealtorClick(itemView, RealtorItemView.CLICK_TYPE_PHONE, position);
                }
            }
        });
        // The IM button is shown and wired only when the contact has a chat url; otherwise it is
        // hidden and gets no listener.
        if (TextUtils.isEmpty(contact.getChatOpenurl())) {
            itemView.imView.setVisibility(GONE);
        } else {
            itemView.imView.setVisibility(VISIBLE);
            itemView.imView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (null != tapListener) {
                        tapListener.onRealtorClick(itemView, RealtorItemView.CLICK_TYPE_IM, position);
                    }
                }
            });
        }

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {
    }

    /**
     * One realtor row. It keeps the bound contact and position for listeners to read back, and
     * exposes the tap targets as public fields so the parent can attach handlers.
     */
    public static class RealtorItemView extends LinearLayout implements IDetailSubView {
        public static final int CLICK_TYPE_AVATAR_AND_NAME = 1;
        public static final int CLICK_TYPE_CERTIFICATE = 2;
        public static final int CLICK_TYPE_PHONE = 3;
        public static final int CLICK_TYPE_IM = 4;
        private Contact contact;
        private int position;
        /**
         * -1 means not yet computed; the first bind sets it to 50 dp in pixels and later binds
         * reuse it.
         */
        private int avatarSize = -1;

        public Contact getContact() {
            return contact;
        }

        public int getPosition() {
            return position;
        }

        public RealtorItemView(Context context) {
            super(context);
            initViews(context);
        }

        public ImageView avatarView;
        private RelativeLayout avatarLayout;
        public ImageView certificateView;
        public TextView nameView;
        private TextView groupNameView;
        public ImageView phoneView;
        public ImageView imView;
        private TextView scoreView;
        private TextView scoreDescView;
        private TextView agencyDescView;

        private void initViews(Context context) {
            View itemView = SkinManager.getInstance().inflate(context, this, R.layout.newhouse_recommend_realtor_sub_view_item, true);
            this.addView(itemView);
            avatarView = findViewById(com.f100.housedetail.R.id.realtor_avatar);
            avatarLayout = findViewById(com.f100.housedetail.R.id.realtor_avatar_layout);
            certificateView = findViewById(R.id.realtor_certificate);
            nameView = findViewById(com.f100.housedetail.R.id.realtor_name);
            phoneView = findViewById(com.f100.housedetail.R.id.realtor_phone);
            imView = findViewById(com.f100.housedetail.R.id.realtor_im);
            agencyDescView = findViewById(R.id.realtor_group_name_bottom);
            nameView.setText("");
            groupNameView = findViewById(R.id.realtor_group_name);
            scoreView = findViewById(com.f100.housedetail.R.id.realtor_score_display);
            scoreDescView = findViewById(com.f100.housedetail.R.id.realtor_score_description);
        }

        public void bind(Contact contact, int position) {
            if (contact == null) {
                return;
            }
            contact.getRealtorCellStyle();

            this.contact = contact;
            this.position = position;

            // The size feeds the circular avatar options, which use a 1-px border and a
            // placeholder head image.
            avatarSize = avatarSize < 0 ? (int) UIUtils.dip2Px(getContext(), 50) : avatarSize;
            FImageOptions mImageOptions = new FImageOptions.Builder()
                    .setPlaceholder(com.f100.housedetail.R.drawable.default_house_manager_head).setBorderWidth(1)
                    .setBorderColor(getResources().getColor(com.f100.housedetail.R.color.f_gray_6))
                    .setSize(avatarSize, avatarSize)
                    .setCircle(true).build();
            // The request category starts as c_unknown and switches to c_house_detail when hosted
            // in a DetailBaseActivity.
            GlideImageRequest request = new GlideImageRequest(contact.getRealtorAvatarUrl(), "c_unknown", "sc_house_detail_recommend_realtor");
            if (getContext() instanceof DetailBaseActivity){
                request.setCategory("c_house_detail");
            }
            GlideImageLoader.getInstance().loadImage(getContext(), avatarView, request, mImageOptions);
            // bind always hides the certificate icon, even though the parent attaches a click
            // handler to it.
            UIUtils.setViewVisibility(certificateView, GONE);
            String displayName = TextUtils.isEmpty(contact.getRealtorName()) ? "" : contact.getRealtorName();
            // Names longer than 5 chars are cut, for example "ABCDEFG" becomes "ABCDE...".
            if (!TextUtils.isEmpty(displayName) && displayName.length() > 5) {
                displayName = displayName.substring(0, 5) + "...";
            }
            nameView.setText(displayName);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            if (TextUtils.isEmpty(contact.getRealtorAgencyName())) {
                UIUtils.setViewVisibility(groupNameView, GONE);
            } else {
                UIUtils.setViewVisibility(groupNameView, VISIBLE);
                UIUtils.setText(groupNameView, contact.getRealtorAgencyName());
                groupNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                groupNameView.setBackgroundResource(R.drawable.recommend_realtor_agency_name_bg);
            }

            // The score and its label are shown or hidden together, driven only by the score text.
            if (TextUtils.isEmpty(contact.getRealtorScoreDisplayV2())) {
                UIUtils.setViewVisibility(scoreView, GONE);
                UIUtils.setViewVisibility(scoreDescView, GONE);
            } else {
                UIUtils.setViewVisibility(scoreView, VISIBLE);
                UIUtils.setViewVisibility(scoreDescView, VISIBLE);
                UIUtils.setText(scoreView, contact.getRealtorScoreDisplayV2());
                UIUtils.setText(scoreDescView, "服务分");
            }

            // The description is hidden when empty; otherwise it gets its text and background
            // before use.
            if (TextUtils.isEmpty(contact.getAgencyDescription())) {
                UIUtils.setViewVisibility(agencyDescView, GONE);
            } else {
                UIUtils.setText(agencyDescView, contact.getAgencyDescription());
                UIUtils.setViewVisibility(agencyDescView, VISIBLE);
                agencyDescView.setBackgroundResource(R.drawable.recommend_realtor_agency_desc_bg);
            }
        }

        @Override
        public String getName() {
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

    public interface ViewMoreListener {
        void onViewMore();
    }

    public interface OnRealtorClickListener {
        /**
         * clickType is one of the CLICK_TYPE constants, and position is the row index, which is
         * also the realtor's index in the list.
         */
        void onRealtorClick(RealtorItemView itemView, int clickType, int position);
    }
}
