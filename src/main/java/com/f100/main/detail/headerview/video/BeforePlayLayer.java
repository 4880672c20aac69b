/*
 * A video-player layer that owns a full-size PausePlayView. The view is created hidden the first
 * time the inflater method runs, and this layer is registered as its click callback. Every
 * incoming event except code 108 hides that view before the inherited handler sees it, and
 * showPausePlayView lets outside code reveal it. A tap on the view comes back through d(), which
 * passes a new object built from 207 to the inherited a method.
 */
package com.f100.main.detail.headerview.video;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeforePlayLayer extends com.ss.android.videoshop.layer.a.a implements com.ss.android.videoshop.layer.beforeplay.c.b {
    /**
     * Holds the 18 consecutive codes 100 through 117; b() hands out this same list instance rather
     * than a copy.
     */
    private ArrayList<Integer> eventCodes = new ArrayList<Integer>() {{
        add(100);
        add(101);
        add(102);
        add(103);
        add(104);
        add(105);
        add(106);
        add(107);
        add(108);
        add(109);
        add(110);
        add(111);
        add(112);
        add(113);
        add(114);
        add(115);
        add(116);
        add(117);
    }};


    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.j;
    }

    @Override
    public ArrayList<Integer> b() {
        return eventCodes;
    }


    /**
     * Stays null until the inflater method runs with non-null arguments, so showPausePlayView and
     * hidePausePlayView do nothing before then.
     */
    private com.ss.android.videoshop.layer.beforeplay.c.a pausePlayView;

    /**
     * Returns null instead of failing when l() gives no host.
     */
    public ViewGroup D_() {
        com.ss.android.videoshop.layer.b layerHost = l();
        return layerHost != null ? layerHost.c() : null;
    }



    @Override
    public void d() {
        a(new com.ss.android.videoshop.b.a(207));
    }

    public void showPausePlayView(){
        if (pausePlayView != null) {
            pausePlayView.a();
        }
    }

    public void hidePausePlayView(){
        if (pausePlayView != null) {
            pausePlayView.b();
        }
    }

    @Override
    public boolean a(com.ss.android.videoshop.f.e event) {
        // Code 108 is the only event that leaves the pause view as it is; every other code hides
        // it.
        if (event.b() != 108){
            hidePausePlayView();
        }
        return super.a(event);
    }

    @Override
    public List<Pair<View, RelativeLayout.LayoutParams>> a(Context context, LayoutInflater layoutInflater) {
        if (context != null && layoutInflater != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Builds the view only once, and later calls return that same view in a new singleton
            // list; hiding it here keeps it out of sight until showPausePlayView is called.
            if (pausePlayView == null) {
                pausePlayView = new PausePlayView(context);
                pausePlayView.setCallback(this);
                pausePlayView.b();
            }
            return Collections.singletonList(new Pair<>((View) pausePlayView, params));
        }
        // If either argument is null, no view is created and the result is null rather than an
        // empty list.
        return null;
    }
}
