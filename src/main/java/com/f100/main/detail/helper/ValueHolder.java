/*
 * Mutable holder for one String, which any code holding it can reassign through the public field.
 */
package com.f100.main.detail.helper;

public class ValueHolder {
    public String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
