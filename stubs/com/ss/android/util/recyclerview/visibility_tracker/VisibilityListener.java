// Stand-in for the outside list library's visibility listener (same contract as
// OnVisibilityChangedListener).
package com.ss.android.util.recyclerview.visibility_tracker;

public interface VisibilityListener extends OnVisibilityChangedListener {
}
