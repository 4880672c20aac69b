package com.f100.main.detail;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * The host's ViewAnimator: like a device, showNext/showPrevious with no children do nothing
 * (Robolectric's own shadow divides by the child count).
 */
@Implements(ViewAnimator.class)
public class ShadowEmptyViewAnimator extends ShadowViewAnimator {

    @Implementation
    @Override
    protected void showNext() {
        if (((ViewGroup) realView).getChildCount() > 0) {
            super.showNext();
        }
    }

    @Implementation
    @Override
    protected void showPrevious() {
        if (((ViewGroup) realView).getChildCount() > 0) {
            super.showPrevious();
        }
    }
}
