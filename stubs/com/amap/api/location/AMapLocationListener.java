// Stand-in for AMap's location listener: AMap's location SDK is not served by any registry here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
