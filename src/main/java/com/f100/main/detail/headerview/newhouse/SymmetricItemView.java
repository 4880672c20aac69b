/*
 * Holds a left hint text and a right description text, inflated from the symmetric_item layout.
 * Both views are exposed so callers can style them directly.
 */
package com.f100.main.detail.headerview.newhouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;

public class SymmetricItemView extends RelativeLayout {
    private TextView rightView;
    private TextView leftView;

    public SymmetricItemView(Context context) {
        super(context);
        initView(context);
    }

    public SymmetricItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SymmetricItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    /**
     * Called by every constructor, so both fields are set before any getter or setTexts runs. If
     * the layout lacks either id, that field is null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.symmetric_item, this);
        rightView = findViewById(R.id.symmetry_right);
        leftView = findViewById(R.id.symmetry_left);
    }

    /**
     * Parameters are assigned in reverse of their declared order: des goes to the right view and
     * hint goes to the left.
     */
    public void setTexts(String hint, String des) {
        rightView.setText(des);
        leftView.setText(hint);
    }
}
