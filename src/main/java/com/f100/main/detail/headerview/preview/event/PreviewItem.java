/*
 * Common view of every preview entry: its url and its album group type.
 */
package com.f100.main.detail.headerview.preview.event;

public interface PreviewItem {

    String getUrl();

    String getGroupType();
}
