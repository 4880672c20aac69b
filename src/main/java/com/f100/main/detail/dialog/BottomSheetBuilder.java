/*
 * Builds a BottomSheetDialog that is added directly into the activity's content view. The caller
 * sets an anchor view, which becomes the sheet's content, and optional callbacks, then calls
 * build. The sheet's single internal callback handles each state and slide event first, then
 * passes it to each registered callback. While a sheet is open, the nearest enclosing
 * BaseSlideLayout has sliding turned off. When the sheet reaches state 5 it removes itself from
 * the container and turns sliding back on. dismissExisting closes sheets already placed in the
 * content view.
 */
package com.f100.main.detail.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.depend.utility.UIUtils;
import com.f100.housedetail.R;
import com.f100.main.house_list.BottomSheetBehavior;
import com.f100.main.house_list.BottomSheetDialog;
import com.ss.android.account.utils.KeyboardController;
import com.ss.android.common.view.BaseSlideLayout;
import com.ss.android.util.ActivityUtils;
import com.ss.android.util.PositionUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetBuilder {

    /**
     * The anchor serves both as the sheet's content and as the source of the Context used to find
     * the activity.
     */
    private View anchorView;
    /**
     * Both flags start true and no method here changes them, so each built sheet can be cancelled
     * by an outside touch and can be dragged.
     */
    private boolean touchOutsideCancelable = true;
    private boolean draggable = true;

    /**
     * The list is read each time an event arrives, so callbacks added after build still receive
     * events, and null entries are skipped.
     */
    public List<BottomSheetBehavior.BottomSheetCallback> callbacks = new ArrayList<>();

    /**
     * Returns null when no anchor is set, when the anchor's context yields no activity, or when
     * the activity has no content view.
     */
    public BottomSheetDialog build() {
        return createSheet(anchorView);
    }

    public BottomSheetBuilder setAnchor(View anchor) {
        this.anchorView = anchor;
        return this;
    }

    public BottomSheetBuilder addCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        this.callbacks.add(callback);
        return this;
    }

    /**
     * Walks up the parent chain and returns the first BaseSlideLayout, or null when no ancestor is
     * one.
     */
    private static BaseSlideLayout findSlideLayout(ViewParent parent) {
        while (parent != null) {
            if (parent instanceof BaseSlideLayout) {
                return (BaseSlideLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Returns true if at least one BottomSheetDialog child was found and asked to move to state 5,
     * and false when none was found or the content view is not a ViewGroup.
     */
    public static boolean dismissExisting(Activity activity) {
        boolean result = false;
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return result;
        }
        ViewGroup container = (ViewGroup) content;
        // Going from the last child down keeps the remaining indices valid even if a sheet's own
        // callback removes it from the container during setState.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View v = container.getChildAt(i);
            if (v instanceof BottomSheetDialog) {
                BottomSheetDialog oldSheet = (BottomSheetDialog) v;
                PositionUtils.runSafely(() -> oldSheet.getBehavior().setState(5));
                result = true;
            }
        }
        return result;
    }

    private BottomSheetDialog createSheet(View view) {
        if (view == null) {
            return null;
        }

        Activity activity = ActivityUtils.getActivity(view.getContext());
        if (activity == null) {
            return null;
        }

        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        if (container == null){
            return null;
        }

        // Hides the soft keyboard before the sheet is added.
        KeyboardController.hideKeyboard(activity);
        // The search starts at the content view's parent, and sliding stays off until this sheet's
        // callback sees state 5.
        BaseSlideLayout slideLayout = findSlideLayout(container.getParent());
        if (slideLayout != null) {
            slideLayout.mSlideEnable = false;
        }

        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        // Both views are looked up before setContentView, and either may be null, so each later
        // use checks for null first.
        View touchOutside = sheet.findViewById(R.id.touch_outside);
        FrameLayout bottomSheet = (FrameLayout) sheet.findViewById(R.id.design_bottom_sheet);

        sheet.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        sheet.setDimBackgroundColor(activity.getResources().getColor(R.color.page_number_bg_color));
        sheet.setTouchOutsideCancelEnable(touchOutsideCancelable);

        sheet.getBehavior().setDraggable(draggable);
        // The creation time in milliseconds becomes the tag, so a callback can subtract it from
        // the current time to measure how long the sheet has existed, as ReportDialogHelper does.
        sheet.setTag(System.currentTimeMillis());


        // This is the only callback set on the behavior, and caller callbacks run through it after
        // the builder's own handling of each event.
        sheet.getBehavior().setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // state 5: the sheet is gone, detach it from the content view
                if (newState == 5) {
                    // The index check makes a repeated state 5 harmless once the sheet has already
                    // been detached.
                    if (container.indexOfChild(sheet) != -1) {
                        container.removeView(sheet);
                    }
                    if (slideLayout != null) {
                        slideLayout.mSlideEnable = true;
                    }
                }
                for (BottomSheetBehavior.BottomSheetCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onStateChanged(bottomSheet, newState);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (touchOutside != null) {
                    // Negative offsets fade the outside area: -0.4 gives alpha 0.6 and -1 gives 0,
                    // while offsets of 1 or more keep alpha at 1.
                    if (slideOffset < 1f) {
                        touchOutside.setAlpha(1 + slideOffset);
                    } else {
                        touchOutside.setAlpha(1f);
                    }
                }
                for (BottomSheetBehavior.BottomSheetCallback callback : callbacks) {
                    if (callback != null) {
                        callback.onSlide(bottomSheet, slideOffset);
                    }
                }
            }
        });

        if (bottomSheet != null) {
            // Posted so the container and sheet have been laid out and report real heights.
            sheet.post(() -> {
                // For example, a 1920 px container on a density-3 screen gives 1920 - 192 = 1728
                // px, which is used both as the peek height and as a cap on the sheet's height.
                int maxHeight = (int) (container.getHeight() - UIUtils.dip2Px(activity,64));
                sheet.getBehavior().setPeekHeight(maxHeight);
                // This only ever lowers the layout height and never raises a shorter sheet.
                if (bottomSheet.getHeight() > maxHeight) {
                    bottomSheet.getLayoutParams().height = maxHeight;
                }
                sheet.getBehavior().setState(4);
            });
        }

        // Added as the last, topmost child of the content view, where dismissExisting looks for
        // it.
        container.addView(sheet);
        return sheet;
    }

}
