// Stand-in for the outside list library's (obfuscated) multi-type adapter base: a() is the item
// list, b() clears it, a(key, value) stores an extra for the holders.
package com.bytedance.android.a;

import com.bytedance.android.adapter.MultiTypeAdapter;

import java.util.List;

public class d extends com.bytedance.adapter.multitype.MultiTypeAdapter {
    private MultiTypeAdapter.HolderInitializer holderInitializer;

    protected d(Class<?>... holderClasses) {
        super(holderClasses);
    }

    public List<Object> a() {
        return getDataList();
    }

    public void b() {
        clear();
    }

    public void a(String key, Object value) {
        putExtra(key, value);
    }

    public List<Object> getData() {
        return getDataList();
    }

    public void setData(List<?> items) {
        replaceData(items);
        notifyDataSetChanged();
    }

    public void addItems(List<?> items) {
        appendItems(items);
    }

    public void appendData(List<?> items) {
        appendItems(items);
    }

    public void addHolderType(Class<?> holderClass) {
        addHolderClass(holderClass);
    }

    public <L> void registerListener(Class<L> type, L listener) {
        putListener(type, listener);
    }

    public void setHolderInitializer(MultiTypeAdapter.HolderInitializer initializer) {
        holderInitializer = initializer;
    }

    protected MultiTypeAdapter.HolderInitializer getHolderInitializer() {
        return holderInitializer;
    }
}
