// Stand-in for the outside framework's lifecycle listener: receives the host page's pause, resume,
// stop and destroy.
package com.ss.android.common.app;

public interface LifeCycleMonitor {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
