/*
 * Base for channel plugins, which implement onApplicationCreate, login and pay. It holds the
 * context and the signed-in user, checks channel tokens with the SDK server through HttpUtil, and
 * wraps the JSON answers. The notify methods post to the main looper. The listener, and
 * PayHelper's order id for payments, are read when the posted runnable runs, not when notify is
 * called.
 */
package com.zenvoza.usdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.pay.PayHelper;
import com.zenvoza.usdk.pay.SDKCore;
import com.zenvoza.usdk.util.HttpUtil;

import org.json.JSONObject;

import java.util.Hashtable;

/**
 * 渠道插件基类: 回调游戏时切到主线程.
 */
public abstract class AbsSDKPlugin {
    private final Context context;
    /**
     * Bound to the main looper when the plugin is built, so posting works from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UserInfo currentUser;

    public AbsSDKPlugin(Context context) {
        this.context = context;
    }

    public abstract void onApplicationCreate(Application app);

    public abstract void login(Activity activity);

    public abstract void pay(Activity activity, PayParams payParams);

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    /** 插件自己的支付信息, 没有时统一下单 */
    public PayResponse requestPayData(PayParams payParams) {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public String createUSDKUserId(String channelUserId) {
        // With appId 1001 and channel id "u0" this gives "1001_u0", as LoginTest expects.
        return SDKCore.getAppId() + "_" + channelUserId;
    }

    /** 向SDK服务器校验渠道token, 连不上时返回null */
    public TokenVerifyResponse tokenVerify(Activity activity, String userid, Hashtable<String, Object> params) {
        // Copies params so the caller's table stays as it was; appid and userid then replace any
        // entries of the same name. Hashtable rejects null values, so a null userid throws
        // NullPointerException.
        Hashtable<String, Object> p = new Hashtable<>(params);
        p.put("appid", SDKCore.getAppId());
        p.put("userid", userid);
        JSONObject obj = HttpUtil.post("/token", p);
        // Null means the post failed. An answer without success still yields a response, so
        // callers must check isSuccess.
        return obj == null ? null : new TokenVerifyResponse(obj);
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public void runOnUiThread(Runnable r) {
        // Always queues, even when called on the main thread, so the callback runs later rather
        // than inside the caller.
        mainHandler.post(r);
    }

    public void notifyLoginSuccess(final UserInfo user) {
        runOnUiThread(() -> SDKCore.getListener().onLoginSuccess(user));
    }

    public void notifyLoginFailed(final String msg) {
        runOnUiThread(() -> SDKCore.getListener().onLoginFailed(msg));
    }

    public void notifyPaySuccess() {
        runOnUiThread(() -> SDKCore.getListener().onPaySuccess(PayHelper.getInstance().getOrderId()));
    }

    public void notifyPayFailed(final String msg) {
        runOnUiThread(() -> SDKCore.getListener().onPayFailed(PayHelper.getInstance().getOrderId(), msg));
    }

    public static class TokenVerifyResponse {
        public String uSdkToken;
        private final JSONObject obj;

        public TokenVerifyResponse(JSONObject obj) {
            this.obj = obj;
            uSdkToken = obj.optString("token");
        }

        public boolean isSuccess() {
            // False when the key is missing or not a boolean, so an answer carrying only msg
            // counts as a failure.
            return obj.optBoolean("success");
        }

        public String getRespMsg() {
            return obj.optString("msg");
        }
    }

    public static class PayResponse {
        private final JSONObject obj;

        public PayResponse(JSONObject obj) {
            this.obj = obj;
        }

        public boolean isSuccess() {
            return obj.optBoolean("success");
        }

        public String getPayData() {
            return obj.optString("payData");
        }

        public String getFlagMsg() {
            return obj.optString("flagMsg");
        }
    }
}
