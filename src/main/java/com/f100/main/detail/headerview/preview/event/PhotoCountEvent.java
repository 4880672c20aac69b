/*
 * Bus event carrying a count and an origin string, both public and mutable.
 */
package com.f100.main.detail.headerview.preview.event;

public class PhotoCountEvent {
    public int count;
    public String origin;
}
