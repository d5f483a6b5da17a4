// Stand-in for the Amap SDK's Projection: a linear map between degrees and pixels of the map view around the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * The camera target sits at the centre of the map view; one degree (of latitude or longitude) is
 * 256 * 2^zoom / 360 pixels, and north is up.
 */
public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.camera;
        double scale = scale(camera);
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + (point.longitude - camera.target.longitude) * scale),
                (int) Math.round(map.view.getHeight() / 2.0 - (point.latitude - camera.target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.camera;
        double scale = scale(camera);
        return new LatLng(camera.target.latitude - (point.y - map.view.getHeight() / 2.0) / scale,
                camera.target.longitude + (point.x - map.view.getWidth() / 2.0) / scale);
    }

    private static double scale(CameraPosition camera) {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }
}
