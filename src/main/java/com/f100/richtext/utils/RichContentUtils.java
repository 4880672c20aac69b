package com.f100.richtext.utils;

import com.f100.richtext.model.Link;
import com.f100.richtext.model.RichContent;

/**
 * Report parameters of rich text links.
 */
public final class RichContentUtils {
    private RichContentUtils() {
    }

    /** Adds enter_from, element_from and category_name to each link of content. */
    public static void bindEventParams(RichContent content, String enterFrom, String elementFrom,
                                       String category) {
        if (content == null) {
            return;
        }
        for (Link link : content.getLinks()) {
            if (link == null) {
                continue;
            }
            link.getParams().put("enter_from", enterFrom);
            link.getParams().put("element_from", elementFrom);
            link.getParams().put("category_name", category);
        }
    }
}
