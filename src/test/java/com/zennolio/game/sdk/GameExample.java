/*
 * Walks through one game session against the stub and a local sign server, printing each step:
 * login, setting the user, a role report, a payment, then logout and exit.
 */
package com.zennolio.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.a.b.c.b.Tsdk;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import paysign.PaySignServer;

/** The game's side, run by `mvn -q test -Dtest=GameExample`: not a test. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // The server gets XxBaseInfo.gAppKey, which app start filled from meta-data, so its key
        // matches the app's.
        PaySignServer server = new PaySignServer(XxBaseInfo.gAppKey);
        System.setProperty("xinxin.pay.url", server.start());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        XXSDK.getInstance().init(activity, new XXSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("result " + code + ": " + msg);
            }

            @Override
            public void onLoginResult(String result) {
                System.out.println("login result: " + result);
            }
        });
        Tsdk sdk = Tsdk.getInstance();
        // Called before the looper runs; idling lets init finish and the login follow.
        sdk.loginSDK();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        System.out.println("logged in: " + sdk.isLogined());
        // The game's own server has checked the login result.
        XXSDK.getInstance().setUser(new XXUser("player-1"));

        XXUserExtraData role = new XXUserExtraData();
        role.setDataType(2);
        role.setRoleID("role-1");
        role.setRoleName("Hero");
        role.setRoleLevel("1");
        role.setServerID(1);
        role.setServerName("Server 1");
        sdk.submitExtraData(role);
        System.out.println("role data submitted");

        XXPayParams pay = new XXPayParams();
        pay.setOrderID("order-" + System.currentTimeMillis());
        pay.setPrice(6);
        sdk.paySDK(pay);
        // Waits, up to 1000 rounds of 10 ms, until the pay's message reaches the main looper, then
        // runs it.
        for (int i = 0; i < 1000 && looper.isIdle(); i++) {
            Thread.sleep(10);
        }
        looper.idle();
        System.out.println("pay sign from server: " + server.lastSign);

        sdk.logoutSDK();
        sdk.exit();
        // exit is expected to have finished the activity, so this should print true.
        System.out.println("activity finishing: " + activity.isFinishing());
        server.stop();
    }
}
