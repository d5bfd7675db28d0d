/*
 * Sends one order to the SDK server's /order path and wraps the JSON answer as a PayResponse, or
 * returns null when the post fails.
 */
package com.zenvoza.usdk.task;

import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.zenvoza.usdk.util.HttpUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一下单.
 */
public class PayOrderTask {
    public AbsSDKPlugin.PayResponse createOrder(String userid, long appid, int money, String outorderid, String serverid, String role,
                                                String ext1, String ext2, int lastPayType, int isAliPayInstall, int isWeChatInstall) {
        // Keys use the server's names, so roleid comes from role. Through HttpUtil, ints travel as
        // decimal text and null strings as empty ones.
        Map<String, Object> p = new HashMap<>();
        p.put("userid", userid);
        p.put("appid", appid);
        p.put("money", money);
        p.put("outorderid", outorderid);
        p.put("serverid", serverid);
        p.put("roleid", role);
        p.put("ext1", ext1);
        p.put("ext2", ext2);
        p.put("lastpaytype", lastPayType);
        p.put("alipay", isAliPayInstall);
        p.put("wechat", isWeChatInstall);
        JSONObject obj = HttpUtil.post("/order", p);
        return obj == null ? null : new AbsSDKPlugin.PayResponse(obj);
    }
}
