/*
 * Wraps one shared DslJson instance to convert between JSON held as UTF-8 bytes and objects. It is
 * configured with runtime reflection, array format and service-loaded converters. The String
 * readers encode the text as UTF-8 and let IOException reach the caller. The byte reader and
 * serialize catch every exception, log it, and return null or an empty string.
 */
package com.calnelor.phoenix.sqs.dsljson;

import com.dslplatform.json.DslJson;
import com.dslplatform.json.runtime.Settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DslJsonUtil {

    private static final Logger logger = LoggerFactory.getLogger(DslJsonUtil.class);

    /**
     * Built once when the class loads and used by every method here.
     */
    private static DslJson<Object> dslJson = new DslJson<>(Settings.withRuntime().allowArrayFormat(true).includeServiceLoader());

    public static <T> T deserialize(final Class<T> clazz, final String json) throws IOException {
        // getBytes with a charset name declares UnsupportedEncodingException, an IOException
        // subclass.
        byte[] bytes = json.getBytes("utf-8");
        return dslJson.deserialize(clazz, bytes, bytes.length);
    }

    /**
     * Unlike the String overload, any exception is caught and logged, so callers must check for
     * null.
     */
    public static <T> T deserialize(final Class<T> clazz, final byte[] bytes) {
        try {
            return dslJson.deserialize(clazz, bytes, bytes.length);
        } catch (Exception e) {
            logger.error("deserialize fail!",e);
        }
        return null;
    }

    public static <T> List<T> deserializeList(final Class<T> clazz, final String json) throws IOException {
        byte[] bytes = json.getBytes("utf-8");
        return dslJson.deserializeList(clazz, bytes, bytes.length);
    }

    public static String serialize(final Object value) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            dslJson.serialize(value, os);
            return os.toString("utf-8");
        } catch (Exception e) {
            logger.error("序列化失败:{}",value,e);
        }
        // On failure the caller gets an empty string, not null or an exception.
        return "";
    }
}
