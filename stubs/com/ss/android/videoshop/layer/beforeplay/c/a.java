// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// View of the before-play layer: a() shows it, b() hides it, a(bundle) binds the play extras.
package com.ss.android.videoshop.layer.beforeplay.c;

import android.os.Bundle;

public interface a {
    void a();

    void b();

    void a(Bundle bundle);

    void setCallback(b callback);
}
