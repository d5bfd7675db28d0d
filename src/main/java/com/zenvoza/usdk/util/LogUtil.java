/*
 * Writes debug lines to logcat under the tag "USDK".
 */
package com.zenvoza.usdk.util;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.d("USDK", msg);
    }
}
