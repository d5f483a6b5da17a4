// Stand-in for the Amap search SDK's Inputtips: suggests the typed keyword itself as a place at the device position.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import standin.Settings;

public class Inputtips {

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Answers onGetInputtips (code 0, success) on the main thread: one tip named after the keyword,
     * in district amap.city, at amap.lat / amap.lng; an empty keyword gets no tips.
     */
    public void requestInputtips(String keyword, String city) throws AMapException {
        final List<Tip> tips = new ArrayList<>();
        if (keyword != null && !keyword.isEmpty()) {
            tips.add(new Tip(keyword, Settings.get("amap.city"),
                    new LatLonPoint(Settings.getDouble("amap.lat"),
                            Settings.getDouble("amap.lng"))));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 0));
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
