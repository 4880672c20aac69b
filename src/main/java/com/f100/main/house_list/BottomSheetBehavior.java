/*
 * Moves the sheet view only by setting its translationY. setState checks and stores the state,
 * applyOffset translates the view and reports onSlide, and only then is onStateChanged called.
 * When the sheet has not been laid out yet and the target state is not expanded, the move waits
 * for the next layout change. In that case onSlide arrives after onStateChanged.
 */
package com.f100.main.house_list;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Position of a bottom sheet: expanded (3), collapsed to its peek height (4) or hidden (5). The
 * sheet is moved by translation; every state change and move is told to the callback.
 */
public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private final View sheet;
    private BottomSheetCallback callback;
    /**
     * The sheet starts hidden, but the view is not moved until the first setState, so a new sheet
     * sits wherever its layout puts it.
     */
    private int state = STATE_HIDDEN;
    private int peekHeight;
    private boolean draggable = true;

    public BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        // Only a collapsed sheet depends on the peek height, so other states need no move.
        if (state == STATE_COLLAPSED) {
            applyOffset();
        }
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Any other value is ignored without a callback. Setting the current state again still
        // moves the sheet and notifies.
        if (state != STATE_EXPANDED && state != STATE_COLLAPSED && state != STATE_HIDDEN) {
            return;
        }
        this.state = state;
        applyOffset();
        if (callback != null) {
            callback.onStateChanged(sheet, state);
        }
    }

    private void applyOffset() {
        int height = sheet.getHeight();
        if (height <= 0 && state != STATE_EXPANDED) {
            // The listener removes itself before retrying. If the next layout still gives no
            // height, applyOffset registers a new listener, and each retry uses whatever state is
            // current when it runs.
            sheet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    applyOffset();
                }
            });
            return;
        }
        float offset;
        float slide;
        if (state == STATE_EXPANDED || height <= 0) {
            offset = 0;
            slide = 1f;
        } else if (state == STATE_COLLAPSED) {
            // For example, height 600 and peek 200 give a translation of 400, leaving 200 pixels
            // in view. A peek larger than the height is clamped to 0, which shows the whole sheet.
            offset = Math.max(0, height - peekHeight);
            slide = 0f;
        } else {
            offset = height;
            slide = -1f;
        }
        sheet.setTranslationY(offset);
        if (callback != null) {
            callback.onSlide(sheet, slide);
        }
    }

    /**
     * Told about state changes and moves; slideOffset is 1 expanded, 0 collapsed, -1 hidden.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /** The same callback with its methods under the short names a(View, int) and a(View, float). */
    public abstract static class a extends BottomSheetCallback {
        public abstract void a(@NonNull View bottomSheet, int newState);

        public abstract void a(@NonNull View bottomSheet, float slideOffset);

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            a(bottomSheet, newState);
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            a(bottomSheet, slideOffset);
        }
    }
}
