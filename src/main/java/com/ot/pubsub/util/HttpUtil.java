/*
 * Sends form-encoded POST requests and reads their answers. request encodes the params into a
 * form, puts the host in front of a relative url and passes the bytes to post. post opens the
 * connection, writes the body and reads the answer text from the input stream, or from the error
 * stream for codes of 400 and up. request turns any exception into a logged warning and a null
 * result, while post passes exceptions on to its caller. No state is kept between calls.
 */
package com.ot.pubsub.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The SDK's HTTP requests. */
public final class HttpUtil {
    private HttpUtil() {
    }

    /**
     * POSTs params form-encoded to url; a url without a host (no region host known) goes to the
     * project's own host. Returns the body of a 2xx answer, else null.
     */
    public static String request(String host, Map<String, String> params, String url) {
        StringBuilder form = new StringBuilder();
        try {
            // Each key and value is URL-encoded as UTF-8 and the pairs are joined with '&', in the
            // map's iteration order. For example, {a: "x y", b: "1"} gives a=x+y&b=1.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // Only a url that starts with '/' gets the host in front. With an empty host the url
            // is passed on unchanged, and new URL then throws for the missing protocol, so the
            // catch returns null.
            if (url.startsWith("/") && !TextUtils.isEmpty(host)) {
                url = host + url;
            }
            Map.Entry<Integer, String> answer = post(url, "application/x-www-form-urlencoded", null,
                    form.toString().getBytes(StandardCharsets.UTF_8));
            // Integer division keeps only the hundreds digit. 204 / 100 is 2, so the body is
            // returned, while 404 / 100 is 4 and gives null.
            return answer.getKey() / 100 == 2 ? answer.getValue() : null;
        } catch (Exception e) {
            LogUtil.h("HttpUtil", "request " + url + " failed: " + e);
            return null;
        }
    }

    /** POSTs body; returns the status code and the body text. Throws on a transport failure. */
    public static Map.Entry<Integer, String> post(String url, String contentType, String token, byte[] body)
            throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(15_000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            if (!TextUtils.isEmpty(token)) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // getErrorStream can return null when the server sent no error body, which is why in
            // is checked before reading.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    // The loop reads until read returns -1 at the end of the stream, writing each
                    // chunk of up to 4096 bytes.
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                }
            }
            // The bytes are decoded as UTF-8 whatever charset the response declares.
            return new java.util.AbstractMap.SimpleEntry<>(code, text.toString("UTF-8"));
        } finally {
            // disconnect runs even when writing the body or reading the answer throws.
            connection.disconnect();
        }
    }
}
