// Stand-in for the Amap SDK's UiSettings: the stand-in map has no controls or gestures for these to switch.
package com.amap.api.maps;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
