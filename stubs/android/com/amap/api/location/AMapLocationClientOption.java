// Stand-in for the AMap location SDK's AMapLocationClientOption (not served by any registry): the options are only stored.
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
