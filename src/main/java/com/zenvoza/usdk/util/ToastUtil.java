/*
 * Shows a short toast on SDKCore's application context; Android requires the calling thread to
 * have a Looper.
 */
package com.zenvoza.usdk.util;

import android.widget.Toast;

import com.zenvoza.usdk.pay.SDKCore;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(SDKCore.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
