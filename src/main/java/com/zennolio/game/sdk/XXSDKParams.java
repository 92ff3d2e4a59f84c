/*
 * Wraps the meta-data bundle that XXSDK.onAppCreate builds, and reads integer values from it by
 * key.
 */
package com.zennolio.game.sdk;

import android.os.Bundle;

public class XXSDKParams {

    private final Bundle data;

    public XXSDKParams(Bundle data) {
        this.data = data;
    }

    /**
     * 0 when the key is absent.
     */
    public int getInt(String key) {
        return data.getInt(key);
    }
}
