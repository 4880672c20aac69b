// Stand-in for the outside multi-type list library's adapter: a RecyclerView adapter that picks a
// holder class by the item's class (the holder's generic data type), inflates the layout the
// holder names and keeps shared extras and listeners for the holders.
package com.bytedance.adapter.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final Map<Class<?>, Integer> LAYOUTS = new HashMap<>();
    private static final Map<Class<?>, Class<?>> DATA_TYPES = new HashMap<>();

    private final List<Class<? extends BaseViewHolder>> holderTypes = new ArrayList<>();
    private final List<Object> dataList = new ArrayList<>();
    private final Map<String, Object> extras = new HashMap<>();
    private final Map<Class<?>, Object> listeners = new HashMap<>();
    private final List<HolderCallback> holderCallbacks = new ArrayList<>();

    protected MultiTypeAdapter(Class<?>... holderClasses) {
        for (Class<?> c : holderClasses) {
            addHolderClass(c);
        }
    }

    public static MultiTypeAdapter create(Class[] holderClasses) {
        return new MultiTypeAdapter(holderClasses);
    }

    public void registerHolderCallback(HolderCallback callback) {
        holderCallbacks.add(callback);
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void notifyPayloads(Object... payloads) {
        notifyItemRangeChanged(0, getItemCount(), payloads);
    }

    public List<Object> getDataList() {
        return dataList;
    }

    @SuppressWarnings("unchecked")
    protected void addHolderClass(Class<?> holderClass) {
        if (!holderTypes.contains(holderClass)) {
            holderTypes.add((Class<? extends BaseViewHolder>) holderClass);
        }
    }

    protected void replaceData(List<?> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
    }

    protected void appendItems(List<?> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    protected void putListener(Class<?> type, Object listener) {
        listeners.put(type, listener);
    }

    @SuppressWarnings("unchecked")
    public <L> L getListener(Class<L> type) {
        return (L) listeners.get(type);
    }

    /** Called once for every holder this adapter creates. */
    protected void onHolderCreated(BaseViewHolder holder) {
        for (HolderCallback callback : holderCallbacks) {
            callback.onHolderCreated(holder);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = dataList.get(position);
        int best = -1;
        Class<?> bestType = null;
        for (int i = 0; i < holderTypes.size(); i++) {
            Class<?> type = dataTypeOf(holderTypes.get(i));
            if (item == null || !type.isInstance(item)) {
                continue;
            }
            if (bestType == null || bestType.isAssignableFrom(type)) {
                best = i;
                bestType = type;
            }
        }
        if (best < 0) {
            throw new IllegalStateException("No holder registered for " + (item == null ? "null" : item.getClass().getName()));
        }
        return best;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends BaseViewHolder> holderClass = holderTypes.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutOf(holderClass), parent, false);
        BaseViewHolder holder;
        try {
            Constructor<? extends BaseViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            holder = constructor.newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + holderClass.getName(), e);
        }
        holder.attachAdapter(this);
        onHolderCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.attachAdapter(this);
        holder.bindItem(dataList.get(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        List<Object> flat = new ArrayList<>();
        for (Object payload : payloads) {
            if (payload instanceof Object[]) {
                flat.addAll(Arrays.asList((Object[]) payload));
            } else {
                flat.add(payload);
            }
        }
        if (flat.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.performPayloads(flat);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        holder.performAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.performDetach();
    }

    /** The holder's data type: its resolved type argument for BaseViewHolder's T. */
    public Class<?> dataTypeOf(Class<?> holderClass) {
        synchronized (DATA_TYPES) {
            Class<?> type = DATA_TYPES.get(holderClass);
            if (type == null) {
                type = resolveDataType(holderClass);
                DATA_TYPES.put(holderClass, type);
            }
            return type;
        }
    }

    private static Class<?> resolveDataType(Class<?> holderClass) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> c = holderClass;
        while (c != null && c != BaseViewHolder.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> raw = sup instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) sup).getRawType() : (Class<?>) sup;
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    while (arg instanceof TypeVariable && bindings.containsKey(arg)) {
                        arg = bindings.get(arg);
                    }
                    bindings.put(vars[i], arg);
                }
            }
            c = raw;
        }
        Type t = bindings.get(BaseViewHolder.class.getTypeParameters()[0]);
        return toClass(t);
    }

    private static Class<?> toClass(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        if (t instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) t).getBounds();
            return bounds.length > 0 ? toClass(bounds[0]) : Object.class;
        }
        return Object.class;
    }

    /** Layout id the holder class names, read from an instance made without running its constructor. */
    private static int layoutOf(Class<? extends BaseViewHolder> holderClass) {
        synchronized (LAYOUTS) {
            Integer id = LAYOUTS.get(holderClass);
            if (id == null) {
                try {
                    Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                    Field f = unsafeClass.getDeclaredField("theUnsafe");
                    f.setAccessible(true);
                    Object unsafe = f.get(null);
                    Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
                    BaseViewHolder blank = (BaseViewHolder) allocate.invoke(unsafe, holderClass);
                    id = blank.layoutResId();
                } catch (Exception e) {
                    throw new RuntimeException("Cannot read the layout of " + holderClass.getName(), e);
                }
                LAYOUTS.put(holderClass, id);
            }
            return id;
        }
    }

    public abstract static class HolderCallback {
        protected void onHolderCreated(@NonNull BaseViewHolder holder) {
        }
    }
}
