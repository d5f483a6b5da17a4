// Stand-in for the Amap SDK's AMap: keeps the camera and markers of a MapView and reports camera moves, marker taps and location activation.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners are called on the main thread. The camera starts where the real map starts (Beijing,
 * zoom 10). The location source is active while my-location is enabled and the MapView is
 * resumed.
 */
public class AMap {

    final MapView view;
    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private boolean loaded;
    private boolean cameraPending;
    private OnMapLoadedListener onMapLoadedListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean locationActive;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * Moves the camera at once, then reports onCameraChange and onCameraChangeFinish; before the
     * map has loaded, the report waits for the load, as the real map draws nothing until then.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        if (loaded) {
            reportCamera();
        } else {
            cameraPending = true;
        }
    }

    private void reportCamera() {
        final CameraPosition position = camera;
        mainHandler.post(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(position);
                onCameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
        if (loaded) {
            mainHandler.post(listener::onMapLoaded);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /**
     * The stand-in draws no my-location dot, so its style is not kept.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        updateLocation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocation();
    }

    /** Called by MapView when it is attached to a window; the map loads once. */
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedListener != null) {
            mainHandler.post(onMapLoadedListener::onMapLoaded);
        }
        if (cameraPending) {
            cameraPending = false;
            reportCamera();
        }
    }

    /** Called by MapView's onResume and onPause. */
    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocation();
    }

    /**
     * A tap at (x, y) in view pixels hits the last added marker whose position is within 24 dp;
     * returns whether a marker click listener took it.
     */
    boolean onTap(float x, float y) {
        float radius = 24 * view.getResources().getDisplayMetrics().density;
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Point point = projection.toScreenLocation(markers.get(i).getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= radius) {
                return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(markers.get(i));
            }
        }
        return false;
    }

    private void updateLocation() {
        boolean wanted = myLocationEnabled && resumed && locationSource != null;
        if (wanted && !locationActive) {
            locationActive = true;
            // The map's own listener would move the my-location dot, which the stand-in does not draw.
            locationSource.activate(location -> { });
        } else if (!wanted && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
