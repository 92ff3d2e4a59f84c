/*
 * Concrete BaseSdk adapter that drives UCGameSdk. init registers an event receiver and an
 * activity-destroy hook, then starts the SDK with the game id and orientation that getParams read,
 * so getParams must run first, as initSDK in the base class ensures. SDK events come back through
 * eventReceiver, which calls the base callbacks initSucc, loginSucc, logoutSucc and exitSucc.
 * Payment spans two threads: requestPaySign posts the order to a sign server on a worker thread,
 * and the handler carries the response back to its looper thread, where toPay reads the sign and
 * calls the SDK's pay.
 */
package com.a.b.c.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zennolio.game.sdk.XXActivityCallbackAdapter;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.net.HttpCallResult;
import com.zennolio.gamesdk.net.net.HttpUtility;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.MD5;
import com.zennolio.gamesdk.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Tsdk extends BaseSdk {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static Tsdk mInstance;
    private int gameId;
    /**
     * In ucSdkInit, 0 selects portrait and 1 landscape; getParams overwrites this default.
     */
    private int orientation = 1;
    /**
     * The sign endpoint can be overridden through the xinxin.pay.url system property; otherwise
     * the built-in default is used.
     */
    private String GET_SIGN_URL = System.getProperty("xinxin.pay.url",
            "https://pay.example/api/index.php?c=Ly&a=getPayInfo");
    /**
     * Latest sign response, written by the handler and read by toPay right after on the same
     * thread.
     */
    private HttpCallResult result;

    private Tsdk() {
    }

    public static Tsdk getInstance() {
        if (mInstance == null) {
            mInstance = new Tsdk();
        }
        return mInstance;
    }

    @Override
    public void getParams(XXSDKParams xxparams) {
        // Both values are consumed by ucSdkInit, which init calls, so they must be read before
        // init.
        gameId = xxparams.getInt("UCGameId");
        orientation = xxparams.getInt("UC_Orientation");
        Log.i("xinxin", "gameId="+gameId);
        Log.i("xinxin", "screenOritation="+orientation);
    }

    private void ucSdkInit(){
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(gameId);
        // A value other than 0 or 1 leaves the orientation unset on ParamInfo.
        if(orientation==0){
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }else if (orientation==1){
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);

        try {
            // The exception is only printed; nothing here marks init as failed or clears a pending
            // login.
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        Log.i("xinxin", "s init sdk");
        // The receiver is registered before initSdk is called so the init result can reach
        // onInitSucc; the activity callback unregisters it when the activity is destroyed.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        XXSDK.getInstance().setActivityCallback(new XXActivityCallbackAdapter() {

            @Override
            public void onDestroy() {
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {

            }
        });
        ucSdkInit();
    }

    @Override
    public void login() {
        Log.i("xinxin", "s login sdk");
        try {
            // Both SDK exceptions are swallowed, so a failed login call leaves state at StateLogin
            // with no callback.
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliNotInitException e) {

        } catch (AliLackActivityException e) {

        }
    }

    @Override
    public void pay(XXPayParams payInfo) {
            requestPaySign(payInfo);
    }

    /**
     * Builds the callbackInfo JSON from the channel and game ids in manifest metadata, the agent
     * and site ids, and the order id. It is called once for the sign request and again in toPay,
     * so both calls carry the same content as long as those sources don't change between them.
     */
    private String getExt(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mtype", XXHttpUtils.getIntFromMateData(activity, "XINXIN_CHANNELID"));
            jsonObject.put("appid", XXHttpUtils.getIntFromMateData(activity, "XINXIN_GAME_ID"));
            jsonObject.put("agent_id",CommonFunctionUtils.getAgentId(activity));
            jsonObject.put("site_id",CommonFunctionUtils.getSiteId(activity));
            jsonObject.put("order_id",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("xinxin","Extension:"+jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Reads the result field, which the handler sets from this order's message just before.
     */
    protected void toPay(XXPayParams payInfo) {

        String sign= "";
        try {
            // If the body lacks data.sign or is not valid JSON, sign stays empty and the pay call
            // still goes out with it.
            sign = new JSONObject(result.result).getJSONObject("data").getString("sign");
            Log.i("xinxin","sign:"+sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKParams payParams = new SDKParams();
        payParams.put("callbackInfo",getExt(payInfo.getOrderID()));
        // Amount and account id are turned into strings by concatenating them with an empty
        // string.
        payParams.put("amount", ""+payInfo.getPrice());
        payParams.put("cpOrderId", payInfo.getOrderID());
        payParams.put("accountId", ""+XXSDK.getInstance().getUser().getSdkUserID());
        payParams.put("signType", "MD5");
        payParams.put("sign", sign);
        Log.i("xinxin","toPay == " + payParams.toString());
        try {
            UCGameSdk.defaultSdk().pay(activity, payParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.i("xinxin","IllegalArgumentException-----"+e.getMessage());
        } catch (AliLackActivityException e) {
            Log.i("xinxin","AliLackActivityException-----"+e.getMessage());
            e.printStackTrace();
        } catch (AliNotInitException e) {
            Log.i("xinxin","AliNotInitException-----"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs Tsdk, which then runs
     * handleMessage. Here msg.obj is a two-element array holding the XXPayParams and then the
     * HttpCallResult, as requestPaySign builds it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Object[] objs = (Object[]) msg.obj;
            XXPayParams payInfo=(XXPayParams)objs[0];
            result = (HttpCallResult) objs[1];
            Log.i("xinxin", "handleMessage.result : " + result.result);
            toPay(payInfo);
        }
    };

    // Fetches the pay sign from the server on a worker thread, then pays on the main thread
    private void requestPaySign(final XXPayParams payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The value is in Unix seconds. The request sign is the MD5 of the app key
                // followed by this value, and the same value is sent as time so the server can
                // recompute it.
                long times = System.currentTimeMillis() / 1000;
                String sign = MD5.getMD5String(XxBaseInfo.gAppKey + times);
                // The form body carries app, placement, agent, device and order details; oiM holds
                // the price and ext holds the same callbackInfo JSON that toPay later passes to
                // the SDK.
                String parameter = "appid=" + XxBaseInfo.gAppId + "&placeid=" + CommonFunctionUtils.getSiteId(activity) + "&agent_id=" + CommonFunctionUtils.getAgentId(XxBaseInfo.gContext) + "&version=2.0.6" + "&sign=" + sign
                        + "&time=" + times + "&sdkversion=2.0.6" + "&os=android"
                        + "&devicebrand=" + SystemUtil.getDeviceBrand()
                        + "&model=" + SystemUtil.getSystemModel()
                        + "&systemversion=" + SystemUtil.getSystemVersion()
                        + "&mnos=" + SystemUtil.getNetwordType(XxBaseInfo.gContext)
                        + "&mtype=" + XxBaseInfo.gChannelId
                        + "&oiM=" + payInfo.getPrice()
                        + "&ext=" + getExt(payInfo.getOrderID())
                        + "&order_id=" + payInfo.getOrderID()
                        + "&open_id=" + XXSDK.getInstance().getUser().getSdkUserID();
                Log.i("xinxin", "parameter : " + parameter);
                HttpUtility httpUtility = new HttpUtility();
                // Each order's own response travels in its message, so handleMessage sees it.
                HttpCallResult result = httpUtility.callHttpRequestAndResponse(GET_SIGN_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
                Log.i("xinxin", "result.result : " + result.result);
                // The order params travel in msg.obj with the response, so toPay gets the same
                // object whose fields were sent to the server.
                Message msg = handler.obtainMessage();
                msg.obj=new Object[]{payInfo, result};
                handler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    public void logout() {
        Log.i("xinxin", "s logout sdk");
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliNotInitException e) {
        } catch (AliLackActivityException e) {
        }
    }

    @Override
    public void exit() {
        Log.i("xinxin", "exit sdk");
        try {
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliNotInitException e) {
        } catch (AliLackActivityException e) {
        }
    }

    public void submitExtraData(XXUserExtraData xxextraData) {
        Log.i("xinxin", xxextraData.getDataType() + " start report");
        // Only data types 1 through 5 are submitted; any other type logs only the start line.
        if (xxextraData.getDataType() == 1|| xxextraData
                .getDataType() == 4
                || xxextraData.getDataType() == 5 
				||xxextraData.getDataType() == 2
                || xxextraData.getDataType() == 3) {
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("roleId", xxextraData.getRoleID());  
            sdkParams.put("roleName", xxextraData.getRoleName());      
            sdkParams.put("roleLevel", xxextraData.getRoleLevel());    
            // The create time is sent as a string.
            sdkParams.put("roleCTime",xxextraData.getRoleCreateTime()+"");
            sdkParams.put("zoneId", xxextraData.getServerID());   
            sdkParams.put("zoneName", xxextraData.getServerName());

            // All three exceptions are swallowed, so the success log below prints even when the
            // submission threw.
            try {
                UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
            } catch (IllegalArgumentException e) {
            } catch (AliNotInitException e) {
            } catch (AliLackActivityException e) {
            }
            Log.i("xinxin", xxextraData.getDataType() + " report success");
        }
    }

    /**
     * Handlers are matched by their Subscribe event numbers. Only the init, login, logout and exit
     * handlers call into BaseSdk; the others only log or do nothing.
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            Log.i("xinxin", "uc sdk init success");

            // initSucc moves state to StateInited, reports to XXSDK and replays any login
            // requested before init finished.
            Tsdk.this.initSucc();
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Log.i("xinxin", "uc sdk init failed:" + msg);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            Log.i("xinxin", "login success,sid:" + sid);
            // State is set before onLoginResult so isLogined is already true inside that call.
            Tsdk.this.loginSucc();

            XXSDK.getInstance().onLoginResult(Tsdk.this.getThirdLoginParam(sid));
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            Log.i("xinxin", "login failed:" + msg);
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // The order handlers only log; this receiver makes no paySucc, payFail or payCancel
            // call.
            if (orderInfo == null) {
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
            sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
            sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
            sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
            Log.i("xinxin", "callback orderInfo = " + sb);
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            if (orderInfo == null) {
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
            sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
            sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
            sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
            Log.i("xinxin", "支付界面关闭: callback orderInfo = " + sb);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            Tsdk.this.logoutSucc();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.i("xinxin", "logout failed");
        }

        @Subscribe(event = 15)
        private void onExitSucc() {
            Tsdk.this.exitSucc();

            // After the exit result is reported, the activity is finished and the process is
            // killed.
            Tsdk.this.activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 16)
        private void onExitCanceled() {
        }
    };
}
