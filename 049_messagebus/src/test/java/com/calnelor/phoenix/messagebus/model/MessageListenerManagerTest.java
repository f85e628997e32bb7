/*
 * Tests registration and dispatch without a client. MessageBusBeanPostProcessor scans a bean for
 * MessageBusListener methods and fills MessageListenerManager, and manager.call routes a message
 * by its pubCode through the configured interceptor to the listener. A second case shows that a
 * listener method whose only parameter is not a ResponseMessage is rejected at registration with
 * NoSuchMethodException.
 */
package com.calnelor.phoenix.messagebus.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.janus.message.sdk.ResponseMessage;
import com.calnelor.phoenix.messagebus.annotation.MessageBusListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MessageListenerManagerTest {

    static class BillListener {
        final List<String> received = new ArrayList<>();

        @MessageBusListener(pubCode = "bill-confirm")
        public void onConfirm(ResponseMessage message) {
            received.add(message.getContent());
        }
    }

    static class BadListener {
        /**
         * Takes a String instead of a ResponseMessage, which is the method shape the processor
         * refuses.
         */
        @MessageBusListener(pubCode = "bad")
        public void onMessage(String content) {
        }
    }

    @Test
    void registersAnnotatedMethodAndDispatchesThroughInterceptor() {
        MessageListenerManager manager = new MessageListenerManager();
        List<String> intercepted = new ArrayList<>();
        // Records each pubCode and then hands on through execution.execute, so the listener still
        // runs after the interceptor.
        manager.setInterceptor(new MessageBusConsumerInterceptor() {
            @Override
            public Object intercept(ResponseMessage responseMessage, MessageConsumerExecution execution) {
                intercepted.add(responseMessage.getPubCode());
                return execution.execute(responseMessage);
            }
        });
        BillListener listener = new BillListener();
        new MessageBusBeanPostProcessor(manager).postProcessAfterInitialization(listener, "billListener");

        ResponseMessage message = new ResponseMessage();
        message.setPubCode("bill-confirm");
        message.setContent("{\"id\":1}");
        // The results are read right after call returns, so in this path dispatch completes on the
        // calling thread.
        manager.call(message);

        // One annotated method gives a count of one, and containsPubCode is true only for the code
        // that was registered.
        assertEquals(1, manager.getListenerCount());
        assertTrue(manager.containsPubCode("bill-confirm"));
        assertFalse(manager.containsPubCode("other"));
        assertEquals(List.of("bill-confirm"), intercepted);
        assertEquals(List.of("{\"id\":1}"), listener.received);
    }

    @Test
    void rejectsListenerWithoutSingleResponseMessageParameter() {
        MessageBusBeanPostProcessor processor = new MessageBusBeanPostProcessor(new MessageListenerManager());

        // The exception comes from postProcessAfterInitialization itself, so a bad listener fails
        // when its bean is processed, not when a message arrives.
        assertThrows(NoSuchMethodException.class, () -> processor.postProcessAfterInitialization(new BadListener(), "bad"));
    }
}
