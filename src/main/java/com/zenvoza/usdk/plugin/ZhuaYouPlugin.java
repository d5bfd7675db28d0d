/*
 * Adapts a third-party game SDK to AbsSDKPlugin. The first login() gets the SDK manager and sets
 * the portrait flag from the orientation, then each login shows the SDK login UI. A successful
 * login is verified on a new thread through tokenVerify, which sets the current user, reports
 * success and shows the floating view on the UI thread. pay() reads order fields from the server
 * pay data JSON and opens the SDK pay screen, forwarding its result to notifyPaySuccess or
 * notifyPayFailed. Once the manager exists, the floating view is shown in onResume and removed in
 * onStop.
 */
package com.zenvoza.usdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 首次登录时初始化SDK. onResume->showFloat, onStop->removeFloat.
 */
public class ZhuaYouPlugin extends AbsSDKPlugin {
    /**
     * Null until the first login(); onResume, onStop and pay skip SDK calls while it is null.
     */
    YTSDKManager sdkManager;
    private boolean isInited;

    public ZhuaYouPlugin(Context context) {
        super(context);
    }

    @Override
    public void onApplicationCreate(Application app) {
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (sdkManager != null) {
            sdkManager.showFloatView();
        }
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        if (sdkManager != null) {
            sdkManager.removeFloatView();
        }
    }

    @Override
    public void login(final Activity activity) {
        // Gets the manager and sets the orientation only on the first login; later logins reuse
        // them.
        if (!isInited) {
            sdkManager = YTSDKManager.getInstance(getContext().getApplicationContext());
            // Sends 1 for portrait and 0 for any other orientation.
            sdkManager.setIsPortrait(getOrientation() == Configuration.ORIENTATION_PORTRAIT ? 1 : 0);
            isInited = true;
        }
        doSDKLogin(activity);
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        // Does nothing, and fires no callback, when the server pay data is empty or the SDK is not
        // yet initialized.
        String serverPayData = payParams.getServerPayData();
        if (!TextUtils.isEmpty(serverPayData)) {
            if (sdkManager != null) {
                try {
                    JSONObject job = new JSONObject(serverPayData);

                    // Missing fields default to empty strings and money to "0"; money is passed on
                    // as a string.
                    String money = job.optString("money", "0");
                    String roleid = job.optString("roleid", "");
                    String serverid = job.optString("serverid", "");
                    String productname = job.optString("productname", "");
                    String productdesc = job.optString("productdesc", "");
                    String attach = job.optString("attach", "");
                    sdkManager.showPay(activity, roleid, money, serverid, productname, productdesc, "", attach, new OnPaymentListener() {

                        @Override
                        public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                            notifyPaySuccess();
                        }

                        @Override
                        public void paymentError(PaymentErrorMsg msg) {
                            notifyPayFailed(msg != null && !TextUtils.isEmpty(msg.msg) ? msg.msg : "");
                        }
                    });
                } catch (Exception e) {
                    // A JSON parse or SDK call failure is reported as a pay failure.
                    e.printStackTrace();
                    notifyPayFailed("");
                }
            }

        }
    }

    private void doSDKLogin(final Activity activity) {
        sdkManager.showLogin(activity, true, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallback) {
                // The member id and token from the SDK are passed to tokenCheck, which verifies
                // them off the callback thread.
                tokenCheck(activity, logincallback.mem_id, logincallback.user_token);//在子线程校验token
            }

            @Override
            public void loginError(LoginErrorMsg errorMsg) {
                //Login授权时有错误
                String msg = "";
                if (errorMsg != null) {
                    // The failure message joins the SDK error code and its message.
                    msg = "" + errorMsg.code + ",errorMsg:" + errorMsg.msg;
                }
                notifyLoginFailed(msg);
            }
        });
    }

    /**
     * Every path reports exactly one login result: failure on a null response, on an unsuccessful
     * response with its message, or on an exception, and success otherwise.
     */
    private void tokenCheck(final Activity activity, final String memId, final String userToken) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The same derived user id is used for the token request and for the resulting
                    // UserInfo.
                    String userid = createUSDKUserId(memId);
                    Hashtable<String, Object> params = new Hashtable<String, Object>();
                    params.put("", memId);
                    params.put("user_token", userToken);

                    TokenVerifyResponse resp = tokenVerify(activity, userid, params);
                    if (resp == null) {
                        notifyLoginFailed("");
                    } else if (resp.isSuccess()) {
                        UserInfo ui = new UserInfo(userid, resp.uSdkToken);
                        setCurrentUser(ui);
                        notifyLoginSuccess(ui);

                        // Posted to the UI thread because this code runs on the background
                        // verification thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                sdkManager.showFloatView();
                            }
                        });

                    } else
                        notifyLoginFailed(resp.getRespMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoginFailed("");
                }
            }
        }).start();
    }
}
