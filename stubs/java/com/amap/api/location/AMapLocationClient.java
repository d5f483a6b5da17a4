// Stand-in for the Amap SDK's AMapLocationClient: reports the device position from stubs/stand-in.properties once per start.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.Settings;

/**
 * startLocation reports one fix (settings amap.lat / amap.lng) on the main thread unless
 * stopLocation or onDestroy comes first. The position never changes, so no further fixes follow.
 */
public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = () -> {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Settings.getDouble("amap.lat"));
        location.setLongitude(Settings.getDouble("amap.lng"));
        location.setTime(System.currentTimeMillis());
        location.city = Settings.get("amap.city");
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mainHandler.post(report);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
