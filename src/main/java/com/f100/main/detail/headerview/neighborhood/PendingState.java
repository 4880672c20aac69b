/*
 * Plain holder of an index, a title and a url, with no logic.
 */
package com.f100.main.detail.headerview.neighborhood;

class PendingState {
    int index;
    String title;
    String url;
}
