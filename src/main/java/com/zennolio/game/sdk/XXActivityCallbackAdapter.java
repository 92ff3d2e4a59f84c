/*
 * Lifecycle hooks with empty bodies, which XXSDK forwards its own onCreate and onDestroy to.
 */
package com.zennolio.game.sdk;

import android.os.Bundle;

public class XXActivityCallbackAdapter {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
}
