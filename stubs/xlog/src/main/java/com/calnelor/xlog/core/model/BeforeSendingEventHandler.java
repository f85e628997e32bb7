// Stand-in for the maker's xlog library (not served): hook run on each event before it is sent, written from its callers.
package com.calnelor.xlog.core.model;

public interface BeforeSendingEventHandler {

    /**
     * May add to the event's ext map; returns false to drop the event.
     */
    boolean handle(LogEvent event);
}
