// Stand-in for the outside image library's choice of rounded corners (see
// RoundedCornersTransformation).
package com.ss.android.image.glide.transformation;

public enum CornerType {
    ALL,
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
    TOP, BOTTOM, LEFT, RIGHT,
    DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT;

    boolean topLeft() {
        return this == ALL || this == TOP_LEFT || this == TOP || this == LEFT || this == DIAGONAL_FROM_TOP_LEFT;
    }

    boolean topRight() {
        return this == ALL || this == TOP_RIGHT || this == TOP || this == RIGHT || this == DIAGONAL_FROM_TOP_RIGHT;
    }

    boolean bottomLeft() {
        return this == ALL || this == BOTTOM_LEFT || this == BOTTOM || this == LEFT
                || this == DIAGONAL_FROM_TOP_RIGHT;
    }

    boolean bottomRight() {
        return this == ALL || this == BOTTOM_RIGHT || this == BOTTOM || this == RIGHT
                || this == DIAGONAL_FROM_TOP_LEFT;
    }
}
