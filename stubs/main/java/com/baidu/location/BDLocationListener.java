// Stand-in for the Baidu location SDK's callback com.baidu.location.BDLocationListener.
package com.baidu.location;

public interface BDLocationListener {
    /** A fix, delivered on the main thread. */
    void onReceiveLocation(BDLocation location);

    /** Whether the device is on a mobile hotspot; the stand-in never reports this. */
    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
