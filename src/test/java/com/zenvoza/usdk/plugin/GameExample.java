/*
 * Sample run: sign in, then pay one order at price 6 and wait for the game's second callback.
 */
package com.zenvoza.usdk.plugin;

import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.pay.PayHelper;

import org.junit.Test;

/** 示例: mvn test -Dtest=GameExample. 启动在PluginTestBase, 打印游戏收到的回调. */
public class GameExample extends PluginTestBase {
    @Test
    public void signInAndPay() throws Exception {
        login("player1", "channel-token");
        PayParams params = new PayParams();
        params.setOrderId("order-1");
        params.setPrice(6);
        params.setServerId("s1");
        params.setRoleId("hero");
        PayHelper.getInstance().pay(activity, params);
        // told holds the login answer first, so a size above 1 means the pay result has arrived.
        await(() -> told.size() > 1);
    }
}
