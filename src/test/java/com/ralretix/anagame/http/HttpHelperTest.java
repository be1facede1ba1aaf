/*
 * Starts a JDK HttpServer on a free loopback port that echoes each request as path|body|token.
 * This shows how HttpHelper.post builds a request: the endpoint joined onto Constants.URL, the
 * params as a UTF-8 form body and the token as a header.
 */
package com.ralretix.anagame.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class HttpHelperTest {

    @Test
    public void postsFormAndTokenAndReturnsBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            byte[] answer = (exchange.getRequestURI().getPath() + "|" + body.toString("UTF-8") + "|"
                    + exchange.getRequestHeaders().getFirst("token")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String old = Constants.URL;
        try {
            Constants.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
            Map<String, String> params = new HashMap<>();
            params.put("loginname", "张 三&");
            // Worked example of form encoding: 张 becomes %E5%BC%A0, the space becomes +, 三 becomes
            // %E4%B8%89 and & becomes %26.
            assertEquals("/app/asp/nlogin|loginname=%E5%BC%A0+%E4%B8%89%26|tk",
                    HttpHelper.getInstance().post(null, Constants.login, params, "tk"));
            assertEquals("/app/asp/nlogout||", HttpHelper.getInstance().post(null, Constants.logout, null, ""));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so the connection fails; post is expected to return an
        // empty string rather than throw.
        assertEquals("", HttpHelper.getInstance().post(null, Constants.login, new HashMap<String, String>(), ""));
        Constants.URL = old;
    }
}
