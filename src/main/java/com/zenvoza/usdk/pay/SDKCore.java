/*
 * Static hub set up by init. It keeps the Application, app id, server address and game listener,
 * and always installs a ZhuaYouPlugin; other classes reach all of these through the getters.
 * Before init the getters return null or 0. Calling init again replaces the plugin and drops its
 * signed-in user, which LoginTest does to point at a server that cannot be reached.
 */
package com.zenvoza.usdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zenvoza.usdk.api.SDKListener;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.zenvoza.usdk.plugin.ZhuaYouPlugin;

/**
 * SDK入口: 游戏在Application.onCreate中调用init.
 */
public class SDKCore {
    private static Application app;
    private static long appId;
    private static String serverUrl;
    private static SDKListener listener;
    private static AbsSDKPlugin plugin;
    private static Activity activity;

    public static void init(Application app, long appId, String serverUrl, SDKListener listener) {
        SDKCore.app = app;
        SDKCore.appId = appId;
        SDKCore.serverUrl = serverUrl;
        SDKCore.listener = listener;
        // The fields are set before the plugin is built, so onApplicationCreate can already read
        // them.
        plugin = new ZhuaYouPlugin(app);
        plugin.onApplicationCreate(app);
    }

    public static AbsSDKPlugin getPlugin() {
        return plugin;
    }

    public static long getAppId() {
        return appId;
    }

    public static Context getContext() {
        return app;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static SDKListener getListener() {
        return listener;
    }

    public static void setActivity(Activity activity) {
        SDKCore.activity = activity;
    }
}
