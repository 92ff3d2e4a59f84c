package com.zennolio.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class XXHttpUtils {

    /**
     * The application's meta-data, read in this one place; empty when there is none.
     */
    public static Bundle getMetaData(Context context) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (data != null) {
                return data;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * 0 when the key is absent.
     */
    public static int getIntFromMateData(Context context, String key) {
        return getMetaData(context).getInt(key);
    }
}
