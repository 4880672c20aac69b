/*
 * Plain holder pairing a title string with an integer count.
 */
package com.f100.main.detail.model.common;

public class PhotoMeta {
    public String title;
    public int count;
}
