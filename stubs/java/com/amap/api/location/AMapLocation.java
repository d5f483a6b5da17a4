// Stand-in for the Amap SDK's AMapLocation: a location fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }
}
