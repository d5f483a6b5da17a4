// Stand-in for the Amap SDK's AMapLocation: a location fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String city;
    /** 0: a fix; the stand-in device always has one. */
    int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
