/*
 * A pager that ignores touch input while touchEnabled is false. Both interception and touch
 * handling defer to the base pager only when the flag is true. Otherwise they return false, so
 * gestures pass on to other views.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecommendHouseNestedViewPager extends com.ss.android.uilib.pager.BaseViewPager {

    // Touch handling stays off while this is false, so the pager does not take swipes.
    private boolean touchEnabled = false;

    public RecommendHouseNestedViewPager(@NonNull Context context) {
        super(context);
    }

    public RecommendHouseNestedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means the pager never takes a gesture away from its children.
        if(touchEnabled){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Declining the event keeps the pager from changing pages by swipe.
        if(touchEnabled){
            return super.onTouchEvent(ev);
        }
        return false;
    }

}
