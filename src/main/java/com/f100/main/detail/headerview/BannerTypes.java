/*
 * Declares two mutable int holders, one for an index set at construction and one for a count.
 */
package com.f100.main.detail.headerview;

class BannerTypes {

    public static class IndexHolder {
        public int index;

        public IndexHolder(int index) {
            this.index = index;
        }
    }

    public static class CountHolder {
        public int count;
    }
}
