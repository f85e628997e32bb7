/*
 * Base for the after-transaction events. The Spring event source doubles as the callback to run,
 * and args holds its arguments, which the listener reads back.
 */
package com.calnelor.phoenix.tools.transaction.event;

import java.util.List;

import org.springframework.context.ApplicationEvent;

/**
 * 事务回调事件：source为待执行的回调（Runnable、Supplier等），args为调用它的参数
 */
public abstract class BaseAfterCommitCallEvent extends ApplicationEvent {

    /**
     * A raw List, so arguments of any type fit; the list is stored as given, not copied.
     */
    private final List args;

    public BaseAfterCommitCallEvent(Object source, List args) {
        super(source);
        this.args = args;
    }

    public List getArgs() {
        return args;
    }
}
