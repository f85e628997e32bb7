/*
 * Checks MqUtils with isCloud false and channelType "default". Given a mocked RabbitmqService,
 * send answers true and passes the queue, body and headers on to it. With no service, send answers
 * false and sendNew returns the failure message. Fields are set by reflection, so no Spring
 * context starts.
 */
package com.calnelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class MqUtilsTest {

    @Test
    void offCloudTheDefaultChannelSendsThroughRabbitMq() {
        RabbitmqService rabbitmqService = mock(RabbitmqService.class);
        MqUtils mqUtils = new MqUtils();
        // ReflectionTestUtils finds these fields by name, so renaming them in MqUtils breaks this
        // test only at run time, not at compile time.
        ReflectionTestUtils.setField(mqUtils, "isCloud", false);
        ReflectionTestUtils.setField(mqUtils, "channelType", "default");
        ReflectionTestUtils.setField(mqUtils, "rabbitmqService", rabbitmqService);

        assertTrue(mqUtils.send("q1", "hello", Collections.singletonMap("k", "v")));

        Map<String, Object> rabbitHeader = Collections.singletonMap("k", "v");
        // eq compares with Map.equals, so any map holding just the entry k=v matches, whatever its
        // class.
        verify(rabbitmqService).send(eq("q1"), eq("hello"), eq(rabbitHeader));
    }

    @Test
    void withoutARabbitMqServiceTheSendFails() {
        MqUtils mqUtils = new MqUtils();
        ReflectionTestUtils.setField(mqUtils, "isCloud", false);
        ReflectionTestUtils.setField(mqUtils, "channelType", "default");

        assertFalse(mqUtils.send("q1", "hello", Collections.emptyMap()));
        assertEquals("发送失败", mqUtils.sendNew("q1", "hello", Collections.emptyMap()).getMessage());
    }
}
