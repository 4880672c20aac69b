/*
 * Immutable pair of a main text and a secondary text, both final and set only in the constructor;
 * nothing checks either for null.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import com.f100.main.detail.v3.arch.HouseDetailData;

public class TextPairData extends HouseDetailData {

    private final String text;
    private final String subText;

    public String getText() {
        return text;
    }

    public String getSubText() {
        return subText;
    }

    public TextPairData(String text, String subText) {
        this.text = text;
        this.subText = subText;
    }
}
