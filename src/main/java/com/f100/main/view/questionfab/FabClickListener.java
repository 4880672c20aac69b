/*
 * Receives the tag of the tapped question item, that is, its QuestionItem.
 */
package com.f100.main.view.questionfab;

public interface FabClickListener {
    void onFabClick(Object tag);
}
