// Stand-in for AMap's location result: AMap's location SDK is not served by any registry here.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix from Android's location service (latitude, longitude and accuracy come from it) with the
 * geocoded address fields, or an empty result with a non-zero error code and its text.
 */
public class AMapLocation extends Location {

    int errorCode, locationType;
    String errorInfo = "", address = "", country = "", province = "", city = "", district = "",
            street = "", streetNum = "", cityCode = "", adCode = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 for a satellite (GPS) fix, 2 for any other provider's. */
    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    /** No AMap server here hands out its city and area codes, so these two stay empty. */
    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
