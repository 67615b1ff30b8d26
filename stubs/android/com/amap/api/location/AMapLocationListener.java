// Stand-in for the AMap location SDK's AMapLocationListener.
// The served SDK needs AMap's location servers for cell and Wi-Fi fixes and for the street and city, which
// can't be reached here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
