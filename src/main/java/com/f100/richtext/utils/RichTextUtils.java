/*
 * Adds report parameters to every non-null link in a list, in place.
 */
package com.f100.richtext.utils;

import com.f100.richtext.model.Link;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Report parameters of rich text links.
 */
public final class RichTextUtils {
    private RichTextUtils() {
    }

    /** Adds enter_from, element_from and every entry of extraParams to each link. */
    public static void addLinkParams(List<Link> links, String enterFrom, String elementFrom,
                                     JSONObject extraParams) {
        if (links == null) {
            return;
        }
        for (Link link : links) {
            if (link == null) {
                continue;
            }
            // Each put replaces any earlier value for that key.
            link.getParams().put("enter_from", enterFrom);
            link.getParams().put("element_from", elementFrom);
            // The extra entries are written after enter_from and element_from, so an extra key
            // with one of those names wins. Each value is stored as its string form.
            if (extraParams != null) {
                Iterator<String> keys = extraParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    link.getParams().put(key, extraParams.optString(key));
                }
            }
        }
    }
}
