// Stand-in for the host app's layout inflation manager: inflates a layout without attaching it (the
// parent only supplies layout params). preInflate inflates one copy ahead of time; inflate hands it
// out once when asked to use pre-inflated views and the context is the same.
package com.ss.android.article.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private final SparseArray<View> preInflated = new SparseArray<>();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void preInflate(Context context, ViewGroup parent, int layoutRes, int priority) {
        if (context == null || layoutRes == 0) {
            return;
        }
        try {
            View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            synchronized (preInflated) {
                preInflated.put(layoutRes, view);
            }
        } catch (RuntimeException ignored) {
            // A layout that cannot be inflated ahead of time is inflated when asked for.
        }
    }

    public View inflate(Context context, ViewGroup parent, int layoutRes, boolean usePreInflated) {
        if (usePreInflated) {
            synchronized (preInflated) {
                View view = preInflated.get(layoutRes);
                if (view != null && view.getContext() == context) {
                    preInflated.remove(layoutRes);
                    return view;
                }
            }
        }
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }
}
