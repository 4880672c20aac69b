// Stand-in for the host app's badge view: a rounded colored label showing a count (over 99 shows
// "99+").
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    private int number;
    private int tagType;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setCornerRadius(1000f);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setNumber(int number) {
        this.number = number;
        setText(number > 99 ? "99+" : String.valueOf(number));
    }

    public int getNumber() {
        return number;
    }

    public void setCustomBgColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getTagType() {
        return tagType;
    }
}
