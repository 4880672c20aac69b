// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Base layer: a() is its type, b() the event types it wants, a(context, inflater) its views. It
// reaches its media view through l() and sends commands to it with a(command).
package com.ss.android.videoshop.layer.a;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class a {
    private com.ss.android.videoshop.layer.b host;

    public abstract int a();

    public ArrayList<Integer> b() {
        return new ArrayList<>();
    }

    public List<Pair<View, RelativeLayout.LayoutParams>> a(Context context, LayoutInflater inflater) {
        return null;
    }

    /** Handles a player event; true when consumed. */
    public boolean a(com.ss.android.videoshop.f.e event) {
        return false;
    }

    public boolean a(com.ss.android.videoshop.b.a command) {
        return host != null && host.execCommand(command);
    }

    public com.ss.android.videoshop.layer.b l() {
        return host;
    }

    public com.ss.android.videoshop.e.b q() {
        return host == null ? null : host.getPlayEntity();
    }

    public void attachHost(com.ss.android.videoshop.layer.b host) {
        this.host = host;
    }
}
