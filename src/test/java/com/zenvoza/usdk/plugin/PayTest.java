/*
 * Pays after a sign-in, with the plugin's sdkManager swapped for a subclass that records showPay
 * calls and can answer paid. The tests check what reaches the channel, what the game is told, and
 * the progress dialog. They also check that refused orders only toast and do not block later ones.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.game.sdk.YTSDKManager;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.pay.PayHelper;
import com.zenvoza.usdk.pay.SDKCore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PayTest extends PluginTestBase {
    // 只在测试里: 记下showPay的参数, paid时回答已支付
    final List<String> pays = new ArrayList<>();
    /**
     * When set, showPay reports success at once; otherwise YTSDKManager.showPay answers "unpaid".
     */
    boolean paid;

    @Before
    public void signIn() throws Exception {
        // Signing in comes first, because the subclass is a new instance, not the getInstance one
        // that was given the account.
        login("u1", "t");
        ((ZhuaYouPlugin) SDKCore.getPlugin()).sdkManager = new YTSDKManager() {
            @Override
            public void showPay(Activity a, String roleid, String money, String serverid, String name, String desc, String extra, String attach, OnPaymentListener l) {
                // attach carries the order id, so o1 at price 6 is recorded as "r1 6 s1 o1".
                pays.add(roleid + " " + money + " " + serverid + " " + attach);
                if (paid) l.paymentSuccess(new PaymentCallbackInfo());
                else super.showPay(a, roleid, money, serverid, name, desc, extra, attach, l);
            }
        };
    }

    void pay(String orderId, int price, String roleId) {
        PayParams p = new PayParams();
        p.setOrderId(orderId);
        p.setPrice(price);
        p.setRoleId(roleId);
        p.setServerId("s1");
        PayHelper.getInstance().pay(activity, p);
    }

    String answer(String orderId, int price, String roleId) throws InterruptedException {
        // Taking the size before paying makes told.get(n) the first callback after this pay.
        int n = told.size();
        pay(orderId, price, roleId);
        await(() -> told.size() > n);
        return told.get(n);
    }

    @Test
    public void ordersReachTheChannelAndComeBackUnpaid() throws Exception {
        assertEquals("pay failed o1: unpaid", answer("o1", 6, "r1"));
        assertEquals("pay failed o2: unpaid", answer("o2", 30, "r2"));
        assertEquals("[r1 6 s1 o1, r2 30 s1 o2]", pays.toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        assertFalse(progress.isShowing());
    }

    @Test
    public void paidOrderReachesTheGame() throws Exception {
        paid = true;
        assertEquals("paid o3", answer("o3", 6, "r1"));
    }

    @Test
    public void refusedOrdersToastAndLeaveRoomForTheNext() throws Exception {
        pay("", 6, "r1");
        assertEquals("充值订单号不能为空哦.", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        pay("o4", 0, "r1");
        await(() -> ShadowToast.shownToastCount() > toasts);
        // o5 and o6 come straight after each other. The test expects just one more toast and one
        // recorded showPay, so one of them is refused while the other is in flight.
        pay("o5", 6, "r1");
        pay("o6", 6, "r1");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // told[0] is the login answer, so this waits for the accepted order's result.
        await(() -> told.size() > 1);
        assertEquals(1, pays.size());
        assertTrue(told.get(1).endsWith(": unpaid"));
    }
}
