/*
 * Sends one form-encoded request with a 10-second connect timeout and a 10-second read timeout. It
 * returns the body decoded with the same encoding the request was written in. Any IOException is
 * logged and leaves the result empty, including the one getInputStream throws for an error status.
 */
package com.zennolio.gamesdk.net.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtility {

    public enum HttpMethod {
        POST
    }

    /**
     * Sends parameter as a form body in the given encoding; result is the response body, or ""
     * on a failure, never null.
     */
    public HttpCallResult callHttpRequestAndResponse(String url, String encoding, String parameter,
                                                     HttpMethod method) {
        HttpCallResult callResult = new HttpCallResult();
        callResult.result = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // HttpMethod has only POST, so every call posts.
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            // An unknown encoding name throws UnsupportedEncodingException, which is an
            // IOException, so it also ends in an empty result.
            out.write(parameter.getBytes(encoding));
            out.close();
            InputStream in = conn.getInputStream();
            callResult.result = new String(in.readAllBytes(), encoding);
            in.close();
            conn.disconnect();
        } catch (IOException e) {
            Log.i("xinxin", "http request failed: " + e);
        }
        return callResult;
    }
}
