// 替身: 渠道登录与支付SDK, 不是真实SDK. 登录给出run设置的账号, 支付总是回答未支付.
package com.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentErrorMsg;

public class YTSDKManager {
    private static YTSDKManager instance;
    private String memId;
    private String userToken;
    public boolean floatViewShown;

    protected YTSDKManager() {
    }

    public static synchronized YTSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new YTSDKManager();
        }
        return instance;
    }

    /** memId为null时登录失败 */
    public void setAccount(String memId, String userToken) {
        this.memId = memId;
        this.userToken = userToken;
    }

    public void setIsPortrait(int portrait) {
    }

    public void showLogin(Activity activity, boolean autoLogin, OnLoginListener listener) {
        if (memId == null) listener.loginError(new LoginErrorMsg(-1, "no account"));
        else listener.loginSuccess(new LogincallBack(memId, userToken));
    }

    public void showPay(Activity activity, String roleid, String money, String serverid, String productname,
                        String productdesc, String extra, String attach, OnPaymentListener listener) {
        listener.paymentError(new PaymentErrorMsg("unpaid"));
    }

    public void showFloatView() {
        floatViewShown = true;
    }

    public void removeFloatView() {
        floatViewShown = false;
    }
}
