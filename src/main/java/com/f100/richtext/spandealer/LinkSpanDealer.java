package com.f100.richtext.spandealer;

/**
 * Handles taps on the links of a rich text.
 */
public class LinkSpanDealer {

    /** Told the target of a tapped link (null for a tap on the text outside links). */
    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }
}
