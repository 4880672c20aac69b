/*
 * Shows a label and a string of school names in one text view. The names stay on one line until
 * the user taps the view; tapping toggles between one line and unlimited lines and rotates the
 * arrow. The arrow is visible only when the text would be wider than the view on a single line.
 * The check runs after measuring, after a size change and after binding, because it depends on the
 * measured width.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.UIUtils;
import com.f100.android.R;
import com.ss.android.account.utils.DebouncingOnClickListener;

public class SchoolNameView extends LinearLayout {
    private TextView schoolListView;
    private ImageView arrowView;
    private TextView labelView;
    /**
     * Starts as false, the one-line state; toggleExpanded flips it together with maxLines and the
     * arrow's rotation.
     */
    private boolean expanded;

    public SchoolNameView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.eduction_info_layout_new, this);
        schoolListView = findViewById(R.id.tv_school_list);
        arrowView = findViewById(R.id.arrow_school);
        labelView = findViewById(R.id.label_school);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Checked again after every measure, because overflow depends on the width just measured.
        updateArrowVisibility();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateArrowVisibility();
    }

    /**
     * Shows the arrow only when the whole text, drawn on one line, is wider than the measured text
     * view. For example, 300 px of text in a 250 px view shows it. An unmeasured view (width 0) or
     * empty text hides it.
     */
    private void updateArrowVisibility() {
        boolean isOverSingleLine = false;

        if (schoolListView.getMeasuredWidth() > 0) {
            CharSequence text = schoolListView.getText();
            if (!TextUtils.isEmpty(text) && null != schoolListView.getPaint()) {
                float length = schoolListView.getPaint().measureText(text.toString());
                if (length > schoolListView.getMeasuredWidth()) {
                    isOverSingleLine = true;
                }
            }
        }

        arrowView.setVisibility(isOverSingleLine ? View.VISIBLE : View.GONE);
    }

    public void toggleExpanded() {
        // Collapsed means one line; expanded removes the line limit.
        if(expanded) {
            arrowView.setRotation(0);
            expanded = false;
            schoolListView.setMaxLines(1);
        }else {
            arrowView.setRotation(180);
            expanded = true;
            schoolListView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public void bindData(String schoolNameStr, String labelText) {
        // If either value is empty the view is left unchanged, so on a first call no click
        // listener is set.
        if(TextUtils.isEmpty(schoolNameStr) || TextUtils.isEmpty(labelText)) {
            return;
        }

        UIUtils.setText(labelView, labelText);
        UIUtils.setText(schoolListView, schoolNameStr);
        updateArrowVisibility();
        setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                toggleExpanded();
            }
        });
    }
}
