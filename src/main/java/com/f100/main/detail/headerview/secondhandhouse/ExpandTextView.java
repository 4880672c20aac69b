/*
 * TextView that cuts long text to a set number of lines and ends it with "..." and a clickable
 * expand label. Tapping that label swaps in the full text, followed by a clickable close label.
 * setCloseText does the cutting and stores the full text in closeText, and setExpandText shows
 * closeText with the close label. Both measure text with StaticLayouts sized from layoutWidth, so
 * setLayoutWidth must be called first. The label clicks change the line limit through
 * super.setMaxLines, so collapsedLines keeps the folded limit, and each change is reported to
 * expandListener.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.f100.android.R;

public class ExpandTextView extends TextView {

    public interface ExpandListener {
        void onExpandChanged(ExpandTextView expandTextView, boolean isExpand);
    }

    /**
     * 默认折叠时最大行数
     */
    public int collapsedLines = 3;
    /**
     * 默认展开和闭合显示文字
     */
    private String expandLabel = "全文";
    private String closeLabel = "收起";
    public String closeText;

    /**
     * expandSpan is built in every constructor, while closeSpan is built lazily on the first
     * setExpandText.
     */
    private SpannableString expandSpan, closeSpan;

    public ExpandListener expandListener;

    /**
     * Width in pixels used, after subtracting padding, to measure text; it is not taken from the
     * view's own measured width.
     */
    private int layoutWidth;

    private void buildExpandSpan() {
        final String expand = expandLabel;
        expandSpan = new SpannableString(expand);
        CallbackSpan callbackSpan = new CallbackSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling super skips the override below, so collapsedLines keeps the folded limit
                // for when the close label is tapped.
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                ExpandTextView.this.setExpandText(closeText);
                if (expandListener != null) {
                    expandListener.onExpandChanged(ExpandTextView.this, true);
                }
            }
        }, R.color.textview_expand_close);
        expandSpan.setSpan(callbackSpan, 0, expand.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void buildCloseSpan() {
        final String close = closeLabel;
        closeSpan = new SpannableString(close);
        CallbackSpan callbackSpan = new CallbackSpan(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored folded limit is restored before the text is cut again for that limit.
                ExpandTextView.super.setMaxLines(collapsedLines);
                ExpandTextView.this.setCloseText(closeText);
                if (expandListener != null) {
                    expandListener.onExpandChanged(ExpandTextView.this, false);
                }
            }
        }, R.color.textview_expand_close);
        closeSpan.setSpan(callbackSpan, 0, close.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    /**
     * Any outside change to the line limit also becomes the limit restored on collapse.
     */
    @Override
    public void setMaxLines(int maxLines) {
        collapsedLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public ExpandTextView(Context context) {
        super(context);
        buildExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildExpandSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildExpandSpan();
    }

    /**
     * Lays the text out with the view's paint at layoutWidth minus horizontal padding. On API 16
     * and up the view's line spacing is used; below that, spacing defaults to 1x with no extra.
     */
    private Layout buildLayout(String text) {
        Layout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout = new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            layout = new StaticLayout(text, getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }
        return layout;
    }

    public void setExpandText(String text) {
        if (closeSpan == null) {
            buildCloseSpan();
        }
        String originalText = text;
        Layout layout = buildLayout(originalText);

        Layout textLayout = buildLayout(originalText + closeLabel);
        // If adding the close label to the given text needs an extra line, a newline follows
        // closeText so the label starts a line of its own; otherwise the label follows the text
        // directly.
        if (textLayout.getLineCount() > layout.getLineCount()) {
            setText(closeText + "\n");
        } else {
            setText(closeText);
        }
        append(closeSpan);
        // LinkMovementMethod is what routes touches on the text to the span's onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCloseText(String text) {
        // Null or empty text leaves both the view and closeText unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //移除回车符
        while (text.endsWith("\n") || text.endsWith("\r")) {
            if (text.endsWith("\n")) {
                int index = text.lastIndexOf("\n");
                text = new StringBuilder(text).delete(index, text.length()).toString();
            }
            if (text.endsWith("\r")) {
                int index = text.lastIndexOf("\r");
                text = new StringBuilder(text).delete(index, text.length()).toString();
            }
        }

        if (expandSpan == null) {
            buildExpandSpan();
        }
        //正常文本
        this.closeText = text;

        //是否需要折叠

        boolean needExpand = false;
        // getMaxLines exists only from API 16, so below that the stored collapsedLines is used. A
        // value of -1 means no line limit, and the text is then shown whole.
        int maxLines = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxLines() : collapsedLines;

        String finalText = new StringBuilder(closeText).toString();

        //折叠修改文字
        if (maxLines != -1) {
            Layout layout = buildLayout(finalText);
            needExpand = layout.getLineCount() > maxLines;
            if (needExpand) {
                String wholeText = closeText;
                // getLineEnd(maxLines - 1) is the offset just past the last allowed line. For
                // example, with maxLines 3 this keeps the first three lines of text, then trims
                // the surrounding whitespace.
                String contractText = wholeText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                // expandSpan is concatenated as its plain label text, so the measured string is
                // the cut text plus "..." plus the label.
                Layout wholeLayout = buildLayout(contractText + "..." + expandSpan);
                // drop trailing characters until the text with "..." and the expand label fits
                while (wholeLayout.getLineCount() > maxLines) {
                    int lastSpace = contractText.length() - 1;
                    // An empty remainder ends the loop, leaving only "...".
                    if (lastSpace == -1) {
                        break;
                    }
                    contractText = contractText.substring(0, lastSpace);
                    wholeLayout = buildLayout(contractText + "..." + expandSpan);
                }
                finalText = contractText + "...";
            }
        }

        setText(finalText);

        // The expand label is appended and made clickable only when the text was cut.
        if (needExpand) {
            append(expandSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
