/*
 * Lazily makes a single instance. Its initDataReport copies the app id, channel id and app key
 * from the application's meta-data into XxBaseInfo's static fields, and keeps the application as
 * the context.
 */
package com.zennolio.logreport;

import android.app.Application;
import android.os.Bundle;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class LogReportUtils {

    private static LogReportUtils instance;

    private LogReportUtils() {
    }

    public static LogReportUtils getDefault() {
        if (instance == null) {
            instance = new LogReportUtils();
        }
        return instance;
    }

    /**
     * Fills XxBaseInfo from the application's meta-data; Tsdk's pay request reads it.
     */
    public void initDataReport(Application application) {
        Bundle data = XXHttpUtils.getMetaData(application);
        XxBaseInfo.gContext = application;
        // getInt gives 0 for a missing key and getString gives null, so absent meta-data leaves
        // gAppId at 0 and gAppKey null.
        XxBaseInfo.gAppId = data.getInt("XINXIN_GAME_ID");
        XxBaseInfo.gChannelId = data.getInt("XINXIN_CHANNELID");
        XxBaseInfo.gAppKey = data.getString("XINXIN_APP_KEY");
    }
}
