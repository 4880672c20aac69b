/*
 * Frame view inflated from a two-text layout that exposes a left and a right label. setTexts
 * writes both at once, and the getters let callers style each label.
 */
package com.f100.main.detail.headerview.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.f100.android.R;

public class SymmetricItemView extends FrameLayout {

    private TextView rightView;
    private TextView leftView;

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public SymmetricItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.static_map_symmetric_item, this);
        rightView = findViewById(R.id.static_map_symmetry_right);
        leftView = findViewById(R.id.static_map_symmetry_left);
    }

    /**
     * Arguments are in left, right order even though the right view is assigned first; the
     * assignment order has no effect.
     */
    public void setTexts(String left, String rightText) {
        rightView.setText(rightText);
        leftView.setText(left);
    }
}
