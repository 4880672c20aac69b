/*
 * Carries the inputs for a question-publishing row: a question type, a Comment.Write value, a
 * general click listener and a publish click listener from QuestionPublishView. Each setter
 * returns this so calls can be chained. Nothing is set in a constructor, so every field starts
 * null until assigned.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import android.view.View;

import com.f100.main.detail.headerview.neighborhood.view.QuestionPublishView;
import com.f100.main.detail.model.neighbor.Comment;
import com.f100.main.detail.model.neighbor.Question;
import com.f100.main.detail.v3.arch.HouseDetailData;

public class PublishQuestionData extends HouseDetailData {
    private Question.QuestionType questionType;
    private Comment.Write questionWrite;

    /**
     * Two listeners are kept separately: a plain View listener, and the view-specific
     * PublishClickListener, whose callback shape QuestionPublishView defines.
     */
    private View.OnClickListener clickListener;
    private QuestionPublishView.PublishClickListener publishClickListener;

    public Question.QuestionType getQuestionType() {
        return questionType;
    }

    public Comment.Write getQuestionWrite() {
        return questionWrite;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public QuestionPublishView.PublishClickListener getPublishClickListener() {
        return publishClickListener;
    }

    public PublishQuestionData setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public PublishQuestionData setPublishClickListener(
            QuestionPublishView.PublishClickListener publishClickListener) {
        this.publishClickListener = publishClickListener;
        return this;
    }

    public PublishQuestionData setQuestionWrite(Comment.Write questionWrite) {
        this.questionWrite = questionWrite;
        return this;
    }

    public PublishQuestionData setQuestionType(Question.QuestionType questionType) {
        this.questionType = questionType;
        return this;
    }
}
