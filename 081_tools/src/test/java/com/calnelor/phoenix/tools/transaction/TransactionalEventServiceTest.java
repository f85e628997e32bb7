/*
 * Tests the transactional event path without a database. A bare annotation context wires the event
 * service, listener and invoker, and TransactionalEventListenerFactory turns the listener's
 * annotated methods into transaction-bound listeners. The first test marks a transaction active by
 * hand and drives the commit callbacks itself. The second checks that invoker work outlasting its
 * limit ends in LockException.
 */
package com.calnelor.phoenix.tools.transaction;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.phoenix.tools.exception.LockException;
import com.calnelor.phoenix.tools.transaction.impl.DefaultTransactionServiceInvokerImpl;
import com.calnelor.phoenix.tools.transaction.impl.DefaultTransactionalEventListener;
import com.calnelor.phoenix.tools.transaction.impl.DefaultTransactionalEventServiceImpl;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.transaction.event.TransactionalEventListenerFactory;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

class TransactionalEventServiceTest {

    @Test
    void afterCommitCallbackRunsOnlyOnceTheTransactionCommits() {
        // Without TransactionalEventListenerFactory, the @TransactionalEventListener methods would
        // not be registered as listeners at all.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                DefaultTransactionalEventServiceImpl.class, DefaultTransactionalEventListener.class,
                DefaultTransactionServiceInvokerImpl.class, TransactionalEventListenerFactory.class)) {
            TransactionalEventService service = context.getBean(TransactionalEventService.class);
            AtomicBoolean ran = new AtomicBoolean();

            // Both calls are needed, because the listener defers only while synchronization is
            // active and a transaction is marked active. Otherwise fallbackExecution would run the
            // callback at once.
            TransactionSynchronizationManager.initSynchronization();
            TransactionSynchronizationManager.setActualTransactionActive(true);
            try {
                service.callTxAfterCommit(() -> ran.set(true));
                // The event has been published, but the callback is held until commit.
                assertFalse(ran.get());

                // Does the transaction manager's part of a commit: each registered synchronization
                // gets afterCommit, then afterCompletion with the committed status.
                for (TransactionSynchronization synchronization : TransactionSynchronizationManager.getSynchronizations()) {
                    synchronization.afterCommit();
                    synchronization.afterCompletion(TransactionSynchronization.STATUS_COMMITTED);
                }
                assertTrue(ran.get());
            } finally {
                // Resets the thread-bound transaction state so it does not leak into other tests
                // on the same thread.
                TransactionSynchronizationManager.setActualTransactionActive(false);
                TransactionSynchronizationManager.clearSynchronization();
            }
        }
    }

    @Test
    void workThatOutlastsTheLeaseFailsSoItsTransactionRollsBack() {
        // The work sleeps 150 ms, longer than the 100 passed as the second argument, so the call
        // must end in LockException.
        assertThrows(LockException.class, () -> new DefaultTransactionServiceInvokerImpl()
                .callNewTx(() -> sleep(150), 100L));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so sleep fits a lambda that declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
