/*
 * Pairs an AMap MarkerOptions with an int index; index reads 0 and markerOptions null until their
 * setters are called, and neither is checked.
 */
package com.zalridex.hzfc.bean;

import com.amap.api.maps.model.MarkerOptions;

public class CustomMarkerBean {
    private int index;
    private MarkerOptions markerOptions;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }
}
