// Stand-in for the maker's xlog library (not served): a recorded log event, written from its callers.
package com.calnelor.xlog.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event starts with the log points of the thread that made it in its ext map; handlers may add
 * more before it is sent.
 */
public abstract class LogEvent {

    private final Map<String, Object> ext = new LinkedHashMap<>(LogContext.getLogPoints());

    public Map<String, Object> getExt() {
        return ext;
    }
}
