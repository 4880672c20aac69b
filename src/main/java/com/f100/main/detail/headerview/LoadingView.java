/*
 * Shows a centered horizontal row with a 16dp spinning icon and a one-line loading hint, padded
 * 6dp top and bottom. The rotation animator is built once in initViews. It starts when the view is
 * attached to a window and is cancelled when the view is detached, so the spinner runs only while
 * the view is in a window.
 */
package com.f100.main.detail.headerview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.ss.android.common.view.IDetailSubView;
import com.ss.android.uilib.UIUtils;

public class LoadingView extends LinearLayout implements IDetailSubView {

    private TextView hintText;
    private ImageView loadingIcon;
    private ObjectAnimator rotateAnimator;

    public LoadingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The animator repeats forever, so without the cancel in onDetachedFromWindow it would
        // keep running after the view leaves the window.
        rotateAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rotateAnimator.cancel();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only the superclass runs here; visibility changes do not pause the animator, so a hidden
        // but attached view keeps rotating.
        super.onVisibilityChanged(changedView, visibility);
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        int margin = UIUtils.dip2Pixel(getContext(), 6);
        setPadding(0, margin, 0, margin);
        loadingIcon = new ImageView(getContext());
        loadingIcon.setImageResource(R.drawable.house_detail_loading);
        int size = UIUtils.dip2Pixel(getContext(), 16);
        LinearLayout.LayoutParams params = new LayoutParams(size, size);
        addView(loadingIcon, params);

        // One full turn from 0 to 360 degrees every 1000ms. RESTART jumps back to 0 each loop, and
        // the linear interpolator keeps the speed even, so the seam between loops is not visible.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 360)
                .setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        hintText = new TextView(getContext());
        hintText.setText("正在努力加载");
        hintText.setTextColor(getResources().getColor(com.f100.housedetail.R.color.gray_3));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        hintText.setMaxLines(1);
        // setLines(1) together with setMaxLines(1) fixes the hint's height at exactly one line.
        hintText.setLines(1);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 2dp gap separates the icon from the hint text.
        params.leftMargin = UIUtils.dip2Pixel(getContext(), 2);
        addView(hintText, params);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
