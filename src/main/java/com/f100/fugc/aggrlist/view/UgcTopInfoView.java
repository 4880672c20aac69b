/*
 * Shows the author line of a cell from a model: bind fills in the realtor's name and round avatar.
 * Only when there is a realtor and the host is an AggrListContext does it show the chat and phone
 * buttons and wire one click listener to all four children. That listener turns each tap into a
 * RealtorActionExtra and passes it to the host's consult, contact or follow callback, depending on
 * which child was tapped.
 */
package com.f100.fugc.aggrlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.fugc.aggrlist.AggrListContext;
import com.f100.fugc.aggrlist.data.RealtorActionExtra;
import com.f100.housedetail.R;
import com.ss.android.article.base.feature.model.FeedRealtor;
import com.ss.android.image.glide.FImageOptions;
import com.ss.android.image.glide.GlideImageLoader;

import org.json.JSONObject;

/**
 * The author line of a community cell: the realtor's avatar and name for a realtor's cell, nothing
 * otherwise. In a host that hears realtor buttons (AggrListContext), the avatar and name open the
 * realtor, and the chat and phone buttons reach the realtor.
 */
public class UgcTopInfoView extends LinearLayout {
    private final ImageView avatarView;
    private final TextView nameView;
    private final View chatView;
    private final View phoneView;

    public UgcTopInfoView(Context context) {
        this(context, null);
    }

    public UgcTopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates the layout into this view itself, so the four children looked up next must
        // exist in that layout.
        inflate(context, R.layout.ugc_top_info_view, this);
        avatarView = findViewById(R.id.ugc_top_info_avatar);
        nameView = findViewById(R.id.ugc_top_info_name);
        chatView = findViewById(R.id.ugc_top_info_chat);
        phoneView = findViewById(R.id.ugc_top_info_phone);
    }

    /** host: the cell's list; its realtor buttons show only when it is an AggrListContext. */
    void bind(final UgcTopInfoModel model, Object host) {
        final FeedRealtor realtor = model != null ? model.getRealtor() : null;
        // With no model or no realtor the name is cleared and the avatar hidden, so a reused view
        // keeps nothing of its previous cell.
        nameView.setText(realtor != null ? realtor.realtorName : "");
        setEnabled(model != null && model.isEnabled());
        avatarView.setVisibility(realtor != null ? VISIBLE : GONE);
        if (realtor != null) {
            GlideImageLoader.getInstance().loadImageUrl(getContext(), avatarView, realtor.avatarUrl,
                    new FImageOptions.Builder().setPlaceHolder(R.drawable.default_house_manager_head)
                            .setCircleCrop(true).build());
        }
        final AggrListContext listContext =
                realtor != null && host instanceof AggrListContext ? (AggrListContext) host : null;
        chatView.setVisibility(listContext != null ? VISIBLE : GONE);
        phoneView.setVisibility(listContext != null ? VISIBLE : GONE);
        // When there is no list context this listener is null, which clears any listeners left by
        // an earlier bind of a reused view.
        OnClickListener listener = listContext == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                RealtorActionExtra extra = new RealtorActionExtra();
                // The position is read at tap time and stays -1 when it was never set; from_gid is
                // also read from the list's params at tap time, and is "" when absent.
                extra.position = model.getPosition();
                JSONObject params = listContext.getEventCommonParamsJson();
                extra.fromGid = params != null ? params.optString("from_gid") : "";
                if (v == chatView) {
                    listContext.onConsultClick(v, realtor, extra);
                } else if (v == phoneView) {
                    listContext.onContactClick(v, realtor, extra);
                } else {
                    // Taps on the avatar or the name fall through to the follow callback;
                    // elementFrom is left unset.
                    listContext.onFollowClick(v, realtor, extra);
                }
            }
        };
        avatarView.setOnClickListener(listener);
        nameView.setOnClickListener(listener);
        chatView.setOnClickListener(listener);
        phoneView.setOnClickListener(listener);
    }
}
