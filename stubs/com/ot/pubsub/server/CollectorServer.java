// Stands in for the PubSub collector server (token and event upload endpoints), which can't be had here:
// a small HTTP server on this machine's loopback that answers from its own state.
package com.ot.pubsub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POST /api/v1/token issues a token {"token", "timestamp" (ms), "expires_in" (s)}; POST
 * /api/v1/publish takes {"projectId", "topic", "messages": [...]} with "Authorization: Bearer
 * token" and keeps each message (with projectId and topic) when the token is one it issued and
 * still lives, else answers 401. While failing is set every request gets 500.
 */
public final class CollectorServer {
    public volatile boolean failing;
    /** Lifetime given to new tokens, in seconds. */
    public volatile long tokenLifetimeSeconds = 3600;
    public final AtomicInteger tokenRequests = new AtomicInteger();
    public final AtomicInteger publishRequests = new AtomicInteger();
    private final List<JSONObject> received = new ArrayList<>();
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts on a free loopback port; returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/token", this::token);
        server.createContext("/api/v1/publish", this::publish);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Ends every issued token, as the server's expiry would. */
    public void expireTokens() {
        tokenExpiry.clear();
    }

    public synchronized List<JSONObject> received() {
        return new ArrayList<>(received);
    }

    private void token(HttpExchange exchange) throws IOException {
        tokenRequests.incrementAndGet();
        read(exchange);
        if (failing) {
            answer(exchange, 500, "{}");
            return;
        }
        long now = System.currentTimeMillis();
        String token = UUID.randomUUID().toString();
        tokenExpiry.put(token, now + tokenLifetimeSeconds * 1000);
        answer(exchange, 200, "{\"token\":\"" + token + "\",\"timestamp\":" + now + ",\"expires_in\":"
                + tokenLifetimeSeconds + "}");
    }

    private void publish(HttpExchange exchange) throws IOException {
        publishRequests.incrementAndGet();
        String body = read(exchange);
        if (failing) {
            answer(exchange, 500, "{}");
            return;
        }
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        Long expiry = tokenExpiry.get(auth.replaceFirst("^Bearer ", ""));
        if (expiry == null || expiry < System.currentTimeMillis()) {
            answer(exchange, 401, "{\"error\":\"token\"}");
            return;
        }
        try {
            JSONObject batch = new JSONObject(body);
            JSONArray messages = batch.getJSONArray("messages");
            synchronized (this) {
                for (int i = 0; i < messages.length(); i++) {
                    received.add(messages.getJSONObject(i).put("projectId", batch.getString("projectId"))
                            .put("topic", batch.getString("topic")));
                }
            }
            answer(exchange, 200, "{\"code\":0}");
        } catch (Exception e) {
            answer(exchange, 400, "{\"error\":\"body\"}");
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
