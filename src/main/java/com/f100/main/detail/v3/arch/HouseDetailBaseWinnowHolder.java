/*
 * Base view holder that wraps three binding phases (pre-bind, bind and after-bind) in shared
 * timing, skip and error handling. Each phase stamps bindStartTime, returns early when the data
 * allows skipping and equals the last bound data, runs its hook, and reports how long it took. An
 * exception from a hook hides the whole item view instead of propagating. lastBound changes only
 * after onAfterBind finishes, so the skip check in the earlier phases compares against the data
 * from the previous complete cycle.
 */
package com.f100.main.detail.v3.arch;

import android.support.annotation.NonNull;
import android.view.View;

import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.DataCenter;
import com.ss.android.uilib.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple implementation of house detail holder.
 */
public abstract class HouseDetailBaseWinnowHolder<T extends HouseDetailData> extends com.bytedance.android.a.e<T> {
    /**
     * Shared by all three phases; each phase overwrites it at its start, so a reported duration
     * covers only that phase.
     */
    private long bindStartTime;

    private Object lastBound;

    public HouseDetailBaseWinnowHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected void a(@NonNull T data) {
        bindData(data);
    }

    @Override
    protected void b(@NonNull T data) {
        preBind(data);
    }

    protected final void preBind(@NonNull T detail) {
        bindStartTime = System.currentTimeMillis();
        try {
            // A skipped phase returns before the report, so skipped binds record no duration.
            if (detail.canSkipRebind() && detail.equals(lastBound)) {
                return;
            }
            onPreBind(detail);
        } catch (Exception e) {
            // On failure the item is hidden, and the duration is still reported.
            UIUtils.setViewVisibility(itemView, View.GONE);
            e.printStackTrace();
        }
        reportBindDuration("onDetailPreBind", System.currentTimeMillis() - bindStartTime);
    }

    protected final void bindData(@NonNull T detail) {
        bindStartTime = System.currentTimeMillis();
        try {
            if (detail.canSkipRebind() && detail.equals(lastBound)) {
                return;
            }
            bindDetail(detail);
        } catch (Exception e) {
            UIUtils.setViewVisibility(itemView, View.GONE);
            e.printStackTrace();
        }

        reportBindDuration("onDetailBindData", System.currentTimeMillis() - bindStartTime);
    }

    @Override
    protected final void c(@NonNull T detail) {
        bindStartTime = System.currentTimeMillis();
        // The base class call runs before the skip check, so it is never skipped.
        super.c(detail);
        try {
            if (detail.canSkipRebind() && detail.equals(this.lastBound)) {
                return;
            }
            onAfterBind(detail);
            // Set only on success, so after a failed after-bind the same data is not treated as
            // already bound.
            this.lastBound = detail;
        } catch (Exception e) {
            UIUtils.setViewVisibility(itemView, View.GONE);
            e.printStackTrace();
        }

        reportBindDuration("onDetailAfterBind", System.currentTimeMillis() - bindStartTime);
    }

    /**
     * add apm listen detail holder bind speed
     */
    private void reportBindDuration(String methodName, long duration) {
        // Metrics are sent only on the local_test channel; page_type goes into both the category
        // and the extra objects.
        if ("local_test".equals(AbsApplication.getInst().getChannel())) {
            try {
                JSONObject metricJson = new JSONObject();
                metricJson.put("duration", duration);

                JSONObject categoryJson = new JSONObject();
                categoryJson.put("holder_name", getClass().getSimpleName());
                categoryJson.put("method_name", methodName);
                categoryJson.put("page_type", DataCenter.of(g()).getString("page_type"));

                JSONObject extraJson = new JSONObject();
                extraJson.put("group_id", DataCenter.of(g()).getString("group_id"));
                extraJson.put("page_type", DataCenter.of(g()).getString("page_type"));

                com.bytedance.apm.b.a("house_detail_holder_bind", categoryJson, metricJson, extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPreBind(@NonNull T detail) {}

    /**
     * Binds the data; skipped when the data allows it and equals the last bound data.
     */
    protected abstract void bindDetail(@NonNull T detail);

    protected void onAfterBind(@NonNull T detail) {}
}
