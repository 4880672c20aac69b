/*
 * A video-player layer that places a full-size VideoCoverLayer over the player and shows or hides
 * it as events arrive. Codes 102 and 115 show it, 100 and 112 hide it, and 101 is accepted but
 * only forwarded to the inherited handler. Showing, first creation and updateCover each push a
 * bundle taken from q().f() into the cover view, after adding the coverUrl field under
 * extra_pre_load_cover. The cover view reports taps back through d(), which sends a new object
 * built from 207 to the inherited a method.
 */
package com.f100.main.detail.headerview.video;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreloadCoverLayer extends com.ss.android.videoshop.layer.a.a implements com.ss.android.videoshop.layer.beforeplay.c.b {

    /**
     * b() returns this same list; the switch in the event handler acts on four of its five codes.
     */
    private ArrayList<Integer> eventCodes = new ArrayList<Integer>() {{
        add(115);
        add(100); // hide cover
        add(102); // show cover
        add(101);
        add(112);
    }};

    @Override
    public int a() {
        return com.ss.android.videoshop.layer.c.b;
    }


    @Override
    public ArrayList<Integer> b() {
        return eventCodes;
    }

    private com.ss.android.videoshop.layer.beforeplay.c.a coverView;
    private String coverUrl;

    /**
     * Refreshes the cover's data without changing its visibility.
     */
    public void updateCover() {
        pushCoverBundle();
    }

    protected void hideCover() {
        if (coverView == null) {
            return;
        }
        coverView.b();
    }

    public ViewGroup D_() {
        com.ss.android.videoshop.layer.b layerHost = l();
        return layerHost != null ? layerHost.c() : null;
    }



    @Override
    public void d() {
        a(new com.ss.android.videoshop.b.a(207));
    }

    protected void showCover() {
        if (coverView == null) {
            return;
        }
        coverView.a();
        // Each show re-sends the bundle, so the cover gets current player data whenever it
        // appears.
        pushCoverBundle();
    }

    /**
     * Does nothing when the cover view, q() or its f() bundle is null. Otherwise it writes the key
     * into the bundle that f() returned, then hands that bundle over.
     */
    private void pushCoverBundle() {
        if (coverView == null) {
            return;
        }
        com.ss.android.videoshop.e.b playerInfo = q();
        if (playerInfo == null) {
            return;
        }
        Bundle bundle = playerInfo.f();
        if (bundle != null) {
            bundle.putString("extra_pre_load_cover", coverUrl);
            coverView.a(bundle);
        }
    }

    /**
     * Returns false while the cover view has not been created; otherwise UIUtils decides whether
     * the view is visible.
     */
    public boolean isCoverVisible(){
        if (coverView instanceof VideoCoverLayer){
            return UIUtils.isViewVisible((VideoCoverLayer)coverView);
        }
        return false;
    };

    @Override
    public boolean a(com.ss.android.videoshop.f.e event) {
        // Example: an event with code 115 makes the cover visible and re-sends the bundle, then
        // still reaches super.a, whose result is returned.
        int i = event.b();
        switch (i) {
            case 102: // show cover
                showCover();
                break;
            case 100: // hide cover
                hideCover();
                break;
            case 112:
                hideCover();
                break;
            case 115:
                showCover();
                break;
        }

        return super.a(event);
    }


    @Override
    public List<Pair<View, RelativeLayout.LayoutParams>> a(Context context, LayoutInflater layoutInflater) {
        if (context != null && layoutInflater != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (this.coverView == null) {
                coverView = new VideoCoverLayer(context);
                coverView.setCallback(this);
                // Pushes data right after creation. Unlike BeforePlayLayer, no visibility is set
                // here, so the cover starts in whatever state VideoCoverLayer gives it.
                pushCoverBundle();
            }
            return Collections.singletonList(new Pair<>((View) coverView, params));
        }
        // A null context or inflater returns null and leaves coverView unset.
        return null;
    }
}
