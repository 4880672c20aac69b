// Stand-in for the outside list library's multi-type adapter: picks the holder class by item class;
// a HolderInitializer sees every new holder.
package com.bytedance.android.adapter;

import android.support.annotation.NonNull;

import com.bytedance.android.a.d;

public class MultiTypeAdapter extends d {

    protected MultiTypeAdapter(Class<?>... holderClasses) {
        super(holderClasses);
    }

    public static MultiTypeAdapter create(Class[] holderClasses) {
        return new MultiTypeAdapter(holderClasses);
    }

    @Override
    protected void onHolderCreated(com.bytedance.adapter.multitype.BaseViewHolder holder) {
        super.onHolderCreated(holder);
        HolderInitializer initializer = getHolderInitializer();
        if (initializer != null && holder instanceof BaseViewHolder) {
            initializer.onInit((BaseViewHolder) holder);
        }
    }

    public abstract static class HolderInitializer {
        protected void onInit(@NonNull BaseViewHolder holder) {
        }
    }
}
