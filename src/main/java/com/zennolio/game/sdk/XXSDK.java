/*
 * Holds the SDK state shared by a single lazily made instance. onAppCreate must run first to read
 * the application's meta-data into params. init then keeps the game's activity and listener and
 * hands params to Tsdk. The listener is private with no getter, so results reach the game only
 * through onResult and onLoginResult, which log and forward them. The game's onCreate and
 * onDestroy calls go to the activity callback that has been set, and do nothing when none is set.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.a.b.c.b.Tsdk;
import com.zennolio.game.sdk.utils.XXHttpUtils;

public class XXSDK {

    private static XXSDK instance;
    /**
     * Null until onAppCreate runs.
     */
    private XXSDKParams params;
    private Activity context;
    private XXSDKListener listener;
    private XXActivityCallbackAdapter activityCallback;
    private XXUser user;

    private XXSDK() {
    }

    public static XXSDK getInstance() {
        if (instance == null) {
            instance = new XXSDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        Log.i("xinxin", "xxsdk onAppAttachBaseContext");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.i("xinxin", "xxsdk onAppConfigurationChanged");
    }

    public void onAppCreate(Application application) {
        // Meta-data is read only here; a test that edits it calls this again so that init sees the
        // change.
        params = new XXSDKParams(XXHttpUtils.getMetaData(application));
    }

    // Keeps the activity before Tsdk is first made: BaseSdk reads it then.
    public void init(Activity activity, XXSDKListener listener) {
        this.context = activity;
        this.listener = listener;
        // Passes params as they stand, which is null if onAppCreate has not run yet.
        Tsdk.getInstance().initSDK(params);
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(XXActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallback != null) {
            activityCallback.onCreate(savedInstanceState);
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onResult(int code, String msg) {
        Log.i("xinxin", "onResult " + code + ": " + msg);
        // Needs init to have run first, because listener stays null until then.
        listener.onResult(code, msg);
    }

    public void onLoginResult(String result) {
        Log.i("xinxin", "onLoginResult " + result);
        listener.onLoginResult(result);
    }

    public XXUser getUser() {
        return user;
    }

    public void setUser(XXUser user) {
        this.user = user;
    }
}
