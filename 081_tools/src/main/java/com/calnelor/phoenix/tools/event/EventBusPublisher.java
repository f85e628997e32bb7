/*
 * Static holder of one Guava EventBus shared across the class loader. Handlers register their
 * @Subscribe methods, and post delivers to them on the posting thread.
 */
package com.calnelor.phoenix.tools.event;

import com.google.common.eventbus.EventBus;

/**
 * 事件总线：AbstractEventHandler注册在这里，post的事件同步分发给它们
 */
public class EventBusPublisher {

    private static final EventBus EVENT_BUS = new EventBus();

    private EventBusPublisher() {
    }

    public static void register(Object handler) {
        EVENT_BUS.register(handler);
    }

    public static void unregister(Object handler) {
        EVENT_BUS.unregister(handler);
    }

    public static void post(BaseEvent event) {
        // Guava's default EventBus catches and logs a subscriber's exception, so post does not
        // pass it on.
        EVENT_BUS.post(event);
    }
}
