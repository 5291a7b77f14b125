package com.lansavio.gasbusiness;

import android.content.ComponentName;

import com.lansavio.gasbusiness.application.GasApplication;
import com.ld.blecardlibrarydes.ble.BluetoothLeService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting GasApplication under Robolectric (robolectric.properties names it):
 * Android would hand the app's own BluetoothLeService binder to bindService, and the app is pointed
 * at the gas service stand-in before it first builds an address.
 */
public class HostGasApplication extends GasApplication {
    @Override
    public void onCreate() {
        AppRunner.serviceUrl();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BluetoothLeService.class),
                Robolectric.buildService(BluetoothLeService.class).create().get().onBind(null));
        super.onCreate();
    }
}
