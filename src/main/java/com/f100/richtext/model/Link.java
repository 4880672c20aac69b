package com.f100.richtext.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A link inside a rich text: the linked range [start, start + length), its target and the report
 * parameters sent when it is opened.
 */
public class Link {
    public int start;
    public int length;
    public String link;
    private final Map<String, String> params = new LinkedHashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
