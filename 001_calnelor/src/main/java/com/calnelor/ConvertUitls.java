package com.calnelor;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts message headers between the SQS form (String values) and the RabbitMQ form (Object
 * values). Both return a new mutable map, empty for null, so the SQS senders may add to it.
 */
public class ConvertUitls {

    public static Map<String, Object> convertToRabbitHeader(Map<String, String> headers) {
        Map<String, Object> rabbitHeader = new HashMap<>();
        if (headers != null) {
            rabbitHeader.putAll(headers);
        }
        return rabbitHeader;
    }

    /**
     * Values become their String form; null values stay null.
     */
    public static Map<String, String> convertHeader(Map<String, Object> headers) {
        Map<String, String> header = new HashMap<>();
        if (headers != null) {
            headers.forEach((key, value) -> header.put(key, value == null ? null : String.valueOf(value)));
        }
        return header;
    }
}
