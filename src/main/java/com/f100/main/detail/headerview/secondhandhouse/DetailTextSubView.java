/*
 * Provides a bold single-line heading that works as a detail sub view. The text is set once in the
 * constructor, and the view returns itself from getView.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.f100.housedetail.R;
import com.ss.android.common.view.IDetailSubView;

public class DetailTextSubView extends AppCompatTextView implements IDetailSubView {
    public DetailTextSubView(Context context, String text) {
        super(context);

        setText(text);
        // Both paddings are converted from dp to pixels here, so they scale with screen density:
        // 16 dp on the left and 15 dp on the top, right and bottom.
        int horizontalPadding = (int)UIUtils.dip2Px(getContext(), 16);
        int verticalPadding = (int)UIUtils.dip2Px(getContext(), 15);
        setPadding(horizontalPadding, verticalPadding, verticalPadding, verticalPadding);
        // Limits the text to one line with a trailing ellipsis, so a long title is cut off instead
        // of wrapping.
        setLines(1);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setTypeface(null, Typeface.BOLD);
        setTextColor(getResources().getColor(R.color.f_gray_1));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stop() {

    }
}
