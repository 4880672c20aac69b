/*
 * Inflates one question row and tags itself with its QuestionItem. QuestionFab relies on that
 * non-null tag to tell item taps apart from taps on its scrim and its menu button.
 */
package com.f100.main.view.questionfab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.model.old.QuestionItem;

public class QuestionFabItemView extends RelativeLayout {
    public QuestionFabItemView(Context context, QuestionItem questionItem) {
        super(context);
        final View view = View.inflate(context, R.layout.question_fab_menu_item, null);
        TextView fabBtnTv = (TextView) view.findViewById(R.id.question_fab_item_text);
        // Empty text leaves whatever the inflated layout already shows.
        if (!TextUtils.isEmpty(questionItem.getText())) {
            fabBtnTv.setText(questionItem.getText());
        }
        setTag(questionItem);
        addView(view);
    }
}
