// Stand-in for the outside framework's lifecycle source: a page that forwards its lifecycle to the
// monitors registered with it.
package com.ss.android.common.app;

public interface LifeCycleInvoker {
    void registerLifeCycleMonitor(LifeCycleMonitor monitor);

    void unregisterLifeCycleMonitor(LifeCycleMonitor monitor);
}
