// Stand-in for AMap's location options: AMap's location SDK is not served by any registry here.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    long interval = 2000;
    boolean needAddress = true;

    /** Android's own providers are asked whatever the mode. */
    public void setLocationMode(AMapLocationMode mode) {
    }

    /** Milliseconds between results while the client is started. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** With the address on, the fix is turned into address fields by Android's Geocoder. */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Nothing is cached: every result is a new look-up. */
    public void setLocationCacheEnable(boolean enable) {
    }
}
