/*
 * Draws flat colored bars between RecyclerView items and reserves room for them through item
 * offsets. The Builder fills in defaults, checks that the side fits the orientation, and passes
 * the final values to the private constructor. For orientation 1, a bar of dividerHeight spans the
 * list width at an item's top or bottom. For orientation 0, a bar of dividerWidth spans the list
 * height at an item's left or right. isSkipped is the one filter shared by the offset and drawing
 * paths, so a skipped item gets neither space nor a bar.
 */
package com.f100.main.detail.v3.arch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One paint is reused for every bar; only its color is set, in the constructor.
     */
    private final Paint paint = new Paint();

    private final int orientation;

    private final int dividerHeight;

    private final int dividerWidth;

    /**
     * Side of the item the bar sits on: 0 top, 1 bottom, 2 left, 3 right.
     */
    private final int position;

    /**
     * Either -10, -20, -30 or an adapter position to skip; see isSkipped.
     */
    private final int edgeType;

    /**
     * Insets around the bar. The offsets add them to the bar's thickness, so the bar sits inside
     * the reserved gap.
     */
    private final Rect margins;

    /**
     * Scratch rect reused for each child's decorated bounds, so drawing a frame allocates nothing.
     */
    private final Rect bounds = new Rect();

    // edgeType: -10 skips the first item, -20 the last one, -30 none; any other value skips that adapter position
    private boolean isSkipped(@NonNull View child, @NonNull RecyclerView parent) {
        if (edgeType == -10
                && parent.getChildAdapterPosition(child) == 0) {
            return true;
        }
        // The adapter null check guards the item count lookup; with no adapter, a -20 setting
        // skips nothing.
        if (edgeType == -20
                && parent.getAdapter() != null
                && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
            return true;
        }
        // -30 returns before any position is compared, so every item gets a divider.
        if (edgeType == -30) {
            return false;
        }
        return parent.getChildAdapterPosition(child) == edgeType;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the item views draw, so the bars end up beneath the
        // items.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // orientation 0 is horizontal, 1 is vertical
            if (orientation == 0) {
                drawVerticalDivider(c, child, parent, state);
            } else {
                drawHorizontalDivider(c, child, parent, state);
            }
        }
    }

    private void drawVerticalDivider(@NonNull Canvas c, @NonNull View child,
                                     @NonNull RecyclerView parent,
                                     @NonNull RecyclerView.State state) {
        if (isSkipped(child, parent)) {
            return;
        }
        c.save();
        // The decorated bounds include the offsets from getItemOffsets, so the bar lands in the
        // reserved gap. For example, right 300, width 2 and right margin 0 put the bar at x 298 to
        // 300.
        parent.getDecoratedBoundsWithMargins(child, bounds);
        final int left;
        if (position == 2) {
            left = bounds.left + margins.left;
        } else {
            left = bounds.right - dividerWidth - margins.right;
        }
        final int right = left + dividerWidth;
        // With clipToPadding the bar stops at the padding, otherwise it runs the full height; the
        // top and bottom margins then trim both ends.
        final int top = parent.getClipToPadding() ? parent.getPaddingTop() : 0;
        final int bottom = parent.getClipToPadding()
                ? parent.getHeight() - parent.getPaddingBottom() : parent.getHeight();

        c.drawRect(left, top + margins.top, right, bottom - margins.bottom, paint);
        c.restore();
    }

    private void drawHorizontalDivider(@NonNull Canvas c, @NonNull View child,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
        if (isSkipped(child, parent)) {
            return;
        }
        c.save();
        final int left = parent.getClipToPadding() ? parent.getPaddingLeft() : 0;
        final int right = parent.getClipToPadding()
                ? parent.getWidth() - parent.getPaddingRight() : parent.getWidth();
        // The left and right margins shorten the bar at each end of the padded or full width.
        final int realLeft = left + margins.left;
        final int realRight = right - margins.right;
        parent.getDecoratedBoundsWithMargins(child, bounds);
        final int top;
        // For a top bar with height 2 and margins 4 and 4, bounds.top is the top of the 10 px gap,
        // so the bar covers rows 4 to 6 of it.
        if (position == 0) {
            top = bounds.top + margins.top;
        } else {
            top = bounds.bottom - margins.bottom - dividerHeight;
        }
        c.drawRect(realLeft, top, realRight, top + dividerHeight, paint);
        c.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // RecyclerView clears outRect before each call, so a skipped item, or a side that does not
        // match the orientation, ends up with no offset.
        if (isSkipped(view, parent)) {
            return;
        }
        if (orientation == 1) {
            // Example: height 2 with top and bottom margins of 4 reserves 10 px above or below the
            // item.
            final int offset = dividerHeight + margins.top + margins.bottom;
            if (position == 0) {
                outRect.set(0, offset, 0, 0);
            }
            if (position == 1) {
                outRect.set(0, 0, 0, offset);
            }
        }
        if (orientation == 0) {
            final int offset = dividerWidth + margins.left + margins.right;
            if (position == 2) {
                outRect.set(offset, 0, 0, 0);
            }
            if (position == 3) {
                outRect.set(0, 0, offset, 0);
            }
        }
    }

    /**
     * Divider positions: 0 top, 1 bottom, 2 left, 3 right.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DividerPosition {
    }

    /**
     * The Rect is kept by reference, so the decoration shares one margins object with the Builder
     * that built it.
     */
    private DividerItemDecoration(int orientation, int color, int width, int height,
                                  int position, int edgeType, @NonNull Rect margins) {
        this.orientation = orientation;
        this.dividerWidth = width;
        this.dividerHeight = height;
        this.position = position;
        this.edgeType = edgeType;
        this.margins = margins;
        paint.setColor(color);
    }

    public static final class Builder {

        private int orientation = -1;

        private int color = Color.GRAY;

        private int width = -1;

        private int height = -1;

        private int position = -1;

        private int edgeType = -1;

        /**
         * Margins start at zero on every side.
         */
        private Rect margins = new Rect();

        /**
         * Defaults are orientation 1, thickness 0 for the dimension that matches the orientation,
         * and position top (0) or left (2). edgeType then skips the first item for a top or left
         * bar and the last item for a bottom or right bar. The other dimension is never read for
         * that orientation.
         */
        public DividerItemDecoration build() {
            if (orientation == -1) {
                orientation = 1;
            }
            if (orientation == 1 && height < 0) {
                height = 0;
            }
            if (orientation == 0 && width < 0) {
                width = 0;
            }
            if (position < 0 && orientation == 1) {
                position = 0;
            }
            if (position < 0 && orientation == 0) {
                position = 2;
            }
            if ((position == 0 || position == 2) && edgeType == -1) {
                edgeType = -10;
            }
            if ((position == 1 || position == 3) && edgeType == -1) {
                edgeType = -20;
            }
            return new DividerItemDecoration(orientation, color, width, height,
                    position, edgeType, margins);
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setEdgeType(int edgeType) {
            this.edgeType = edgeType;
            return this;
        }

        /**
         * Needs setOrientation first, because the allowed sides depend on it: 0 or 1 for
         * orientation 1, and 2 or 3 for orientation 0.
         */
        public Builder setPosition(int position) {
            if (orientation < 0) {
                throw new IllegalStateException("must call orientation() first");
            }
            if (orientation == 1 && position != 0 && position != 1) {
                throw new IllegalArgumentException("vertical orientation must use position top or bottom");
            }
            if (orientation == 0 && position != 2 && position != 3) {
                throw new IllegalArgumentException("vertical orientation must use position left or bottom");
            }
            this.position = position;
            return this;
        }
    }
}
