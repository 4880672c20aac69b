// Stand-in for MPAndroidChart's chart component base (axis, legend, description): holds the
// settings it is given. The short method names are those the callers use: e(boolean) enabled,
// e(int) text colour, j(float) y offset, k(float) x offset, l(float) text size.
package com.github.mikephil.charting.components;

import java.util.HashMap;
import java.util.Map;

public class ComponentBase {
    protected final Map<String, Object> settings = new HashMap<>();
    protected boolean enabled = true;
    protected int textColor;
    protected float textSize = 10f;
    protected float xOffset;
    protected float yOffset;

    public void e(boolean enabled) {
        this.enabled = enabled;
    }

    public void e(int color) {
        this.textColor = color;
    }

    public void j(float offset) {
        this.yOffset = offset;
    }

    public void k(float offset) {
        this.xOffset = offset;
    }

    public void l(float size) {
        this.textSize = size;
    }
}
