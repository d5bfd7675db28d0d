/*
 * Reads the signed-in user from SDKCore's plugin, so SDKCore.init must run first.
 */
package com.zenvoza.usdk.api;

import com.zenvoza.usdk.pay.SDKCore;

public class ZenvoZaSDK {
    /** 当前登录的玩家, 未登录时为null */
    public static UserInfo getCurrentUser() {
        return SDKCore.getPlugin().getCurrentUser();
    }
}
