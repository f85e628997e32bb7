// Stand-in for the maker's xlog library (not served): per-thread log points, written from its callers.
package com.calnelor.xlog.core.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Key/value points recorded by the thread serving a request; each log event made on that thread
 * carries them in its ext map. A point set again replaces the earlier value.
 */
public final class LogContext {

    private static final Logger logger = LoggerFactory.getLogger(LogContext.class);

    private static final ThreadLocal<Map<String, Object>> POINTS = ThreadLocal.withInitial(LinkedHashMap::new);

    private LogContext() {
    }

    public static void setLogPoint(String key, Object value) {
        POINTS.get().put(key, value);
        logger.debug("xlog point {}={}", key, value);
    }

    /**
     * The points set so far on this thread, read-only.
     */
    static Map<String, Object> getLogPoints() {
        return Collections.unmodifiableMap(POINTS.get());
    }
}
