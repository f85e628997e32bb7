/*
 * Checks how BaseSQSListener.cusListener turns an SqsData into a call to onMessage. Each test
 * subclasses the listener anonymously, records the properties map it receives and then returns
 * false or throws. The first test shows that the JSON in the last SqsData argument becomes the map
 * and that the handler's result is passed back. The second shows that unreadable JSON gives an
 * empty map and a thrown handler error gives false.
 */
package com.calnelor.phoenix.sqs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.xplat.aws.SqsData;

import java.util.Map;

import org.junit.jupiter.api.Test;

class BaseSQSListenerTest {

    @Test
    void headersAreParsedFromThePropertiesJson() {
        // A one-element array lets the anonymous subclass hand back the map it received, because a
        // captured local variable must stay effectively final.
        Map[] seen = new Map[1];
        BaseSQSListener listener = new BaseSQSListener() {
            @Override
            public boolean onMessage(String messageId, Map properties, String msg) {
                seen[0] = properties;
                return false;
            }
        };

        boolean result = listener.cusListener(new SqsData("q", "m1", "body", "{\"taskId\":\"t1\",\"groupId\":\"7\"}"));

        // cusListener returns what onMessage returned, which is false here.
        assertFalse(result);
        assertEquals("t1", seen[0].get("taskId"));
        assertEquals("7", seen[0].get("groupId"));
    }

    @Test
    void badHeadersGiveAnEmptyMapAndAFailingHandlerIsNotAcknowledged() {
        Map[] seen = new Map[1];
        BaseSQSListener listener = new BaseSQSListener() {
            @Override
            public boolean onMessage(String messageId, Map properties, String msg) {
                seen[0] = properties;
                // The exception is caught inside cusListener, so the assertion below sees false
                // instead of a propagated error.
                throw new IllegalStateException("boom");
            }
        };

        assertFalse(listener.cusListener(new SqsData("q", "m2", "body", "not json")));
        // The map is empty rather than null, otherwise isEmpty would throw.
        assertTrue(seen[0].isEmpty());
    }
}
