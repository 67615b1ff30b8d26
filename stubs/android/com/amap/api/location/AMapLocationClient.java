// Stand-in for the AMap location SDK's AMapLocationClient: the platform LocationManager's last known fix and Geocoder.
// The served SDK needs AMap's location servers for cell and Wi-Fi fixes and for the street and city, which
// can't be reached here.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Looks up the fix and address off the main thread, then calls the listener on the main thread. */
    public void startLocation() {
        new Thread(() -> {
            final AMapLocation loc = new AMapLocation(lastKnown());
            if (loc.errorCode == 0) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        loc.street = found.get(0).getThoroughfare();
                        loc.city = found.get(0).getLocality();
                    }
                } catch (IOException e) {
                    // no address: the coordinates are still delivered
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(loc));
        }).start();
    }

    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : lm.getProviders(true)) {
                Location fix = lm.getLastKnownLocation(provider);
                if (fix != null) {
                    return fix;
                }
            }
        } catch (SecurityException e) {
            // permission withdrawn: no fix
        }
        return null;
    }
}
