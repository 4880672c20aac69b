/*
 * Clickable text span that forwards clicks to a listener and draws its text in a given color
 * resource with no underline.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CallbackSpan extends ClickableSpan {

    View.OnClickListener listener;
    private Context context;
    private int colorRes;

    @Override
    public void onClick(View widget) {
        // With a null listener the span still draws as colored text but ignores clicks.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color resource is resolved through the stored context on every redraw.
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setUnderlineText(false);
    }

    public CallbackSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
    }
}
