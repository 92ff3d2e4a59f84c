/*
 * Abstract base for a channel login and pay adapter. The public entry points (initSDK, loginSDK,
 * logoutSDK, paySDK) log and then call abstract hooks that a subclass implements. The protected
 * callbacks (initSucc, loginSucc, paySucc and others) are called by the subclass when its SDK
 * reports a result, and most forward a result code and message to XXSDK. The state field orders
 * the lifecycle by enum ordinal. Login runs only after init has succeeded, and a login requested
 * earlier waits in loginAfterInit.
 */
package com.a.b.c.b;

import android.app.Activity;
import android.util.Log;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.XXSDKTools;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.statistics.util.Util;

import org.json.JSONObject;

public abstract class BaseSdk {

    /**
     * Declaration order matters: isInited, isLogined and isInvokeLogin compare ordinals, so each
     * constant counts as having reached every constant listed before it.
     */
    protected enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined,
    }

    protected SDKState state;
    protected Activity activity;

    /**
     * Set when loginSDK runs before init has completed; initSucc clears it and replays the login
     * once.
     */
    private boolean loginAfterInit;

    protected BaseSdk() {
        state = SDKState.StateDefault;
        // The context XXSDK holds at construction is kept and used for every later SDK call.
        activity = XXSDK.getInstance().getContext();
    }

    protected abstract void getParams(XXSDKParams xxparams);

    protected abstract void init();

    protected abstract void login();

    protected abstract void logout();

    protected abstract void pay(XXPayParams payInfo);

    protected abstract void exit();

    private void parseSDKParams(XXSDKParams xxparams) {
        Log.i("xinxin","f get params");
        getParams(xxparams);
    }

    /**
     * Params are parsed before init so the subclass's init sees them; a login requested before
     * init is retried once init succeeds.
     */
    public void initSDK(XXSDKParams xxparams) {
        parseSDKParams(xxparams);
        Log.i("xinxin","f init sdk");
        init();

    }

    public boolean isInvokeLogin() {
        // True once a login has been started (StateLogin) or has succeeded (StateLogined).
        return state.ordinal() >= SDKState.StateLogin.ordinal();
    }

    public void loginSDK() {
        Log.i("xinxin","f login sdk");
        // Before init, the request is parked in loginAfterInit and init is started again; initSucc
        // later calls loginSDK. When init is done but the network check fails, the call returns
        // with no state change and no callback.
        if (!isInited()) {
            loginAfterInit = true;
            init();
        } else {
            if (XXSDKTools.isNetworkAvailable(XXSDK.getInstance()
                    .getContext())) {
                // Set before login() so isInvokeLogin is already true while the subclass's login
                // is pending.
                state = SDKState.StateLogin;
                login();
            }
        }
    }

    public void logoutSDK() {
        Log.i("xinxin","f logout sdk");
        logout();
    }

    public void paySDK(XXPayParams payInfo) {
        Log.i("xinxin","f pay sdk");
        pay(payInfo);
    }

    private boolean isInited() {
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    protected void logoutSucc() {
        XXSDK.getInstance().onResult(8,
                "logout success");
    }

    /**
     * This is the only place state becomes StateInited, so isInited stays false until the init
     * success event arrives; a login requested before then runs here.
     */
    protected void initSucc() {
        state = SDKState.StateInited;
        XXSDK.getInstance().onResult(1, "init success");
        Log.i("xinxin","init success");
        if (loginAfterInit) {
            loginAfterInit = false;
            loginSDK();
        }
    }

    protected void paySucc() {
        XXSDK.getInstance().onResult(10,
                "pay success");
    }

    protected void payFail() {
        XXSDK.getInstance().onResult(11,
                "pay fail");
    }

    protected void payCancel() {
        XXSDK.getInstance().onResult(33,
                "pay cancel");
    }

    protected void loginSucc() {
        state = SDKState.StateLogined;
    }

    protected void exitSucc() {
        XXSDK.getInstance().onResult(34,
                "exit success");
    }

    /**
     * Builds the JSON string handed to XXSDK after a channel login: the session token plus device,
     * agent and site identifiers. A failing put is only printed, so the result may lack later keys
     * but is still a JSON object string.
     */
    protected String getThirdLoginParam(String session) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", session);
            obj.put("uuid",
                    Util.getDeviceParams(XXSDK.getInstance().getContext()));
            obj.put("agent_id",CommonFunctionUtils.getAgentId(XXSDK.getInstance().getContext()));
            obj.put("site_id",CommonFunctionUtils.getSiteId(XXSDK.getInstance().getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
