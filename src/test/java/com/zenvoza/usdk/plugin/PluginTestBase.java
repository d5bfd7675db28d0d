/*
 * Starts the SDK the way a game would for each test, with one local server, appId 1001 and a
 * listener that writes every callback into told. Tests then wait with await until the expected
 * lines appear.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.game.sdk.YTSDKManager;
import com.zenvoza.usdk.api.SDKListener;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.pay.SDKCore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.SDKServer;

/** 像游戏一样启动SDK: 服务器替身, init, Activity; 记下游戏收到的回调. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    static String serverUrl;
    final List<String> told = new ArrayList<>();
    Application app;
    Activity activity;

    @Before
    public void start() throws Exception {
        // Started only when no earlier test has set serverUrl, so tests share one server.
        if (serverUrl == null) serverUrl = SDKServer.start();
        app = RuntimeEnvironment.getApplication();
        // Each callback becomes a line in told, in exactly the format the tests compare.
        SDKCore.init(app, 1001, serverUrl, new SDKListener() {
            public void onLoginSuccess(UserInfo u) { tell("login " + u.getUserId() + " " + u.getToken()); }

            public void onLoginFailed(String msg) { tell("login failed: " + msg); }

            public void onPaySuccess(String orderId) { tell("paid " + orderId); }

            public void onPayFailed(String orderId, String msg) { tell("pay failed " + orderId + ": " + msg); }
        });
        // setup() takes the Activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    void tell(String s) {
        System.out.println("game told: " + s);
        told.add(s);
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Checks done first, then fails after 5000 ms. Idling the main looper runs the runnables
        // posted by the notify methods, which Robolectric holds until the looper is idled, and the
        // 10 ms sleep leaves time for other threads.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives the shared YTSDKManager the account to sign in with, then returns the first callback
     * after login.
     */
    String login(String memId, String token) throws InterruptedException {
        YTSDKManager.getInstance(app).setAccount(memId, token);
        int n = told.size();
        SDKCore.getPlugin().login(activity);
        await(() -> told.size() > n);
        return told.get(n);
    }
}
