// Stand-in for MPAndroidChart's data point: an x/y pair plus whether the marker is drawn for it.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;
    private boolean shouldDrawMarker = true;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setShouldDrawMarker(boolean shouldDrawMarker) {
        this.shouldDrawMarker = shouldDrawMarker;
    }
}
