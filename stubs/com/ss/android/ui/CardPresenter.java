// Stand-in for the outside UI library's card presenter: keeps child presenters by view id and hands
// each the bound data. A child presenter gets it through its public bind(View, data) or bind(data)
// method, whichever it has.
package com.ss.android.ui;

import android.view.View;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class CardPresenter {
    private final View root;
    private final Map<Integer, Object> presenters = new LinkedHashMap<>();
    private Object data;

    public CardPresenter(View root) {
        this.root = root;
    }

    public CardPresenter add(int viewId, Object presenter) {
        presenters.put(viewId, presenter);
        return this;
    }

    public Object getData() {
        return data;
    }

    public void bind(Object data) {
        this.data = data;
        for (Map.Entry<Integer, Object> entry : presenters.entrySet()) {
            View view = root == null ? null : root.findViewById(entry.getKey());
            dispatch(entry.getValue(), view, data);
        }
    }

    private static void dispatch(Object presenter, View view, Object data) {
        if (presenter == null) {
            return;
        }
        for (Method method : presenter.getClass().getMethods()) {
            if (!"bind".equals(method.getName())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            try {
                if (types.length == 2 && types[0].isInstance(view) && (data == null || types[1].isInstance(data))) {
                    method.invoke(presenter, view, data);
                    return;
                }
                if (types.length == 1 && (data == null || types[0].isInstance(data))) {
                    method.invoke(presenter, data);
                    return;
                }
            } catch (ReflectiveOperationException e) {
                return;
            }
        }
    }
}
