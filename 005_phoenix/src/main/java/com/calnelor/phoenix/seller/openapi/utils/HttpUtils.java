package com.calnelor.phoenix.seller.openapi.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP calls to services outside the Feign clients.
 */
public class HttpUtils {

    /**
     * GETs the url with the params added to its query (URL-encoded when encode is set) and the
     * headers set, and answers the body; a status of 400 or more is an IOException.
     */
    public static String doGet(String url, Map<String, String> params, boolean encode, Map<String, String> headers)
            throws IOException {
        StringBuilder target = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            char separator = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                String value = param.getValue() == null ? "" : param.getValue();
                target.append(separator).append(param.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(value, StandardCharsets.UTF_8.name()) : value);
                separator = '&';
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target.toString()).openConnection();
        try {
            connection.setRequestMethod("GET");
            if (headers != null) {
                headers.forEach(connection::setRequestProperty);
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("GET " + url + " answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
