/*
 * A LinearLayout that inflates estate_item_layout into itself and keeps its name and value
 * TextViews. Every constructor chains to the three-argument one, so initView runs exactly once per
 * instance, whether the view is created in code or inflated from XML.
 */
package com.f100.main.detail.estate;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;

public class ItemView extends LinearLayout {
    public ItemView(Context context) {
        this(context, null);
    }

    private TextView nameView;
    private TextView valueView;

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.estate_item_layout, this);
        nameView = findViewById(R.id.estate_item_name);
        valueView = findViewById(R.id.estate_item_value);

    }

    public ItemView(Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
