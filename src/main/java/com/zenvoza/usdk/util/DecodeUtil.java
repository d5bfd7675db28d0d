/*
 * Pass-through: a null argument comes back as null.
 */
package com.zenvoza.usdk.util;

public class DecodeUtil {
    /** 原样返回: 不解码隐藏的字符串 */
    public static String decode(String s) {
        return s;
    }
}
