package com.zalridex.hzfc.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One cluster of map markers: the markers that lie within gridSize screen pixels (in x and in y)
 * of the marker that started it. A cluster of one shows that marker unchanged. A larger cluster
 * shows a round icon with the number of markers at their mean position, and its snippet is the
 * members' titles joined with "-".
 */
public class MyMarkerCluster {
    private static final int CLUSTER_COLOR = 0xE6FF5A00;

    private final Activity activity;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final LatLngBounds bounds;
    private MarkerOptions options;

    public MyMarkerCluster(Activity activity, MarkerOptions firstMarker, Projection projection, int gridSize) {
        this.activity = activity;
        markers.add(firstMarker);
        Point center = projection.toScreenLocation(firstMarker.getPosition());
        // Screen y grows downwards, so the south-west corner is left-bottom.
        LatLng southwest = projection.fromScreenLocation(new Point(center.x - gridSize, center.y + gridSize));
        LatLng northeast = projection.fromScreenLocation(new Point(center.x + gridSize, center.y - gridSize));
        bounds = new LatLngBounds(southwest, northeast);
        options = firstMarker;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void addMarker(MarkerOptions markerOptions) {
        markers.add(markerOptions);
    }

    public void setpositionAndIcon() {
        if (markers.size() == 1) {
            options = markers.get(0);
            return;
        }
        double lat = 0;
        double lng = 0;
        StringBuilder titles = new StringBuilder();
        for (MarkerOptions marker : markers) {
            lat += marker.getPosition().latitude;
            lng += marker.getPosition().longitude;
            if (titles.length() > 0) {
                titles.append("-");
            }
            titles.append(marker.getTitle());
        }
        options = new MarkerOptions()
                .position(new LatLng(lat / markers.size(), lng / markers.size()))
                .snippet(titles.toString())
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(countIcon(markers.size())));
    }

    public MarkerOptions getOptions() {
        return options;
    }

    private Bitmap countIcon(int count) {
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(CLUSTER_COLOR);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * activity.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }
}
