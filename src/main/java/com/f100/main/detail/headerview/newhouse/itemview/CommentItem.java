/*
 * Renders one new-house comment with a masked author, the content, the creation date and the
 * source. A show-all label appears only when the text is taller than the visible content view.
 * setData puts the same text into a hidden copy and waits for layout, then compares the two
 * heights to decide. expandContent removes the visible view's line cap.
 */
package com.f100.main.detail.headerview.newhouse.itemview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.android.R;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.helper.TimeUtils;

public class CommentItem extends LinearLayout {

    private Context context;

    private TextView authorView;
    private TextView contentView;
    private TextView contentBackView;
    private TextView showAllView;
    private TextView dateView;
    private TextView sourceView;

    /**
     * Heights in pixels, filled in by the layout listeners in setData. Both are zero until the
     * first layout pass.
     */
    int contentHeight;
    int contentBackHeight;

    public CommentItem(Context context) {
        super(context);
        initView(context);
    }

    public CommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_house_comment_item_layout, this);

        authorView = findViewById(R.id.new_house_comment_author);
        contentView = findViewById(R.id.new_house_comment_content);
        contentBackView = findViewById(R.id.new_house_comment_content_back);
        showAllView = findViewById(R.id.new_house_comment_show_all);
        dateView = findViewById(R.id.new_house_comment_date);
        sourceView = findViewById(R.id.new_house_comment_source);

        // Fake bold makes the paint draw the author name thicker, regardless of whether the font
        // has a bold face.
        authorView.getPaint().setFakeBoldText(true);
    }

    public void setData(NewHouseDetailInfo.Comment.CommentItem item) {
        // The author name is always this fixed masked string; the item's own author is never
        // shown.
        authorView.setText("用户****");
        contentView.setText(item.getContent());
        // Both views get the same text. The back view's height is the full text height that the
        // visible view is compared against.
        contentBackView.setText(item.getContent());

        // the back view holds the full text; its height decides whether "show all" is needed
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentHeight = contentView.getHeight();
                // Removing a listener this way needs API 16. On older devices the listener stays
                // attached and refreshes contentHeight on every layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // INVISIBLE rather than GONE, so the back view is still measured and gets a real height
        // without being drawn.
        contentBackView.setVisibility(INVISIBLE);
        contentBackView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentBackHeight = contentBackView.getHeight();
                // contentHeight is read again here so the comparison does not depend on which of
                // the two listeners runs first.
                contentHeight = contentView.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentBackView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // For example, a visible height of 60 px against a back height of 120 px means the
                // text was cut, so show-all appears; equal heights hide it. Either way the back
                // view then goes GONE and stops taking space.
                if (contentBackHeight > contentHeight) {
                    showAllView.setVisibility(VISIBLE);
                    contentBackView.setVisibility(GONE);
                } else {
                    showAllView.setVisibility(GONE);
                    contentBackView.setVisibility(GONE);
                }
            }
        });

        // The creation time is passed through TimeUtils with a year-month-day pattern.
        dateView.setText(TimeUtils.formatTime("yyyy-MM-dd", item.getCreateTime()));
        sourceView.setText("来自" + item.getSource());

    }

    /**
     * The listener is attached only to the source label.
     */
    public void setOnSourceClickListener(View.OnClickListener onSourceClickListener) {
        sourceView.setOnClickListener(onSourceClickListener);
    }

    /**
     * Lifts the visible view's line cap so the full text shows. The show-all label's visibility is
     * left as it was.
     */
    public void expandContent() {
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentBackView.setVisibility(GONE);
    }

}
