/*
 * AbsSDKPlugin's notify methods post these calls to the main looper, and the pay calls get
 * PayHelper's current order id.
 */
package com.zenvoza.usdk.api;

/**
 * 游戏接收SDK结果的回调, 均在主线程.
 */
public interface SDKListener {
    void onLoginSuccess(UserInfo user);

    void onLoginFailed(String msg);

    void onPaySuccess(String orderId);

    void onPayFailed(String orderId, String msg);
}
