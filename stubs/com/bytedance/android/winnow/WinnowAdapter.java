// Stand-in for the outside list library's adapter for its item holders: picks the holder class by
// item class and hands registered listeners to the holders.
package com.bytedance.android.winnow;

import com.bytedance.adapter.multitype.MultiTypeAdapter;

import java.util.List;

public class WinnowAdapter extends MultiTypeAdapter {

    protected WinnowAdapter(Class<?>... holderClasses) {
        super(holderClasses);
    }

    public static WinnowAdapter create(Class... holderClasses) {
        return new WinnowAdapter(holderClasses);
    }

    /** Replaces the items without notifying (the caller dispatches its own updates). */
    public void setDataList(List<?> items) {
        replaceData(items);
    }

    public void submitList(List<?> items) {
        replaceData(items);
        notifyDataSetChanged();
    }

    public <L> void addHolderListener(Class<L> type, L listener) {
        putListener(type, listener);
    }
}
