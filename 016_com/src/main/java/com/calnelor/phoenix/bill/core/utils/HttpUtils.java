package com.calnelor.phoenix.bill.core.utils;

import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.janus.message.sdk.request.PubRequest;
import com.calnelor.janus.message.sdk.response.PubResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP calls to services outside the Feign clients: GET, JSON POST and PUT, the integration
 * gateway's headers and a post to the message bus.
 */
public class HttpUtils {

    /**
     * GETs the url with the params added to its query (URL-encoded when encode is set, else as given
     * with non-ASCII characters percent-encoded) and the
     * headers set, and answers the body; a status of 400 or more is an IOException.
     */
    public static String doGet(String url, Map<String, String> params, boolean encode, Map<String, String> headers)
            throws IOException {
        return send("GET", withQuery(url, params, encode), null, headers);
    }

    /**
     * POSTs the JSON body to the url with the headers set, and answers the body.
     */
    public static String doPostJson(String url, String json, Map<String, String> headers) throws IOException {
        return send("POST", url, json, headers);
    }

    /**
     * POSTs the JSON body to the url with the params added to its query, and answers the body.
     */
    public static String doPostJson(String url, String json, Map<String, String> headers, Map<String, String> params)
            throws IOException {
        return send("POST", withQuery(url, params, true), json, headers);
    }

    /**
     * PUTs the JSON body to the url with the params added to its query, and answers the body.
     */
    public static String doPutHttpRequest(String url, String json, Map<String, String> headers, Map<String, String> params)
            throws IOException {
        return send("PUT", withQuery(url, params, true), json, headers);
    }

    /**
     * Adds the integration gateway's headers: the action called, the authentication and the
     * HTTP method.
     */
    public static void pack(Map<String, String> headers, String action, String authentication, String method) {
        headers.put("action", action);
        headers.put("authentication", authentication);
        headers.put("method", method);
    }

    /**
     * Publishes the request on the message bus at url with its token.
     */
    public static PubResponse postMbBus(String url, String token, PubRequest request) {
        return MBClient.getInstance(url, token).pub(request);
    }

    private static String withQuery(String url, Map<String, String> params, boolean encode) throws IOException {
        StringBuilder target = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            char separator = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                String value = param.getValue() == null ? "" : param.getValue();
                target.append(separator).append(param.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(value, StandardCharsets.UTF_8.name()) : ascii(value));
                separator = '&';
            }
        }
        return target.toString();
    }

    /** A value as given, with only its non-ASCII and illegal characters percent-encoded, so the URL can be sent. */
    private static String ascii(String value) throws IOException {
        try {
            return new URI(null, null, value, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static String send(String method, String url, String body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            if (headers != null) {
                headers.forEach(connection::setRequestProperty);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException(method + " " + url + " answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
