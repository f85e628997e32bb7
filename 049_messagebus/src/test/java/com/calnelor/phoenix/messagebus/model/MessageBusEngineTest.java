/*
 * Runs the full consume path without a server. A listener bean is registered through
 * MessageBusBeanPostProcessor into MessageListenerManager, and a stub client serves exactly one
 * message. MessageBusEngine then pulls that message on a two-thread pool, passes it to the
 * listener and acknowledges it. The test waits on the stub's ack latch instead of sleeping, stops
 * the engine, and checks both what the listener got and which receipt handle was acknowledged.
 */
package com.calnelor.phoenix.messagebus.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.janus.message.sdk.ResponseMessage;
import com.calnelor.janus.message.sdk.request.AckRequest;
import com.calnelor.janus.message.sdk.response.AckResponse;
import com.calnelor.janus.message.sdk.response.SubResponse;
import com.calnelor.phoenix.messagebus.annotation.MessageBusListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class MessageBusEngineTest {

    /**
     * Hands out one message on the first pull and nothing after; records the acknowledged handles.
     */
    static class OneMessageClient extends MBClient {
        /**
         * Flipped by the first sub call, so only one message is ever served even when both
         * consumer threads pull at the same time.
         */
        final AtomicBoolean pulled = new AtomicBoolean();
        /**
         * Thread-safe lists, since ack and the listener run on pool threads while the test thread
         * reads the results.
         */
        final List<String> acked = new CopyOnWriteArrayList<>();
        /**
         * Released by the first ack; the test thread waits on it to know that the pull, dispatch
         * and ack round has finished.
         */
        final CountDownLatch ackLatch = new CountDownLatch(1);

        OneMessageClient() {
            // sub and ack are both overridden, so the stub itself answers the calls the engine
            // makes.
            super("http://localhost:0", "token");
        }

        @Override
        public SubResponse sub() {
            SubResponse response = new SubResponse();
            response.setSuccess(true);
            // Only the caller that wins the false-to-true swap builds the message; every later
            // pull takes the else branch and gets an empty list.
            if (pulled.compareAndSet(false, true)) {
                ResponseMessage message = new ResponseMessage();
                message.setId("m1");
                message.setPubCode("invoice-sync");
                // The receipt handle is what ack later receives, which lets the test tie the
                // acknowledgement to this message.
                message.setReceiptHandle("handle-1");
                message.setContent("payload");
                response.setResponseMessages(Collections.singletonList(message));
            } else {
                // The 20 ms pause keeps empty polls from spinning the consumer threads in a tight
                // loop.
                sleepQuietly();
                response.setResponseMessages(Collections.emptyList());
            }
            return response;
        }

        @Override
        public AckResponse ack(AckRequest request) {
            acked.addAll(request.getReceiptHandles());
            ackLatch.countDown();
            AckResponse response = new AckResponse();
            response.setSuccess(true);
            return response;
        }

        private static void sleepQuietly() {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the thread running sub can still see that it was
                // interrupted, for example during engine shutdown.
                Thread.currentThread().interrupt();
            }
        }
    }

    static class SyncListener {
        final List<String> received = new CopyOnWriteArrayList<>();

        /**
         * The pubCode matches the one set on the message in sub, so the manager routes that
         * message to this method.
         */
        @MessageBusListener(pubCode = "invoice-sync")
        public void onSync(ResponseMessage message) {
            received.add(message.getContent());
        }
    }

    @Test
    void pulledMessageReachesListenerAndIsAcknowledged() throws Exception {
        MessageListenerManager manager = new MessageListenerManager();
        SyncListener listener = new SyncListener();
        // Registers the listener the way a container would after bean initialisation, which fills
        // the manager's listener table before the engine starts.
        new MessageBusBeanPostProcessor(manager).postProcessAfterInitialization(listener, "syncListener");
        OneMessageClient client = new OneMessageClient();
        MessageBusThreadPool pool = new MessageBusThreadPool(2);
        // Daemon threads do not keep the test JVM alive by themselves.
        pool.setDaemon(true);
        pool.initialize();
        MessageBusEngine engine = new MessageBusEngine(client, manager, pool);

        engine.start();
        try {
            // Waits at most ten seconds; a false result fails the test instead of hanging it.
            assertTrue(client.ackLatch.await(10, TimeUnit.SECONDS));
        } finally {
            // stop runs in finally so the engine's threads are shut down even when the wait fails
            // or times out.
            engine.stop();
        }

        // List.equals compares by element, so a List.of literal can be compared with the
        // CopyOnWriteArrayList contents.
        assertEquals(List.of("payload"), listener.received);
        assertEquals(List.of("handle-1"), client.acked);
    }
}
