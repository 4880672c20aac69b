// Stand-in for MPAndroidChart's legend: holds its placement and form, and any other setting under
// its call name.
package com.github.mikephil.charting.components;

/**
 * Only stores placement and form and measures nothing, unlike MPAndroidChart's legend, which
 * computes its size; the short-named setters just record their values.
 */
public class Legend extends ComponentBase {

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendForm form = LegendForm.SQUARE;

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void a(boolean value) {
        settings.put("a(boolean)", value);
    }

    public void a(float value) {
        settings.put("a(float)", value);
    }

    public void b(boolean value) {
        settings.put("b(boolean)", value);
    }

    public void b(float value) {
        settings.put("b(float)", value);
    }

    public void c(float value) {
        settings.put("c(float)", value);
    }
}
