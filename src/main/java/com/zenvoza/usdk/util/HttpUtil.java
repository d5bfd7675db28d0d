/*
 * Form-encodes params, POSTs them to SDKCore's server address plus path, and parses the whole
 * reply as one JSON object; any failure is logged and turned into null.
 */
package com.zenvoza.usdk.util;

import com.zenvoza.usdk.pay.SDKCore;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class HttpUtil {
    /** 表单POST到SDK服务器, 返回JSON, 失败时为null */
    public static JSONObject post(String path, Map<String, Object> params) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Null values are sent as empty strings.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue().toString(), "UTF-8")).append('&');
            }
            // The path is appended directly, so it must start with '/'. This blocking call must
            // run off Android's main thread, where it would throw and give null.
            HttpURLConnection conn = (HttpURLConnection) new URL(SDKCore.getServerUrl() + path).openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(sb.toString().getBytes("UTF-8"));
            // "\\A" makes Scanner read the whole stream as one token; an empty reply or an error
            // status throws and gives null.
            return new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            LogUtil.log("--post " + path + " failed: " + e);
            return null;
        }
    }
}
