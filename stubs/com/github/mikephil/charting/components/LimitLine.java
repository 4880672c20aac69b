// Stand-in for MPAndroidChart's limit line: a line at a value with colour a(int), width a(float)
// and a second value b(float).
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private final float limit;
    private int lineColor;
    private float lineWidth = 2f;
    private float secondValue;
    private float[] dash;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void a(int color) {
        this.lineColor = color;
    }

    public void a(float width) {
        this.lineWidth = width;
    }

    public void b(float value) {
        this.secondValue = value;
    }
}
