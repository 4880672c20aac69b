package com.f100.richtext.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The links of a rich text.
 */
public class RichContent {
    private final List<Link> links = new ArrayList<>();

    public List<Link> getLinks() {
        return links;
    }
}
