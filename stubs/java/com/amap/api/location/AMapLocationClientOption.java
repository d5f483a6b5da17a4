// Stand-in for the Amap SDK's AMapLocationClientOption: the stand-in device has one fixed position, so how it is found changes nothing.
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
