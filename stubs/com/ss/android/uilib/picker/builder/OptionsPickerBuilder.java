// Stand-in for the outside UI library's options picker builder.
package com.ss.android.uilib.picker.builder;

import android.content.Context;

import com.ss.android.uilib.picker.listener.OnOptionsSelectListener;
import com.ss.android.uilib.picker.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener);
    }
}
