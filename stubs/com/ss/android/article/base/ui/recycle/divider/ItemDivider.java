// Stand-in for the host app's RecyclerView divider: a colored line of the given height above each
// item the filter accepts (all items without a filter), inset by the left and right margins.
package com.ss.android.article.base.ui.recycle.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDivider extends RecyclerView.ItemDecoration {
    private final int marginLeft;
    private final int marginRight;
    private final int height;
    private final DrawFilter filter;
    private final Paint paint = new Paint();

    private ItemDivider(Builder builder) {
        marginLeft = builder.marginLeft;
        marginRight = builder.marginRight;
        height = builder.height;
        filter = builder.filter;
        paint.setColor(builder.colorRes == 0 ? 0 : ContextCompat.getColor(builder.context, builder.colorRes));
    }

    private boolean shouldDraw(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION && (filter == null || filter.shouldDraw(position, parent));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, shouldDraw(parent.getChildAdapterPosition(view), parent) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (shouldDraw(parent.getChildAdapterPosition(child), parent)) {
                int top = child.getTop() - height;
                c.drawRect(left, top, right, child.getTop(), paint);
            }
        }
    }

    public interface DrawFilter {
        /** false leaves out the divider above the item at position. */
        boolean shouldDraw(int position, RecyclerView parent);
    }

    public static class Builder {
        private final Context context;
        private int marginLeft;
        private int marginRight;
        private int height = 1;
        private int colorRes;
        private DrawFilter filter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder margin(int left, int right) {
            this.marginLeft = left;
            this.marginRight = right;
            return this;
        }

        public Builder drawFilter(DrawFilter filter) {
            this.filter = filter;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public ItemDivider build() {
            return new ItemDivider(this);
        }
    }
}
