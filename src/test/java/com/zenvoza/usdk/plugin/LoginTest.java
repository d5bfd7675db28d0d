/*
 * Checks sign-in as the game sees it through told. Verified users get "appId_channelId" ids and
 * distinct tokens, and failures from the channel, the server or the network come back as
 * onLoginFailed. The plugin's onStop and onResume switch the float view off and on.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.sdk.YTSDKManager;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.api.ZenvoZaSDK;
import com.zenvoza.usdk.pay.SDKCore;

import org.junit.Test;

public class LoginTest extends PluginTestBase {
    @Test
    public void startThenEachAccountSignsIn() throws Exception {
        assertTrue(SDKCore.getPlugin() instanceof ZhuaYouPlugin);
        String[] tokens = new String[2];
        for (int i = 0; i < 2; i++) {
            String answer = login("u" + i, "t");
            UserInfo user = ZenvoZaSDK.getCurrentUser();
            // appId 1001 from PluginTestBase and channel id "u0" give "1001_u0".
            assertEquals("1001_u" + i, user.getUserId());
            assertEquals("login " + user.getUserId() + " " + user.getToken(), answer);
            assertTrue(YTSDKManager.getInstance(app).floatViewShown);
            tokens[i] = user.getToken();
        }
        assertNotEquals(tokens[0], tokens[1]);
    }

    @Test
    public void failuresReachTheGame() throws Exception {
        // A null account makes the channel report code -1 and "no account", which the game gets
        // joined as shown.
        assertEquals("login failed: -1,errorMsg:no account", login(null, null));
        assertEquals("login failed: user_token is empty", login("u1", ""));
        // Points HttpUtil at port 1, where nothing is expected to listen, so the post fails and
        // the game gets an empty message. The next test's start re-inits with serverUrl.
        SDKCore.init(app, 1001, "http://127.0.0.1:1", SDKCore.getListener());
        assertEquals("login failed: ", login("u1", "t"));
        assertNull(ZenvoZaSDK.getCurrentUser());
    }

    @Test
    public void resumeAndStopShowAndRemoveTheFloatView() throws Exception {
        login("u1", "t");
        SDKCore.getPlugin().onStop(activity);
        assertFalse(YTSDKManager.getInstance(app).floatViewShown);
        SDKCore.getPlugin().onResume(activity);
        assertTrue(YTSDKManager.getInstance(app).floatViewShown);
    }
}
