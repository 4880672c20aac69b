// Stand-in for the outside list library's (obfuscated) item holder. a() names the layout; for each
// item b (before), a (bind) and c (after) run; a(int) finds a view, a(Class) a registered listener,
// b() the bound item, c() is the adapter, c(int) a drawable, getColor(int) a colour, g() the context,
// h() the adapter's items.
package com.bytedance.android.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.adapter.multitype.BaseViewHolder;

import java.util.List;

public abstract class e<T> extends BaseViewHolder<T> {

    public e(@NonNull View itemView) {
        super(itemView);
    }

    protected int a() {
        return getLayoutId();
    }

    @Override
    public int layoutResId() {
        return a();
    }

    /** The item bound last. */
    public T b() {
        return getData();
    }

    protected void a(@NonNull T data) {
    }

    protected void b(@NonNull T data) {
    }

    protected void c(@NonNull T data) {
    }

    @Override
    protected void performBind(T item) {
        b(item);
        a(item);
        c(item);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V a(int id) {
        return (V) itemView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    protected <L> L a(Class<L> type) {
        return getListener(type);
    }

    protected RecyclerView.Adapter c() {
        return getOwnerAdapter();
    }

    public RecyclerView.Adapter getWinnowAdapter() {
        return getOwnerAdapter();
    }

    public <L> L getWinnowListener(Class<L> type) {
        return getListener(type);
    }

    protected Drawable c(int drawableRes) {
        return ContextCompat.getDrawable(g(), drawableRes);
    }

    protected Context g() {
        return getContext();
    }

    protected int getColor(int colorRes) {
        return ContextCompat.getColor(g(), colorRes);
    }

    /** The context the holder's views live in. */
    public Context getWeakContext() {
        return getContext();
    }

    protected List h() {
        return getOwnerData();
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    @Override
    protected void performAttach() {
        onShow();
    }

    @Override
    protected void performDetach() {
        onHide();
    }
}
