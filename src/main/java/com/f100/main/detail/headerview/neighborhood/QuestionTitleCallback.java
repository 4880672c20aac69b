/*
 * Adapts a Kotlin Function0 to TitleContainerLayout's callback interface, so the question title's
 * see-all click invokes that function and ignores its result.
 */
package com.f100.main.detail.headerview.neighborhood;

import com.f100.main.detail.headerview.neighborhood.view.TitleContainerLayout;

import kotlin.jvm.functions.Function0;

final class QuestionTitleCallback implements TitleContainerLayout.TitleContainerCallback {
    private final Function0 function;

    static TitleContainerLayout.TitleContainerCallback of(Function0 function) {
        return new QuestionTitleCallback(function);
    }

    private QuestionTitleCallback(Function0 function) {
        this.function = function;
    }

    @Override
    public void onSeeAllClick() {
        function.invoke();
    }
}
