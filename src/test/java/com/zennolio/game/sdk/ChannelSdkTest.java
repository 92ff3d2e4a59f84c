/*
 * Drives Tsdk and XXSDK against the platform stub under Robolectric. It checks app start, init,
 * login, payment signing, role data, logout, exit and destroy, through the results the listener
 * records and the fields the stub exposes. Tests reach the SDK through startSdk or initSdk, which
 * build an activity and call XXSDK.init. initSdk also runs the main looper so that the stub's
 * posted init result arrives. Payments go through a local PaySignServer, whose address is passed
 * in the xinxin.pay.url system property. resetSingletons clears every self-typed static field
 * after each test.
 */
package com.zennolio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.a.b.c.b.Tsdk;
import com.bun.miitmdid.core.JLibrary;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import paysign.PaySignServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<String>();
    private String loginResult;
    private String issuedSid;
    private Activity activity;

    // The singletons keep their first activity: each test starts again from the app's start.
    @After
    public void resetSingletons() throws Exception {
        // A static field whose type is its own class is treated as the singleton; for the classes
        // shown, getInstance and defaultSdk build a fresh one once it is null.
        for (Class<?> c : new Class<?>[] {Tsdk.class, XXSDK.class, XxCrashHandler.class, UCGameSdk.class}) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == c) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Clears the address that pay set, so it does not outlive the stopped server.
        System.clearProperty("xinxin.pay.url");
    }

    private void startSdk() {
        // The activity must exist before init, because XXSDK keeps it and the stub refuses every
        // call given a null activity.
        activity = Robolectric.buildActivity(Activity.class).create().get();
        XXSDK.getInstance().init(activity, new XXSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Records each result as "code message", for example "1 init success".
                results.add(code + " " + msg);
            }

            @Override
            public void onLoginResult(String result) {
                loginResult = result;
            }
        });
    }

    private UCGameSdk initSdk() {
        startSdk();
        // The stub posts its init result to the main looper, which Robolectric runs only when it
        // is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        return UCGameSdk.defaultSdk();
    }

    @Test
    public void appStartFillsBaseInfoAndChainsCrashHandler() {
        // Robolectric builds the application and runs its onCreate before the test body, so the
        // meta-data values are already in place.
        assertTrue(app instanceof XXApplication);
        assertSame(app, XxBaseInfo.gContext);
        assertEquals(1001, XxBaseInfo.gAppId);
        assertEquals(7, XxBaseInfo.gChannelId);
        assertEquals("sample_app_key", XxBaseInfo.gAppKey);
        assertSame(app, JLibrary.context);

        final List<Throwable> handedOn = new ArrayList<Throwable>();
        // A handler set before onCreate runs is the one XxCrashHandler captures, so the crash
        // below should reach it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handedOn.add(ex);
            }
        });
        // The test relies on onCreate installing XxCrashHandler on top of the handler just set.
        app.onCreate();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof XxCrashHandler);
        RuntimeException crash = new RuntimeException("crash");
        handler.uncaughtException(Thread.currentThread(), crash);
        // The crash must be handed on exactly once, as the same object.
        assertEquals(Collections.singletonList(crash), handedOn);
    }

    @Test
    public void initReportsSuccessWithMetaDataParams() {
        // initParams is the SDKParams the stub was given; its gameParams entry carries the game id
        // and orientation.
        ParamInfo info = (ParamInfo) initSdk().initParams.get("gameParams");
        // Exactly one result, because the stub reports success only on its first init.
        assertEquals(Collections.singletonList("1 init success"), results);
        assertEquals(123456, info.getGameId());
        assertEquals(UCOrientation.LANDSCAPE, info.getOrientation());
    }

    @Test
    public void zeroGameIdGivesNoInitResult() {
        // Sets UCGameId to 0 in the package's meta-data, and the onAppCreate call below rereads
        // the bundle before init.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("UCGameId", 0);
        XXSDK.getInstance().onAppCreate(app);
        initSdk();
        // The stub answers a game id of 0 with event 2, and the test expects nothing of it to
        // reach the listener.
        assertTrue(results.isEmpty());
    }

    @Test
    public void loginWaitsForInitThenHandsOnTheIssuedSessionAndNeedsNetwork() throws Exception {
        // Login is called before the looper runs, so the stub is not yet inited; the test expects
        // login to wait for init.
        startSdk();
        // A second receiver catches the session id the stub issues, so it can be compared with the
        // token in the login result.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(new SDKEventReceiver() {
            @Subscribe(event = 4)
            private void onLogin(String sid) {
                issuedSid = sid;
            }
        });
        // Set before login so the uuid in the result can be checked.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Tsdk.getInstance().loginSDK();
        shadowOf(Looper.getMainLooper()).idle();
        // The login result is JSON that carries the stub's session id as token, ANDROID_ID as
        // uuid, and the agent and site ids.
        JSONObject json = new JSONObject(loginResult);
        assertEquals(issuedSid, json.getString("token"));
        assertEquals("device-1", json.getString("uuid"));
        assertEquals(20, json.getInt("agent_id"));
        assertEquals(30, json.getInt("site_id"));
        assertTrue(Tsdk.getInstance().isLogined());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login is expected not to reach the stub, so no new session id is
        // issued.
        shadowOf(cm).setActiveNetworkInfo(null);
        issuedSid = null;
        Tsdk.getInstance().loginSDK();
        assertNull(issuedSid);
    }

    /**
     * Starts a sign server with the given key and pays each order for user u42 at price 6. It then
     * polls until the main queue holds one message per order, up to 1000 rounds of 10 ms, before
     * running them. A pay that never queues a message, as with a wrong key, lets the loop run for
     * about 10 seconds.
     */
    private PaySignServer pay(String serverKey, String... orders) throws Exception {
        PaySignServer server = new PaySignServer(serverKey);
        System.setProperty("xinxin.pay.url", server.start());
        initSdk();
        XXSDK.getInstance().setUser(new XXUser("u42"));
        for (String order : orders) {
            XXPayParams payParams = new XXPayParams();
            payParams.setOrderID(order);
            payParams.setPrice(6);
            Tsdk.getInstance().paySDK(payParams);
        }
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        for (int i = 0; i < 1000 && queue.internalGetSize() < orders.length; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        return server;
    }

    @Test
    public void payCarriesTheServerSignAndOrder() throws Exception {
        PaySignServer server = pay("sample_app_key", "order-1");
        // pays holds each SDKParams the stub accepted, in call order.
        SDKParams params = UCGameSdk.defaultSdk().pays.get(0);
        assertEquals("6", params.get("amount"));
        assertEquals("order-1", params.get("cpOrderId"));
        assertEquals("u42", params.get("accountId"));
        assertEquals("MD5", params.get("signType"));
        // The server's sign must have 32 characters, the length of MD5 hex, and must be the sign
        // sent to the platform.
        assertEquals(32, server.lastSign.length());
        assertEquals(server.lastSign, params.get("sign"));
        // callbackInfo is a JSON string holding the channel id as mtype, the app id, the agent and
        // site ids, and the order id.
        JSONObject ext = new JSONObject((String) params.get("callbackInfo"));
        assertEquals(7, ext.getInt("mtype"));
        assertEquals(1001, ext.getInt("appid"));
        assertEquals(20, ext.getInt("agent_id"));
        assertEquals(30, ext.getInt("site_id"));
        assertEquals("order-1", ext.getString("order_id"));
    }

    @Test
    public void paymentsCloseTogetherKeepTheirOwnSigns() throws Exception {
        pay("sample_app_key", "order-1", "order-2");
        List<SDKParams> pays = UCGameSdk.defaultSdk().pays;
        // Two quick orders must each carry their own sign rather than share one.
        assertNotEquals(pays.get(0).get("sign"), pays.get(1).get("sign"));
    }

    @Test
    public void wrongAppKeyGivesNoSignAndThePayIsRefused() throws Exception {
        PaySignServer server = pay("other_key", "order-1");
        // With a key unlike the app's, the server makes no sign and no pay is expected to reach
        // the stub.
        assertNull(server.lastSign);
        assertTrue(UCGameSdk.defaultSdk().pays.isEmpty());
    }

    @Test
    public void roleDataReportsTypesOneToFiveOnly() {
        UCGameSdk sdk = initSdk();
        XXUserExtraData data = new XXUserExtraData();
        data.setDataType(6);
        data.setRoleID("r1");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        data.setRoleCreateTime(1700000000L);
        data.setServerID(9);
        data.setServerName("s9");
        Tsdk.getInstance().submitExtraData(data);
        // Type 6 must not reach the platform.
        assertNull(sdk.roleParams);

        data.setDataType(5);
        Tsdk.getInstance().submitExtraData(data);
        // zoneId stays an int, while roleCTime arrives as a string.
        assertEquals(Arrays.<Object>asList("r1", "hero", "12", "1700000000", 9, "s9"), Arrays.asList(
                sdk.roleParams.get("roleId"), sdk.roleParams.get("roleName"), sdk.roleParams.get("roleLevel"),
                sdk.roleParams.get("roleCTime"), sdk.roleParams.get("zoneId"), sdk.roleParams.get("zoneName")));
    }

    @Test
    public void logoutReportsSuccess() {
        initSdk();
        Tsdk.getInstance().logoutSDK();
        // The logout is expected as code 8 with "logout success", after the init result.
        assertEquals(Arrays.asList("1 init success", "8 logout success"), results);
    }

    @Test
    public void exitReportsSuccessAndFinishesTheActivity() {
        initSdk();
        Tsdk.getInstance().exit();
        assertEquals(Arrays.asList("1 init success", "34 exit success"), results);
        // exit is also expected to finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyUnregistersTheReceiver() {
        initSdk();
        // XXSDK.onDestroy reaches only the activity callback, so the test relies on Tsdk having
        // set one that stops later results.
        XXSDK.getInstance().onDestroy();
        Tsdk.getInstance().logoutSDK();
        assertEquals(Collections.singletonList("1 init success"), results);
    }
}
