// Stand-in for the Amap SDK's AMapLocation: a location fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }
}
