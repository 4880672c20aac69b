/*
 * Lays out a horizontal, vertically centered bar holding two gray text actions, comment and like,
 * which the constructor creates; hideActions takes both out of view.
 */
package com.f100.fugc.aggrlist.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The action bar under a community cell: comment and like.
 */
public class UgcBottomActionView extends LinearLayout {
    private final TextView commentView;
    private final TextView diggView;

    public UgcBottomActionView(Context context) {
        this(context, null);
    }

    public UgcBottomActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcBottomActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Each action is added to the bar as it is made, so comment sits left of like.
        commentView = newAction(context, "评论");
        diggView = newAction(context, "赞");
    }

    private TextView newAction(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#666666"));
        view.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the bar's width evenly between the two actions.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    /** Hides the actions, for lists whose cells take no actions. */
    public void hideActions() {
        // GONE, unlike INVISIBLE, also frees the actions' space, leaving an empty bar.
        commentView.setVisibility(GONE);
        diggView.setVisibility(GONE);
    }
}
