// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// PlayEntity as the layers see it: f() is its bundle.
package com.ss.android.videoshop.e;

import android.os.Bundle;

import com.ss.android.videoshop.entity.PlayEntity;

public class b extends PlayEntity {
    public Bundle f() {
        return getBundle();
    }
}
