/*
 * Shows a "loading more" row with a text label and a Lottie animation loaded from the loading.json
 * asset. The constructor sets up the animation view when it exists. onShow and onHide pass
 * visibility changes on to that view after calling their super methods. Each bind only replaces
 * the label text.
 */
package com.f100.main.detail.v3.neighbor.holders;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.v3.arch.HouseDetailBaseWinnowHolder;
import com.f100.main.detail.v3.arch.HouseDetailData;
import com.f100.main.detail.v3.neighbor.holders.model.LoadingTextData;
import com.ss.android.uilib.UIUtils;
import com.ss.android.uilib.lottie.LottieAnimationView;

public class NBLoadingMoreHolder extends HouseDetailBaseWinnowHolder<LoadingTextData> {
    private TextView nameView;
    private LottieAnimationView iconView;

    @Override
    protected void onShow() {
        super.onShow();

        iconView.c();
    }

    @Override
    protected void onHide() {
        super.onHide();

        iconView.e();
    }

    @Override
    protected void bindDetail(@NonNull LoadingTextData data) {
        bindLoading(data);
    }

    protected void bindLoading(@NonNull LoadingTextData loadingItem) {
        // The label is the only part that changes per bind; the animation keeps the setup made in
        // the constructor.
        UIUtils.setText(nameView, loadingItem.getLoadingText());
    }

    public NBLoadingMoreHolder(@NonNull View itemView) {
        super(itemView);
        nameView = (TextView) findViewById(R.id.name_view);
        iconView = (LottieAnimationView) findViewById(R.id.icon_view);

        // When the layout has no icon view, the animation setup is skipped.
        if (iconView == null) {
            return;
        }

        iconView.setAnimation("loading.json");
        iconView.b(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nb_loading_more_holder_lay;
    }
}
