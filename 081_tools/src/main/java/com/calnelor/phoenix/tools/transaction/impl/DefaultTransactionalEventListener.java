/*
 * Receives the after-transaction events and runs each event's callback in the phase its type
 * names. After-commit events run only if the publishing transaction commits. They run inline, in a
 * new transaction through TransactionServiceInvoker, or in a new asynchronous one.
 * After-completion events run after a commit or a rollback, either inline or on the @Async
 * executor. fallbackExecution makes every handler run at once when an event is published outside a
 * transaction.
 */
package com.calnelor.phoenix.tools.transaction.impl;

import com.calnelor.phoenix.tools.transaction.TransactionServiceInvoker;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCommitCallAsyncNewTxEvent;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCommitCallEvent;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCommitCallNewTxEvent;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCompleteCallAsyncEvent;
import com.calnelor.phoenix.tools.transaction.event.AfterTxCompleteCallEvent;
import com.calnelor.phoenix.tools.transaction.event.BaseAfterCommitCallEvent;
import com.calnelor.phoenix.tools.transaction.util.FunctionUtil;

import java.util.function.Consumer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.event.TransactionPhase;
import org.springframework.transaction.event.TransactionalEventListener;

/**
 * Runs the callbacks that DefaultTransactionalEventServiceImpl publishes, once the publishing
 * transaction has committed or completed; with no transaction open they run at once.
 */
@Component
public class DefaultTransactionalEventListener {

    /**
     * Supplies the new and asynchronous-new transactions that the NewTx handlers run their
     * callbacks in.
     */
    @Autowired
    private TransactionServiceInvoker transactionServiceInvoker;

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT, fallbackExecution = true)
    public void onAfterCommit(AfterTxCommitCallEvent event) {
        // Runs after commit on the committing thread, so a failure here cannot roll back the data
        // already committed.
        call(event);
    }

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT, fallbackExecution = true)
    public void onAfterCommitNewTx(AfterTxCommitCallNewTxEvent event) {
        // Wrapped in a lambda so the callback's writes commit in a transaction of their own.
        transactionServiceInvoker.callNewTx(() -> call(event));
    }

    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMMIT, fallbackExecution = true)
    public void onAfterCommitAsyncNewTx(AfterTxCommitCallAsyncNewTxEvent event) {
        transactionServiceInvoker.callNewAsyncTx(() -> call(event));
    }

    /**
     * AFTER_COMPLETION also fires after a rollback, so the callback cannot assume its data was
     * written.
     */
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMPLETION, fallbackExecution = true)
    public void onAfterComplete(AfterTxCompleteCallEvent event) {
        call(event);
    }

    @Async
    @TransactionalEventListener(phase = TransactionPhase.AFTER_COMPLETION, fallbackExecution = true)
    public void onAfterCompleteAsync(AfterTxCompleteCallAsyncEvent event) {
        call(event);
    }

    // A Runnable or Consumer is called as a consumer, anything else (Supplier, Function) as a function
    private void call(BaseAfterCommitCallEvent event) {
        Object handler = event.getSource();
        // A Runnable takes no argument and a Consumer takes one, and neither returns a value.
        // Every other handler is called as something that returns a value.
        if (handler instanceof Runnable || handler instanceof Consumer) {
            FunctionUtil.callConsumer(handler, event.getArgs());
        } else {
            FunctionUtil.callFunction(handler, event.getArgs());
        }
    }
}
