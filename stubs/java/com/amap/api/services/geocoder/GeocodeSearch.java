// Stand-in for the Amap search SDK's GeocodeSearch: describes a point by the settings' city and the point's coordinates.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

import standin.Settings;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers onRegeocodeSearched (code 0, success, as Inputtips) on the main thread with the address
     * "<amap.city> <lat>,<lng>" and the city code amap.citycode.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.point;
        String address = String.format(Locale.US, "%s %.6f,%.6f", Settings.get("amap.city"),
                point.getLatitude(), point.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address, Settings.get("amap.citycode")));
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(result, 0));
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
