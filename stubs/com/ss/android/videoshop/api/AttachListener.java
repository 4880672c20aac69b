// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
package com.ss.android.videoshop.api;

import com.ss.android.videoshop.mediaview.SimpleMediaView;

public interface AttachListener {
    void onAttached(SimpleMediaView view);

    void onDetached(SimpleMediaView view);

    void onAttachStateChanged(SimpleMediaView view, boolean isLifeCycleTrigger);
}
