package com.lansavio.gasbusiness;

import android.content.ComponentName;
import android.support.v4.content.LocalBroadcastManager;

import com.lansavio.blecore.core.BlueManager;
import com.lansavio.gasbusiness.application.GasApplication;
import com.lansavio.gasbusiness.utils.SharedPreferencesUtils;
import com.ld.blecardlibrarydes.ble.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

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
        // Each test is a new process to the app: statics that Android would lose start afresh.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(BlueManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "mInstance", null);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, BluetoothLeService.class),
                Robolectric.buildService(BluetoothLeService.class).create().get().onBind(null));
        super.onCreate();
    }
}
