// Stand-in for the outside list library's holder adapter: picks the holder class by item class and
// hands registered listeners to the holders.
package com.bytedance.android.adapter;

import com.bytedance.adapter.multitype.MultiTypeAdapter;

import java.util.List;

public class HolderAdapter extends MultiTypeAdapter {

    protected HolderAdapter(Class<?>... holderClasses) {
        super(holderClasses);
    }

    public static HolderAdapter create(Class[] holderClasses) {
        return new HolderAdapter(holderClasses);
    }

    public void setData(List<?> items) {
        replaceData(items);
        notifyDataSetChanged();
    }

    public void setItems(List<?> items) {
        setData(items);
    }

    public <L> void addHolderListener(Class<L> type, L listener) {
        putListener(type, listener);
    }
}
