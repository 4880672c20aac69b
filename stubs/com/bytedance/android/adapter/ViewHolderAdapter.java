// Stand-in for the outside list library's view holder adapter: picks the holder class by item class
// and hands registered callbacks to the holders.
package com.bytedance.android.adapter;

import com.bytedance.adapter.multitype.MultiTypeAdapter;

import java.util.List;

public class ViewHolderAdapter extends MultiTypeAdapter {

    protected ViewHolderAdapter(Class<?>... holderClasses) {
        super(holderClasses);
    }

    public static ViewHolderAdapter create(Class[] holderClasses) {
        return new ViewHolderAdapter(holderClasses);
    }

    public void setData(List<?> items) {
        replaceData(items);
        notifyDataSetChanged();
    }

    public <L> void addCallback(Class<L> type, L callback) {
        putListener(type, callback);
    }
}
