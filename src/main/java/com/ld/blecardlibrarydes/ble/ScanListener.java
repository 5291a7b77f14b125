/*
 * Called by BLEUtil.ConnectDev when 20 seconds pass without a device connection.
 */
package com.ld.blecardlibrarydes.ble;

public interface ScanListener {
    void Fail();
}
