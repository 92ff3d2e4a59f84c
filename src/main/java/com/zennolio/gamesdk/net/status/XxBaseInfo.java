/*
 * Process-wide values that LogReportUtils.initDataReport fills at app start.
 */
package com.zennolio.gamesdk.net.status;

import android.content.Context;

public class XxBaseInfo {

    public static Context gContext;
    public static int gAppId;
    public static int gChannelId;
    public static String gAppKey;
}
