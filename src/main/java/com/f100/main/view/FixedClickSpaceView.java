/*
 * Reports single taps on an otherwise plain view to an OnFixedClickListener. A GestureDetector is
 * created the first time the view is attached, and onTouchEvent feeds it every event.
 */
package com.f100.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class FixedClickSpaceView extends View {

    private GestureDetector gestureDetector;

    public OnFixedClickListener clickListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


        if (gestureDetector == null) {
            // Built only once, with the application context. The detector reads clickListener at
            // tap time, so a listener set after attach still takes effect.
            gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (clickListener != null) {
                        clickListener.onClick(FixedClickSpaceView.this);
                        return true;
                    }

                    // With no listener the tap falls back to the default result and nothing is
                    // reported.
                    return super.onSingleTapUp(e);
                }
            }, null, true);
        }
    }

    public FixedClickSpaceView(Context context) {
        super(context);
    }

    public interface OnFixedClickListener{
        void onClick(View v);
    }

    public void setOnFixedClickListener(OnFixedClickListener listener){
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // Claiming every event, including ACTION_DOWN, makes the view receive the rest of each
        // gesture, so the detector can see the tap end.
        return true;
    }

    public FixedClickSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedClickSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
