/*
 * Shows a house's price-change summary row and, when it is tapped, opens a web page listing the
 * price history. Inflation is lazy: the first bindPriceChange call inflates the layout, so
 * setBottomPadding does nothing before that. When there is no history, hideDivider decides whether
 * only the row is hidden and the divider shown, or the whole view is hidden. Callers set logPb,
 * rank and searchId, which are read only when the click is reported.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.main.detail.helper.GsonUtils;
import com.f100.main.detail.helper.HouseDetailUtils;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.common.view.IDetailSubView;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceChangeView extends RelativeLayout implements IDetailSubView {

    private View dividerView;
    private TextView priceChangeText;
    private RelativeLayout priceChangeContainer;

    private View contentView;
    private Context context;
    /**
     * Guards the one-time inflation done in bindPriceChange; the constructor inflates nothing.
     */
    private boolean initialized;

    private String name = "price_variation";
    public String logPb;
    public int rank;
    public String searchId;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void stop() {
        context = null;
    }

    public void setLogPb(String logPb) {
        this.logPb = logPb;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public PriceChangeView(Context context) {
        super(context);
    }

    public void setBottomPadding(int bottomPaddingInDp) {
        // contentView stays null until the first bindPriceChange, so calling this earlier has no
        // effect.
        if (contentView == null) {
            return;
        }
        // Only the bottom padding changes, converted from dp to pixels; for example 10 dp at
        // density 2 gives 20 px.
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(),
                (int) UIUtils.dip2Px(getContext(), bottomPaddingInDp));
    }

    @Override
    public View getView() {
        return this;
    }

    private void initView(Context context, boolean hideTitle) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this layout; the lookups below use ids from two R classes, so the layout
        // must contain both sets of ids.
        inflater.inflate(R.layout.detail_rent_house_price_change_sub_view, this);

        contentView = findViewById(com.f100.housedetail.R.id.content);
        priceChangeText = findViewById(R.id.detail_house_price_change_info);
        priceChangeContainer = findViewById(R.id.detail_house_price_change_container);
        dividerView = findViewById(com.f100.housedetail.R.id.divider);
        initialized = true;
    }

    public void bindPriceChange(final HouseDetailInfo detailInfo, boolean hideDivider) {
        if (!initialized) {
            // Inflation runs even when detailInfo is null, so the views exist for later calls.
            initView(getContext(), hideDivider);
        }
        if (detailInfo == null) {
            return;
        }
        // The row is shown again first, because an earlier bind with no history and hideDivider
        // may have hidden it.
        priceChangeContainer.setVisibility(VISIBLE);
        final HouseDetailInfo.PriceChangeHistory priceChangeHistory = detailInfo.getPriceChangeHistory();
        if (priceChangeHistory == null) {
            // With hideDivider, missing history hides only the row and shows the divider; without
            // it, the whole view is hidden.
            if (hideDivider) {
                priceChangeContainer.setVisibility(GONE);
                dividerView.setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            return;
        }
        if (hideDivider) {
            dividerView.setVisibility(GONE);
        }
        // The whole view is shown again in case an earlier bind hid it.
        setVisibility(VISIBLE);
        UIUtils.setText(priceChangeText, priceChangeHistory.getPriceChangeDesc());

        priceChangeContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A tap does nothing unless both the description and the detail URL are non-empty.
                if (TextUtils.isEmpty(priceChangeHistory.getPriceChangeDesc())
                        || TextUtils.isEmpty(priceChangeHistory.getDetailUrl())) {
                    return;
                }
                // The detail URL is a path that is appended to a fixed host prefix.
                String schema = "https://m.realestate.example" + priceChangeHistory.getDetailUrl();
                JSONObject json = new JSONObject();
                try {
                    json.put("house_id", detailInfo.getId());
                    // The history is read back by serializing the object with Gson and taking its
                    // "history" field. A JSON failure is only printed, and the page still opens
                    // with whatever fields were put before the failure.
                    json.put("history", new JSONObject(GsonUtils.toJson(priceChangeHistory)).opt("history"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SmartRouter.buildRoute(getContext(), "//webview")
                        .withParam("KEY_URL", schema)
                        .withParam("KEY_TITLE", "价格变动")
                        .withParam("KEY_DATA", json.toString())
                        .open();
                // rank is sent as a string; for example 3 becomes "3".
                HouseDetailUtils.reportPriceVariationClick(detailInfo.getId(), searchId, "" + rank, logPb);
            }
        });
    }
}
