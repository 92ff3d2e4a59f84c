/*
 * Reads the device brand, model and Android release from Build, and the active network's type name
 * from the connectivity service.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The active network's type name, "" with none.
     */
    public static String getNetwordType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the null case is checked, so a network that is active but not connected still gives
        // its name, unlike XXSDKTools, which also checks isConnected.
        return info == null ? "" : info.getTypeName();
    }
}
