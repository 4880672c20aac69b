// Stand-in for the outside list library's visibility listener: visibility is 0 when the item became
// visible on screen and 1 when it left it.
package com.ss.android.util.recyclerview.visibility_tracker;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public interface OnVisibilityChangedListener {
    void onVisibilityChanged(@NonNull RecyclerView.ViewHolder holder, int visibility);
}
