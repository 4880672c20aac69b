/*
 * A full-size overlay inflated from the pause-play layout, with one button. A click on the button
 * or on the overlay's background reports to the registered callback through d(), then hides the
 * overlay. a() and b() switch it between VISIBLE and GONE, and the Bundle variant ignores its
 * argument.
 */
package com.f100.main.detail.headerview.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.f100.android.R;

public class PausePlayView extends RelativeLayout implements View.OnClickListener, com.ss.android.videoshop.layer.beforeplay.c.a {

    private View rootView;
    private ImageView pausePlayButton;

    private com.ss.android.videoshop.layer.beforeplay.c.b callback;

    public PausePlayView(Context context) {
        super(context);
        initViews();

    }

    private void initViews() {
        // Inflating with this as the attached parent returns this view itself, so the root
        // listener catches taps anywhere outside the button.
        rootView = inflate(getContext(), R.layout.detail_pause_play_layer_layout, this);
        pausePlayButton = findViewById(R.id.pause_play_btn);
        pausePlayButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    public void setCallback(com.ss.android.videoshop.layer.beforeplay.c.b callback) {
        this.callback = callback;
    }

    @Override
    public void a(Bundle bundle) {

    }

    @Override
    public void a() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void b() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == pausePlayButton || v == rootView){
            // Without a callback the click still hides the view.
            if(callback != null){
                callback.d();
            }
            b();
        }
    }
}
