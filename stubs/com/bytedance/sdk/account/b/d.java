// Stand-in for the outside account SDK's (obfuscated) account-event hub: a(Context) gives the hub,
// a(listener) registers a listener. Nobody is ever logged in, so listeners are never called.
package com.bytedance.sdk.account.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class d {
    private static final d INSTANCE = new d();
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onEvent(Context context);
    }

    public static d a(Context context) {
        return INSTANCE;
    }

    public void a(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
