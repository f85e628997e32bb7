// Stand-in for the maker's janus message-bus SDK (not served): client that publishes, pulls and acknowledges messages over HTTP, written from its callers.
package com.calnelor.janus.message.sdk;

import com.alibaba.fastjson.JSON;
import com.calnelor.janus.message.sdk.core.AbsMbResponse;
import com.calnelor.janus.message.sdk.request.AckRequest;
import com.calnelor.janus.message.sdk.request.PubRequest;
import com.calnelor.janus.message.sdk.response.AckResponse;
import com.calnelor.janus.message.sdk.response.PubResponse;
import com.calnelor.janus.message.sdk.response.SubResponse;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One client per bus url and token. Every call is a JSON POST to url + "/pub", "/sub" or "/ack"
 * carrying the token in the "token" header. A transport failure throws; an answer other than 2xx
 * comes back as an unsuccessful response whose error holds the status and body.
 */
public class MBClient {

    private static final Map<String, MBClient> INSTANCES = new ConcurrentHashMap<>();

    private final String url;

    private final String token;

    private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    protected MBClient(String url, String token) {
        this.url = url == null ? "" : url.replaceAll("/+$", "");
        this.token = token;
    }

    public static MBClient getInstance(String url, String token) {
        return INSTANCES.computeIfAbsent(url + "\n" + token, key -> new MBClient(url, token));
    }

    public PubResponse pub(PubRequest request) {
        return post("/pub", request, PubResponse.class);
    }

    /**
     * Pulls the next batch of messages for this client's subscription.
     */
    public SubResponse sub() {
        return post("/sub", null, SubResponse.class);
    }

    public AckResponse ack(AckRequest request) {
        return post("/ack", request, AckResponse.class);
    }

    private <T extends AbsMbResponse> T post(String path, Object body, Class<T> type) {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url + path))
                .timeout(Duration.ofSeconds(60))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body == null ? "{}" : JSON.toJSONString(body), StandardCharsets.UTF_8));
        if (token != null) {
            builder.header("token", token);
        }
        HttpResponse<String> response;
        try {
            response = httpClient.send(builder.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("message bus " + path + " failed: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("message bus " + path + " interrupted", e);
        }
        if (response.statusCode() / 100 != 2) {
            T failed;
            try {
                failed = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            failed.setSuccess(false);
            failed.setError("HTTP " + response.statusCode() + ": " + response.body());
            return failed;
        }
        return JSON.parseObject(response.body(), type);
    }
}
