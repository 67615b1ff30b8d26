// Stand-in for the AMap location SDK's AMapLocationClientOption: the options are only stored.
// The served SDK needs AMap's location servers for cell and Wi-Fi fixes and for the street and city, which
// can't be reached here.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    public enum GeoLanguage { DEFAULT }

    static AMapLocationProtocol protocol;
    public AMapLocationMode locationMode;
    public GeoLanguage geoLanguage;
    public boolean isGpsFirst, isNeedAddress, isOnceLocation, isOnceLocationLatest, isSensorEnable, isLocationCacheEnable;
    public long httpTimeOut, interval;
    boolean wifiScan;

    public static void setLocationProtocol(AMapLocationProtocol p) {
        protocol = p;
    }

    public void setWifiScan(boolean v) {
        wifiScan = v;
    }
}
