package com.f100.fugc.aggrlist.utils.richtext;

/**
 * Starts text layouts for community contents.
 */
public final class TextLayoutBuilderFactory {
    private TextLayoutBuilderFactory() {
    }

    /** isFilter marks a filtered (or hashtag) text; both kinds are laid out alike. */
    public static TextLayoutBuilder create(CharSequence text, boolean isFilter) {
        return new TextLayoutBuilder(text);
    }
}
