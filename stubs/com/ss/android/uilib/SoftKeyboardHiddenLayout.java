// Stand-in for the outside UI library's keyboard-dismissing container: a FrameLayout that hides the
// soft keyboard when a touch starts where its callback says it should.
package com.ss.android.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class SoftKeyboardHiddenLayout extends FrameLayout {

    public interface Callback {
        void onKeyboardHide();

        boolean shouldHideKeyboard(MotionEvent ev);
    }

    private Callback callback;

    public SoftKeyboardHiddenLayout(Context context) {
        super(context);
    }

    public SoftKeyboardHiddenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardHiddenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && callback != null && callback.shouldHideKeyboard(ev)) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            callback.onKeyboardHide();
        }
        return super.dispatchTouchEvent(ev);
    }
}
