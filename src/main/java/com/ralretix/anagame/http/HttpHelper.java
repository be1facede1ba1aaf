/*
 * Builds a URL-encoded form body from a map and sends it by POST to a path appended to
 * Constants.URL, with a token header. It then reads the whole reply as UTF-8 text. One shared
 * instance serves all callers and keeps no per-call state; each call opens and disconnects its own
 * connection.
 */
package com.ralretix.anagame.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form fields to the app's server and gives back the answer's body, or "" when the call fails.
 * Callers call it on their own threads.
 */
public class HttpHelper {

    /**
     * In milliseconds, applied separately to connecting and to each read, so a slow reply can take
     * longer than 15 seconds in total.
     */
    private static final int TIMEOUT = 15000;

    private static final HttpHelper instance = new HttpHelper();

    public static HttpHelper getInstance() {
        return instance;
    }

    public String post(Context context, String path, Map<String, String> params, String token) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Pairs are joined with '&' in the map's iteration order. For example, a=1
                    // followed by b=x y gives a=1&b=x+y, since URLEncoder turns spaces into '+'.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // A null value is sent as empty, giving b=. A null key makes encode throw, and
                    // the call returns "".
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            connection = (HttpURLConnection) new URL(Constants.URL + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("token", token == null ? "" : token);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, returns "" without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
