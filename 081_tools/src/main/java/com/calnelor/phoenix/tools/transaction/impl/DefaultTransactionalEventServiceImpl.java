/*
 * Hands callbacks to Spring's ApplicationEventPublisher, wrapped in an event type chosen by the
 * method: after-commit, after-complete, after-commit in a new transaction, or after-commit in a
 * new async transaction. None of these methods runs the callback itself. It travels inside the
 * event, with an empty list as the second constructor argument, until something handling that
 * event type calls it.
 */
package com.calnelor.phoenix.tools.transaction.impl;

import com.calnelor.phoenix.tools.transaction.TransactionalEventService;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCommitCallAsyncNewTxEvent;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCommitCallEvent;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCommitCallNewTxEvent;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCompleteCallEvent;

import java.util.Collections;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component
public class DefaultTransactionalEventServiceImpl implements TransactionalEventService {

    @Autowired
    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void callTxAfterCommit(Runnable runnable) {
        applicationEventPublisher.publishEvent(new AfterTxCommitCallEvent(runnable, Collections.emptyList()));
    }

    @Override
    public void callTxAfterComplete(Runnable runnable) {
        applicationEventPublisher.publishEvent(new AfterTxCompleteCallEvent(runnable, Collections.emptyList()));
    }

    @Override
    public void callTxAfterComplete(Supplier supplier) {
        // The Supplier is raw and the method is void, so any value it produces never comes back to
        // this caller; it shares AfterTxCompleteCallEvent with the Runnable overload.
        applicationEventPublisher.publishEvent(new AfterTxCompleteCallEvent(supplier, Collections.emptyList()));
    }

    @Override
    public void callNewTxAfterCommit(Runnable runnable) {
        applicationEventPublisher.publishEvent(new AfterTxCommitCallNewTxEvent(runnable, Collections.emptyList()));
    }

    @Override
    public void callNewAsyncTxAfterCommit(Runnable runnable) {
        applicationEventPublisher.publishEvent(new AfterTxCommitCallAsyncNewTxEvent(runnable, Collections.emptyList()));
    }

    @Override
    public void callNewTxAfterCommit(Supplier supplier) {
        // Uses the same AfterTxCommitCallNewTxEvent as the Runnable overload, so the event has to
        // accept either kind of callback.
        applicationEventPublisher.publishEvent(new AfterTxCommitCallNewTxEvent(supplier, Collections.emptyList()));
    }
}
