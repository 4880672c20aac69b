/*
 * Wraps an inflated price-change row rather than being a view itself; getView hands out rootView.
 * bindData shows the price change description. On a debounced click with both description and
 * detail URL non-empty, it opens a web view route with the full URL and a JSON payload of house id
 * and history. It then reports the click with reportSource, reportRank and bizTrace, which are
 * read at click time.
 */
package com.f100.main.detail.headerview.secondhandhouse.base_info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

public class PriceChangeView implements IDetailSubView {

    //报告用到的参数start
    public String reportSource;
    /**
     * Sent as a string in the click report; for example, 3 becomes "3".
     */
    public int reportRank;
    public String bizTrace;
    //end

    @Override
    public View getView() {
        return rootView;
    }

    public void setBizTrace(String bizTrace) {
        this.bizTrace = bizTrace;
    }

    public View rootView;
    private TextView priceChangeView;

    public PriceChangeView(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating against a throwaway LinearLayout with attach set to false gives the root
        // LinearLayout layout params while leaving it unattached.
        rootView = LayoutInflater.from(context).inflate(R.layout.detail_old_house_price_change_sub_view, new LinearLayout(context), false);
        priceChangeView = rootView.findViewById(R.id.detail_house_price_change_info);
    }

    public void bindData(final HouseDetailInfo.PriceChangeHistory history, final String houseId) {
        // The view is bound once per call, and each call replaces the click listener; history and
        // houseId are captured for the click.
        UIUtils.setText(priceChangeView, history.getPriceChangeDesc());
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // An empty description or detail URL makes the click a no-op, with no navigation
                // and no report.
                if (!TextUtils.isEmpty(history.getPriceChangeDesc()) && !TextUtils.isEmpty(history.getDetailUrl())) {

                    // The detail URL is joined directly after a fixed host string, with no
                    // separator added.
                    String url = "https://m.realty.example" + history.getDetailUrl();

                    JSONObject extraJson = new JSONObject();
                    try {
                        extraJson.put("house_id", houseId);
                        // The history model is serialised with Gson and parsed back, and only its
                        // "history" member is copied. If that member is missing, opt returns null,
                        // put with null removes the key, and the payload holds only house_id.
                        JSONObject historyJson = new JSONObject(GsonUtils.toJson(history));
                        extraJson.put("history", historyJson.opt("history"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The webview route receives the full URL under KEY_URL and the JSON payload
                    // as a string under KEY_DATA.
                    SmartRouter.buildRoute(rootView.getContext(), "//webview")
                            .withParam("KEY_URL", url)
                            .withParam("KEY_DATA", extraJson.toString())
                            .open();

                    HouseDetailUtils.reportPriceVariationClick(houseId, reportSource, reportRank + "", bizTrace);
                }
            }
        });
    }

    @Override
    public String getName() {
        return "price_variation";
    }

    @Override
    public void stop() {
        //empty
    }

}
