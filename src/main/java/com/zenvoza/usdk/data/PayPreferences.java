/*
 * Keeps the last chosen pay type in the "usdk_pay" preferences through a lazily made singleton;
 * PayUtil.startPayWithType writes it.
 */
package com.zenvoza.usdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvoza.usdk.pay.SDKCore;

/**
 * 上次支付方式, 没有时为-1.
 */
public class PayPreferences {
    private static final String KEY_LAST_PAY_TYPE = "last_pay_type";
    private static PayPreferences instance;

    public static synchronized PayPreferences getInstance() {
        if (instance == null) {
            instance = new PayPreferences();
        }
        return instance;
    }

    /**
     * Fetched from SDKCore's context on each call, so SDKCore.init must have run first.
     */
    private SharedPreferences prefs() {
        return SDKCore.getContext().getSharedPreferences("usdk_pay", Context.MODE_PRIVATE);
    }

    public int getLastPayType() {
        return prefs().getInt(KEY_LAST_PAY_TYPE, -1);
    }

    public void setLastPayType(int type) {
        // apply saves to disk in the background, but the new value can be read at once.
        prefs().edit().putInt(KEY_LAST_PAY_TYPE, type).apply();
    }
}
