package com.f100.richtext.model;

import android.text.Layout;

import java.util.List;

/**
 * A rich text laid out ahead of drawing, with its links and what a tap on it does.
 */
public class RichItem {
    private final Layout layout;
    private final RichContent richContent;
    private final Runnable clickAction;

    public RichItem(Layout layout, RichContent richContent, Runnable clickAction) {
        this.layout = layout;
        this.richContent = richContent == null ? new RichContent() : richContent;
        this.clickAction = clickAction;
    }

    public Layout getLayout() {
        return layout;
    }

    public Layout getTextLayout() {
        return layout;
    }

    public RichContent getRichContent() {
        return richContent;
    }

    public List<Link> getLinks() {
        return richContent.getLinks();
    }

    /** Runs the tap action; false when there is none. */
    public boolean performClick() {
        if (clickAction == null) {
            return false;
        }
        clickAction.run();
        return true;
    }
}
