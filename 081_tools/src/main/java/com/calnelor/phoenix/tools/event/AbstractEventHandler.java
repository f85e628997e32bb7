/*
 * Turns each handler bean into a Guava subscriber that receives every posted event and forwards it
 * to onSubScribe only when the subclass declares a matching overload; a false result is logged as
 * a warning, and any exception is logged as an error rather than thrown back to the bus.
 */
package com.calnelor.phoenix.tools.event;

import com.google.common.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

/**
 * 抽象事件处理，子类实现onSubScribe进行事件处理即可
 *
 * @param <CustomEvent> 处理的事件类型
 */
public abstract class AbstractEventHandler<CustomEvent extends BaseEvent> {

    private static final Logger log = LoggerFactory.getLogger(AbstractEventHandler.class);

    private static final String methodName = "onSubScribe";

    /**
     * 接收事件，仅当子类声明了该事件类型的处理方法时才处理
     *
     * @param event 消息实例
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        // The lookup needs a parameter of exactly the event's runtime class, so a handler for
        // OrderEvent skips PayEvent and also any subclass of OrderEvent.
        if (ReflectionUtils.findMethod(this.getClass(), methodName, new Class[]{event.getClass()}) != null) {
            try {
                if (!onSubScribe((CustomEvent) event)) {
                    log.warn("handle event {} fail", event.getClass());
                }
            } catch (Exception e) {
                log.error("handle event {} {}", event.getClass(), e);
            }
        }
    }

    /**
     * 事件处理
     *
     * @param event 消息实例
     * @return 处理是否成功
     */
    public abstract boolean onSubScribe(CustomEvent event);
}
