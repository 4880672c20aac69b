// Stand-in for the outside multi-type list library's view holder: the common base of every holder
// family the adapters in these packages create (data, adapter, extras, listeners, bind dispatch).
package com.bytedance.adapter.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;
    private int bindPosition = -1;
    private MultiTypeAdapter adapter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public T getData() {
        return data;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Object getExtra(String key) {
        return adapter == null ? null : adapter.getExtra(key);
    }

    protected int getLayoutId() {
        return 0;
    }

    /** Layout the adapter inflates for this holder class; families with another hook override it. */
    public int layoutResId() {
        return getLayoutId();
    }

    /** Runs the family's bind hooks for the given item. */
    protected abstract void performBind(T item);

    /** Payloads from notifyPayloads/notifyHolders: a last payload of the holder's data type is rebound. */
    protected void performPayloads(List<Object> payloads) {
        Object last = payloads.get(payloads.size() - 1);
        Class<?> type = adapter == null ? null : adapter.dataTypeOf(getClass());
        if (type != null && type.isInstance(last)) {
            bindItem(last);
        }
    }

    protected void performAttach() {
    }

    protected void performDetach() {
    }

    protected void storeData(T data) {
        this.data = data;
    }

    /** Adapter position of the last bind. */
    protected int getLastBindPosition() {
        return bindPosition;
    }

    protected MultiTypeAdapter getOwnerAdapter() {
        return adapter;
    }

    protected List<Object> getOwnerData() {
        return adapter == null ? null : adapter.getDataList();
    }

    protected <L> L getListener(Class<L> type) {
        return adapter == null ? null : adapter.getListener(type);
    }

    void attachAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    void bindItem(Object item) {
        data = (T) item;
        performBind(data);
    }

    void bindItem(Object item, int position) {
        bindPosition = position;
        bindItem(item);
    }
}
