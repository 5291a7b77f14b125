// Stand-in for the Baidu location SDK's fix com.baidu.location.BDLocation (not served on Maven Central).
package com.baidu.location;

/** One location fix; the stand-in knows only the city. */
public class BDLocation {
    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    /** City name of the fix, e.g. "杭州市". */
    public String getCity() {
        return city;
    }
}
