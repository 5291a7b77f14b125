/*
 * Checks the runtime permissions for writing external storage and for Bluetooth, and asks the user
 * for any that is missing. Below Android 6.0 (API 23) each check returns true at once, since
 * permissions there are granted at install time. From that level on, a missing permission starts a
 * request and the method returns false. The user's answer arrives later in the activity's
 * onRequestPermissionsResult, carrying the given request code.
 */
package com.ld.blecardlibrarydes.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    public static boolean IsBiggerAndroidM() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean StoragePermission(Context mContext, int requestCode){
        if(IsBiggerAndroidM()) {

            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The cast requires mContext to be an Activity, because the request dialog is
                // started from it.
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
                // false only means a request was started; the grant or refusal is reported later
                // through the request code.
                return false;
            }
            return true;

        }
        return true;

    }
    public static boolean BluetoothPermission(Context mContext, int requestCode){
        if(IsBiggerAndroidM()) {

            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[] { Manifest.permission.BLUETOOTH }, requestCode);
                return false;
            }
            return true;

        }
        return true;

    }
}
