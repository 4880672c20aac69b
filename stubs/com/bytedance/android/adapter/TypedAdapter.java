// Stand-in for the outside list library's typed adapter: picks the holder class by item class;
// notifyHolders passes payloads to the bound holders.
package com.bytedance.android.adapter;

import android.support.annotation.NonNull;

import com.bytedance.adapter.multitype.BaseViewHolder;
import com.bytedance.adapter.multitype.MultiTypeAdapter;

import java.util.List;

public class TypedAdapter extends MultiTypeAdapter {
    private HolderCallback holderCallback;

    protected TypedAdapter(Class<?>... holderClasses) {
        super(holderClasses);
    }

    public static TypedAdapter create(Class... holderClasses) {
        return new TypedAdapter(holderClasses);
    }

    public void setHolderCallback(HolderCallback callback) {
        holderCallback = callback;
    }

    public void clearData() {
        clear();
    }

    public void addData(List<?> items) {
        appendItems(items);
    }

    public void notifyHolders(Object... payloads) {
        notifyPayloads(payloads);
    }

    @Override
    protected void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        if (holderCallback != null && holder instanceof TypedViewHolder) {
            holderCallback.onHolderCreated((TypedViewHolder) holder);
        }
    }

    public abstract static class HolderCallback {
        protected void onHolderCreated(@NonNull TypedViewHolder holder) {
        }
    }
}
