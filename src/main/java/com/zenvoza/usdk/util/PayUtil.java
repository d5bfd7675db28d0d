/*
 * Pay helpers: they check whether an app is installed, hand a payment to SDKCore's plugin, and
 * remember the chosen pay type before paying.
 */
package com.zenvoza.usdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.zenvoza.usdk.data.PayPreferences;
import com.zenvoza.usdk.pay.SDKCore;

public class PayUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags of 0 ask for no extra package details; a missing package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 插件自行下单时为true; 现有插件都走统一下单 */
    public static boolean isPluginPay(AbsSDKPlugin plugin) {
        return false;
    }

    public static void startPay(Activity activity, PayParams payParams) {
        SDKCore.getPlugin().pay(activity, payParams);
    }

    /** 记住本次支付方式, 再调起支付 */
    public static void startPayWithType(Activity activity, PayParams payParams, int payType) {
        // The type is saved before the plugin is called, so it stays even when that payment fails.
        PayPreferences.getInstance().setLastPayType(payType);
        startPay(activity, payParams);
    }
}
