// Stand-in for the AMap location SDK's AMapLocation: a platform Location with address and error code.
// The served SDK needs AMap's location servers for cell and Wi-Fi fixes and for the street and city, which
// can't be reached here.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String street;
    String city;

    AMapLocation(Location fix) {
        super(fix != null ? fix : new Location("none"));
        errorCode = fix != null ? 0 : 12; // 12: no location available
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }
}
