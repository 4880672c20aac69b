/*
 * Describes one marker on a static map. The constructor fixes the icon bitmap and its pixel width
 * and height. Callers change the latitude/longitude, anchor point and visibility flag through
 * setters. Position starts at 0,0, and the marker starts hidden until setLatLng and setVisible are
 * called.
 */
package com.f100.main.detail.headerview.map;

import android.graphics.Bitmap;

public class MapMarker {
    final Bitmap icon;
    final int width;
    final int height;
    private double latitude;
    private double longitude;
    /**
     * Anchor defaults to (0.5, 1), and setAnchor always replaces both coordinates together.
     */
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private boolean visible;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public MapMarker(Bitmap bitmap, int width, int height) {
        this.icon = bitmap;
        this.width = width;
        this.height = height;
    }
}
