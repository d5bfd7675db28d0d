// 替身: SDK服务器(登录校验与统一下单), 不是真实服务器. 在127.0.0.1的空闲端口上运行.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class SDKServer {
    /** 启动并返回地址 */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", SDKServer::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void answer(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        JSONObject out = new JSONObject();
        try {
            if (ex.getRequestURI().getPath().equals("/token")) {
                if (p.get("user_token").isEmpty()) out.put("msg", "user_token is empty");
                else out.put("success", true).put("token", Integer.toHexString((p.get("appid") + ":" + p.get("userid")).hashCode()));
            } else if (p.get("money").equals("0") || p.get("outorderid").isEmpty()) {
                out.put("msg", "bad order");
            } else {
                out.put("success", true).put("flagMsg", "normal").put("payData", new JSONObject().put("money", Integer.parseInt(p.get("money")) / 100)
                        .put("roleid", p.get("roleid")).put("serverid", p.get("serverid")).put("productname", p.get("ext1"))
                        .put("productdesc", p.get("ext2")).put("attach", p.get("outorderid")).toString());
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] b = out.toString().getBytes("UTF-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
