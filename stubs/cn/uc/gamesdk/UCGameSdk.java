// Stand-in for the game platform SDK, which no registry serves: only what Tsdk calls. Results go
// out as events to the registered receivers' @Subscribe methods. It never reports a payment made.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    private static UCGameSdk sdk;
    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private boolean inited;
    /**
     * These public fields keep what the calls were given so that tests can read it; the platform
     * class has no such fields.
     */
    public SDKParams initParams;
    public final List<SDKParams> pays = new ArrayList<SDKParams>();
    public SDKParams roleParams;

    public static UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        initParams = params;
        // The result comes later, on the main thread; once inited, a new init reports nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            ParamInfo info = (ParamInfo) params.get("gameParams");
            if (info == null || info.getGameId() <= 0) {
                send(2, "invalid game id");
            } else if (!inited) {
                inited = true;
                send(1, null);
            }
        });
    }

    public void login(Activity activity, String arg) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // Login succeeds at once with a random UUID as the session id and shows no login screen,
        // unlike the platform SDK, which reports a session only after the user signs in.
        send(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, String arg) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(13, null);
    }

    public void exit(Activity activity, String arg) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(15, null);
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "amount", "cpOrderId", "accountId");
        if ("".equals(params.get("sign"))) {
            throw new IllegalArgumentException("empty sign");
        }
        pays.add(params);
        // The pay screen closes unpaid.
        send(8, new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"), 0, "none"));
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "roleId", "roleName", "roleLevel", "zoneId", "zoneName");
        roleParams = params;
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private void require(SDKParams params, String... keys) {
        for (String key : keys) {
            if (params.get(key) == null) {
                throw new IllegalArgumentException("missing " + key);
            }
        }
    }

    private void send(int event, Object arg) {
        for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, arg);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
