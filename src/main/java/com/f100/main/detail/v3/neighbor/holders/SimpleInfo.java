/*
 * Package-private holder of a title, a subtitle and a count, with no behavior.
 */
package com.f100.main.detail.v3.neighbor.holders;

class SimpleInfo {
    String title;
    String subtitle;
    int count;
}
