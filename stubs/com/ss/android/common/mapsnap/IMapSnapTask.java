// Stand-in for the outside map plugin's snapshot task. Map snapshots are not rendered in this build
// (no map plugin), so no task is ever created; the type is kept for the callers.
package com.ss.android.common.mapsnap;

public interface IMapSnapTask {
    void cancel();

    boolean isSuccess();

    /** The snapshot file path, or empty when there is none. */
    String getResult();

    int getState();

    LoadFrom getLoadFrom();

    long getCreateTime();

    long getStartTime();

    long getFinishTime();
}
