/*
 * Application subclass that passes the process-level callbacks for base-context attach,
 * configuration change and creation to the XXSDK singleton. On creation it also sets up the crash
 * handler and log reporting, and on Android 10 and above it calls JLibrary.InitEntry.
 */
package com.zennolio.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.zennolio.logreport.LogReportUtils;

public class XXApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("xinxin", "application attachBaseContext");
        // The super call runs first so this Application has its base context set before the SDK
        // receives it.
        XXSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("xinxin", "application onConfigurationChanged");
        XXSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("xinxin", "application onAppCreate");

        // xxsdk
        XXSDK.getInstance().onAppCreate(this);
        // The crash handler is set up only after XXSDK.onAppCreate has returned.
        XxCrashHandler.getInstance().init(this);
        // xinxin logreport
        LogReportUtils.getDefault().initDataReport(this);
        // oaid call init
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            JLibrary.InitEntry(this);
        }
    }

    @Override
    public void onTerminate() {
        // Termination is only logged and not passed to the SDK; Android does not call onTerminate
        // on production devices.
        super.onTerminate();
        Log.i("xinxin", "application onTerminate");
    }
}
