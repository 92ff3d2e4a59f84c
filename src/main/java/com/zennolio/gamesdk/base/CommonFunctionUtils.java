/*
 * Reads the agent and site ids from the application's meta-data, each 0 when absent; the tests
 * expect 20 and 30 in login and pay data.
 */
package com.zennolio.gamesdk.base;

import android.content.Context;

import com.zennolio.game.sdk.utils.XXHttpUtils;

public class CommonFunctionUtils {

    public static int getAgentId(Context context) {
        return XXHttpUtils.getIntFromMateData(context, "XINXIN_AGENT_ID");
    }

    public static int getSiteId(Context context) {
        return XXHttpUtils.getIntFromMateData(context, "XINXIN_SITE_ID");
    }
}
