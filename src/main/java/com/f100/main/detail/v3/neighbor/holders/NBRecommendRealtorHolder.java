/*
 * Renders a recommended-realtor card from RecommendRealtorData: an avatar with an optional image
 * badge, the name, a certificate icon or the agency name, realtor and neighborhood scores, tags,
 * and phone and chat buttons. bindRealtor drives the whole bind and calls hasCertification,
 * bindScores and bindRealtorTags. Every click listener comes ready-made from the data object.
 * Because holders are reused, each part sets both its shown and its hidden state on every bind.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.f100.housedetail.R;
import com.f100.main.common.Contact;
import com.f100.main.common.RealtorTag;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.RecommendRealtorData;
import com.f100.main.view.TagsLayout;
import com.ss.android.article.base.feature.model.house.Tag;
import com.ss.android.article.base.ui.UGCAvatarLayout;
import com.ss.android.common.util.FUIUtils;
import com.ss.android.image.glide.FImageOptions;

import java.util.ArrayList;
import java.util.List;

public class NBRecommendRealtorHolder extends HouseDetailBaseWinnowHolder<RecommendRealtorData> {
    private UGCAvatarLayout avatarLayout;
    private ImageView certificateView ;
    private TagsLayout tagsContainer;
    private TextView realtorNameView;
    private TextView agencyNameView;
    private ImageView phoneView;
    private ImageView imView;
    private LinearLayout scoreLayout;
    private TextView realtorScoreView;
    private TextView realtorScoreDescView;
    private TextView neighborhoodScoreView;
    private TextView neighborhoodScoreDescView;

    @Override
    protected void bindDetail(@NonNull RecommendRealtorData data) {
        bindRealtor(data);
    }

    public NBRecommendRealtorHolder(@NonNull View itemView) {
        super(itemView);


        avatarLayout = (UGCAvatarLayout) findViewById(R.id.realtor_avatar_layout);
        certificateView = (ImageView) findViewById(com.f100.android.R.id.realtor_certificate);
        tagsContainer = (TagsLayout) findViewById(R.id.tags_container);
        realtorNameView = (TextView) findViewById(R.id.realtor_name);
        agencyNameView = (TextView) findViewById(com.f100.android.R.id.realtor_agency_name);
        phoneView = (ImageView) findViewById(R.id.realtor_phone);
        imView = (ImageView) findViewById(R.id.realtor_im);
        scoreLayout = (LinearLayout) findViewById(R.id.realtor_score_layout);
        realtorScoreView = (TextView) findViewById(R.id.realtor_score_display);
        realtorScoreDescView = (TextView) findViewById(R.id.realtor_score_description);
        neighborhoodScoreView = (TextView) findViewById(R.id.neighborhood_score_display);
        neighborhoodScoreDescView = (TextView) findViewById(com.f100.android.R.id.neighborhood_score_description);
    }

    /**
     * A realtor counts as certified when any one of three values is non-empty: the certification's
     * openUrl, the certificate URL or the business license. It is called twice per bind: once for
     * the icon and once to hide the agency name.
     */
    private boolean hasCertification(Contact contact) {
        return (contact.getCertification() != null && !TextUtils.isEmpty(contact.getCertification().openUrl)) || !TextUtils.isEmpty(contact.getCertificateUrl())
                || !TextUtils.isEmpty(contact.getBusinessLicense());
    }
    /**
     * Hides the container first so a realtor without tags does not keep the previous realtor's
     * tags. When tags exist, each RealtorTag is copied into a Tag with 3dp horizontal and 2dp
     * vertical padding.
     */
    private void bindRealtorTags(Contact contact) {
        tagsContainer.setVisibility(View.GONE);
        if (!CollectionUtils.isEmpty(contact.getRealtorTags())) {
            List<Tag> tags = new ArrayList<>();
            for (RealtorTag realtorTag : contact.getRealtorTags()) {
                Tag tag = new Tag();
                tag.setContent(realtorTag.getText());
                tag.setTextColor(realtorTag.getTextColor());
                tag.setBackgroundColor(realtorTag.getBackgroundColor());
                tag.setBorderColor(realtorTag.getBorderColor());
                tag.setIconUrl(realtorTag.getIconUrl());
                int sidePadding = UIUtils.dip2Pixel(getContext(), 3);
                int verticalPadding = UIUtils.dip2Pixel(getContext(), 2);
                tag.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
                tags.add(tag);
            }
            tagsContainer.setTags(tags);
            tagsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The score row is hidden only when both display strings are empty. The "| " separator is
     * added before the neighborhood score only when a realtor score is also shown. For example,
     * realtor "4.8" and neighborhood "4.5" show "4.8" and "| 4.5", while a neighborhood score
     * alone shows "4.5".
     */
    private void bindScores(Contact contact) {

        if (TextUtils.isEmpty(contact.getRealtorScoreDisplayV2())
                && TextUtils.isEmpty(contact.getNeighborhoodScoreDisplay())) {
            UIUtils.setViewVisibility(scoreLayout, View.GONE);
            return;
        }
        UIUtils.setViewVisibility(scoreLayout, View.VISIBLE);

        String scorePrefix = "";
        if (!TextUtils.isEmpty(contact.getRealtorScoreDisplayV2())) {
            scorePrefix = "| ";
            UIUtils.setViewVisibility(realtorScoreView, View.VISIBLE);
            UIUtils.setViewVisibility(realtorScoreDescView, View.VISIBLE);
            FUIUtils.setText(realtorScoreView, contact.getRealtorScoreDisplayV2());
        } else {
            UIUtils.setViewVisibility(realtorScoreDescView, View.GONE);
            UIUtils.setViewVisibility(realtorScoreView, View.GONE);
        }

        if (!TextUtils.isEmpty(contact.getNeighborhoodScoreDisplay())) {
            UIUtils.setViewVisibility(neighborhoodScoreView, View.VISIBLE);
            UIUtils.setViewVisibility(neighborhoodScoreDescView, View.VISIBLE);
            UIUtils.setText(neighborhoodScoreView, scorePrefix + contact.getNeighborhoodScoreDisplay());
        } else {
            UIUtils.setViewVisibility(neighborhoodScoreView, View.GONE);
            UIUtils.setViewVisibility(neighborhoodScoreDescView, View.GONE);
        }

    }

    protected void bindRealtor(@NonNull RecommendRealtorData recommendRealtor) {

        // A null contact hides the card, so no earlier realtor stays shown or clickable.
        Contact contact = recommendRealtor.getContact();
        if (contact == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        // The avatar loads as a 42dp circle with a 0.5dp gray border and a default head
        // placeholder.
        int avatarSize = UIUtils.dip2Pixel(getContext(), 42);
        FImageOptions avatarImageOpt = new FImageOptions.Builder()
                .setPlaceholder(R.drawable.default_house_manager_head)
                .setBorderWidth(UIUtils.dip2Pixel(getContext(), 0.5f))
                .setBorderColor(getColor(R.color.f_gray_6))
                .setTargetSize(avatarSize, avatarSize)
                .setCircle(true)
                .build();

        // When the image tag has a non-empty URL, the avatar is bound with that badge image;
        // otherwise the overload without a badge is used.
        Contact.ImageTag imageTag = contact.getImageTag();
        if (imageTag != null && !TextUtils.isEmpty(imageTag.getImageUrl())) {
            avatarLayout.bindAvatar(contact.getRealtorAvatarUrl(), avatarImageOpt, imageTag.getImageUrl(), contact.getRealtorId());
        } else {
            avatarLayout.bindAvatar(contact.getRealtorAvatarUrl(), avatarImageOpt, contact.getRealtorId());
        }

        // A null or empty name becomes an empty string, so the view is cleared instead of keeping
        // the previous realtor's name.
        String realtorName = TextUtils.isEmpty(contact.getRealtorName()) ?
                "" : contact.getRealtorName();
        UIUtils.setText(realtorNameView, realtorName);

        UIUtils.setViewVisibility(certificateView, hasCertification(contact) ? View.VISIBLE : View.GONE);

        String agencyName = TextUtils.isEmpty(contact.getRealtorAgencyName())? "" : contact.getRealtorAgencyName();
        // The agency name shows only when it is non-empty and the realtor is not certified;
        // certified realtors show the certificate icon instead.
        if (TextUtils.isEmpty(agencyName) || hasCertification(contact)) {
            UIUtils.setViewVisibility(agencyNameView, View.GONE);
        } else {
            UIUtils.setViewVisibility(agencyNameView, View.VISIBLE);
            agencyNameView.setText(agencyName);
        }

        bindScores(contact);
        bindRealtorTags(contact);

        // The card, the avatar and the name share the realtor listener, while the certificate and
        // phone each get their own. The listeners come from the data, so a null listener clears
        // the one left by an earlier bind.
        itemView.setOnClickListener(recommendRealtor.getRealtorClickListener());
        avatarLayout.setOnClickListener(recommendRealtor.getRealtorClickListener());
        realtorNameView.setOnClickListener(recommendRealtor.getRealtorClickListener());
        certificateView.setOnClickListener(recommendRealtor.getCertificateClickListener());
        phoneView.setOnClickListener(recommendRealtor.getPhoneClickListener());

        // The chat button appears only when the contact has a chat open URL.
        if (TextUtils.isEmpty(contact.getChatOpenurl())) {
            imView.setVisibility(View.GONE);
        } else {
            imView.setVisibility(View.VISIBLE);
            imView.setOnClickListener(recommendRealtor.getImClickListener());
        }
    }

    @Override
    protected int getLayoutId() {
        return com.f100.android.R.layout.nb_recommend_realtor_holder;
    }
}
