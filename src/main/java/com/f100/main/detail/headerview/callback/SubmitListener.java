/*
 * Told whether a form submission succeeded or failed.
 */
package com.f100.main.detail.headerview.callback;

public interface SubmitListener {
    public void onSuccess();
    public void onFailure();
}
