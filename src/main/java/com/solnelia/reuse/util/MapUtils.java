package com.solnelia.reuse.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Camera moves on the map; zoom levels double the scale per step from 256 dp for the world at 0.
 */
public class MapUtils {

    /**
     * Starts over the middle of the contiguous US.
     */
    public static void setupMap(GoogleMap map) {
        animateTo(map, 3.5f, new LatLng(39.5, -98.35), 0f);
    }

    public static void animateTo(GoogleMap map, float zoom, LatLng target, float bearing) {
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom, bearing)));
    }

    /**
     * Centres on the point at the highest zoom that still shows the bounds on the screen, less a
     * padding in dp on each side.
     */
    public static void animateToBounds(Context context, GoogleMap map, LatLngBounds bounds, LatLng center,
                                       float padding, float bearing) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This is the usable size in dp, with the padding taken off both sides.
        double width = metrics.widthPixels / metrics.density - 2 * padding;
        double height = metrics.heightPixels / metrics.density - 2 * padding;
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        // In Mercator units the world is 2π tall, matching the 360 degrees used for the longitude
        // span.
        double latFraction = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
        // At zoom z the world is 256 * 2^z dp wide. For example, a 90 degree span on 512 dp gives
        // log2(512 / 256 / 0.25) = 3. The smaller of the two zooms fits both directions.
        double zoom = Math.min(log2(width / 256 / lngFraction), log2(height / 256 / latFraction));
        animateTo(map, (float) zoom, center, bearing);
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        // This is the Mercator y value of the latitude, equal to atanh of its sine.
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
