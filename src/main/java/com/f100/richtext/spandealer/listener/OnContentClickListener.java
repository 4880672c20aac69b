package com.f100.richtext.spandealer.listener;

/**
 * Told about a tap on a rich text; text is the tapped link's target, or null.
 */
public interface OnContentClickListener {

    void onContentClick(String text);
}
