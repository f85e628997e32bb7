/*
 * Receives DTS change messages from DTS_QUEUE. Each body is a JSON array of strings, and the
 * listener hands the list to MessageService.dispatchMessage.
 */
package com.calnelor.phoenix.essync.rabbit;

import com.calnelor.phoenix.essync.service.MessageService;
import com.calnelor.xplatframework.utils.json.JsonUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DtsMessageListener {

    private static final Logger logger = LoggerFactory.getLogger(DtsMessageListener.class);

    @Autowired
    private MessageService messageService;

    /**
     * One consumer, started with the context, so messages are dispatched one body at a time; the
     * queue is declared if absent.
     */
    @RabbitListener(queuesToDeclare = @Queue(RabbitQueues.DTS_QUEUE), concurrency = "1", autoStartup = "true")
    @RabbitHandler
    public void handleUploadMsg(String message) {
        List<String> messageList = JsonUtils.writeJsonToListObject(message, String.class);
        // Logs the whole raw body at info level as well as the element count.
        logger.info("rds-message-size:{}, Message:{}", messageList.size(), message);
        messageService.dispatchMessage(messageList);
    }
}
