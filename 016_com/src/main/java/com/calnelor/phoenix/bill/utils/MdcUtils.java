/*
 * Keeps a trace id and a user id in the SLF4J MDC of the current thread so that log lines can be
 * correlated. setId(request) takes the ids from request headers or generates prefixed ones.
 * setId(response) copies them back into response headers, so it must run after setId(request) on
 * the same thread. remove clears them from the MDC. setParentMdcToChild installs a captured
 * context in another thread and fills in any missing id.
 */
package com.calnelor.phoenix.bill.utils;

import com.calnelor.phoenix.bill.utils.id.IdGenerator;

import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.MDC;

public class MdcUtils {
    public static final String TRACE_ID = "tid";
    public static final String USER_ID = "uid";

    /**
     * 设置MDC的traceId,userId
     *
     * @param request HttpServletRequest
     */
    public static void setId(HttpServletRequest request) {
        if (request == null) {
            return;
        }
        // Uses the header value when present; otherwise generates an id with a "T" prefix.
        String traceId = Optional.ofNullable(request.getHeader(TRACE_ID)).orElse(generateTraceId());
        MDC.put(TRACE_ID, traceId);
        String userId = Optional.ofNullable(request.getHeader(USER_ID)).orElse(generateUserId());
        MDC.put(USER_ID, userId);
    }

    /**
     * 设置response的traceId,userId
     *
     * @param response HttpServletResponse
     */
    public static void setId(HttpServletResponse response) {
        if (response == null) {
            return;
        }
        Optional.ofNullable(response).ifPresent(resp -> resp.setHeader(TRACE_ID, MDC.get(TRACE_ID)));
        Optional.ofNullable(response).ifPresent(resp -> resp.setHeader(USER_ID, MDC.get(USER_ID)));
    }

    public static void remove() {
        MDC.remove(TRACE_ID);
        MDC.remove(USER_ID);
    }

    /**
     * 为子线程提供父线程的上下文
     * 父线程的上下文没有traceId,userId,则生成
     *
     * @param context MDC上下文
     */
    public static void setParentMdcToChild(Map<String, String> context) {
        // A null context clears everything the thread previously held; otherwise the whole map is
        // replaced, not merged.
        if (context == null) {
            MDC.clear();
        } else {
            MDC.setContextMap(context);
        }
        putTraceIdIfAbsent();
    }

    private static String generateTraceId() {
        return "T" + IdGenerator.generateTimestampId();
    }

    private static String generateUserId() {
        return "U" + IdGenerator.generateTimestampId();
    }

    /**
     * Ensures both ids exist after a child context is installed.
     */
    private static void putTraceIdIfAbsent() {
        if (MDC.get(TRACE_ID) == null) {
            MDC.put(TRACE_ID, generateTraceId());
        }
        if (MDC.get(USER_ID) == null) {
            MDC.put(USER_ID, generateUserId());
        }
    }
}
