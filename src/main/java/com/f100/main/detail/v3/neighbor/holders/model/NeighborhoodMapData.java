/*
 * Carries what a map row needs: a static map image, coordinates, an address, a clickable flag, a
 * map URL, a PostTaskRunner and a MapSnapCallback. All values are set once in the constructor and
 * exposed only through getters, so changing any of them means building a new instance.
 */
package com.f100.main.detail.v3.neighbor.holders.model;

import com.f100.main.common.GaodeStaticMapImage;
import com.f100.main.detail.headerview.callback.MapSnapCallback;
import com.f100.main.detail.headerview.callback.PostTaskRunner;
import com.f100.main.detail.v3.arch.HouseDetailData;

public class NeighborhoodMapData extends HouseDetailData {

    private GaodeStaticMapImage mapImage;
    /**
     * The coordinates are single-precision floats of about seven significant digits; for a
     * longitude near 116 the step between values is about 0.0000076, so roughly five decimal
     * places survive.
     */
    private float latitude;
    private float longitude;
    private String address;
    private boolean clickable;
    private String mapUrl;
    private PostTaskRunner postTaskRunner;
    private MapSnapCallback mapSnapCallback;

    public GaodeStaticMapImage getMapImage() {
        return mapImage;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public boolean isClickable() {
        return clickable;
    }

    public PostTaskRunner getPostTaskRunner() {
        return postTaskRunner;
    }

    public MapSnapCallback getMapSnapCallback() {
        return mapSnapCallback;
    }

    /**
     * The two callbacks come first, then the image, latitude and longitude. Latitude and longitude
     * are adjacent floats, so passing them in swapped order still compiles.
     */
    public NeighborhoodMapData(
            MapSnapCallback mapSnapCallback,
            PostTaskRunner postTaskRunner,
            GaodeStaticMapImage mapImage,
            float latitude,
            float longitude,
            String address,
            boolean clickable,
            String mapUrl
    ) {
        this.mapSnapCallback = mapSnapCallback;
        this.postTaskRunner = postTaskRunner;
        this.mapImage = mapImage;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.clickable = clickable;
        this.mapUrl = mapUrl;
    }
}
