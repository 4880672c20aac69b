package com.f100.main.view.questionfab;

import android.content.Context;

/**
 * The floating quick-question menu of a detail page.
 */
public class QuestionFabView extends QuestionFab {

    public QuestionFabView(Context context) {
        super(context);
    }

    public void collapse() {
        collapseMenu();
    }

    /** Keeps the menu above sections added since it was created. */
    public void refresh() {
        bringToFront();
        requestLayout();
    }
}
