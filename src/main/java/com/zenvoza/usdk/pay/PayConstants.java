/*
 * CONFIG_DIR is built once, at class load, from the external storage root.
 */
package com.zenvoza.usdk.pay;

import android.os.Environment;

public class PayConstants {
    /** 本地覆盖文件所在目录 */
    public static final String CONFIG_DIR = Environment.getExternalStorageDirectory() + "/zenvoza/";
}
