// Stand-in for the maker's xplat-aws library (not served): polls the queues of the @SQSListener beans, written from its callers.
package com.calnelor.xplat.aws.sqs.listener;

import com.calnelor.xplat.aws.SqsData;
import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplat.aws.sqs.SqsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.SmartLifecycle;
import org.springframework.core.annotation.AnnotationUtils;

import software.amazon.awssdk.services.sqs.model.Message;
import software.amazon.awssdk.services.sqs.model.MessageAttributeValue;
import software.amazon.awssdk.services.sqs.model.ReceiveMessageRequest;

/**
 * One thread per listener long-polls its queue and hands each message to cusListener; a true
 * answer deletes the message. Errors reaching the server are logged and retried after a pause.
 */
public class SqsListenerContainer implements SmartLifecycle {

    private static final Logger log = LoggerFactory.getLogger(SqsListenerContainer.class);

    private static final int WAIT_SECONDS = 10;

    private static final long RETRY_PAUSE_MILLIS = 5000;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private SqsService sqsService;

    private final List<Thread> threads = new ArrayList<>();

    private volatile boolean running;

    @Override
    public void start() {
        running = true;
        for (AbsSQSListener listener : applicationContext.getBeansOfType(AbsSQSListener.class).values()) {
            SQSListener annotation = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(listener), SQSListener.class);
            if (annotation == null) {
                continue;
            }
            if (StringUtils.isBlank(annotation.queueName())) {
                log.warn("{} has no queue name, nothing to poll", AopUtils.getTargetClass(listener).getName());
                continue;
            }
            String queueName = AwsHelper.buildQueueName(annotation.namespace(), annotation.queueName());
            Thread thread = new Thread(() -> poll(listener, annotation, queueName), "sqs-" + queueName);
            thread.setDaemon(true);
            threads.add(thread);
            thread.start();
        }
    }

    private void poll(AbsSQSListener listener, SQSListener annotation, String queueName) {
        while (running) {
            try {
                String queueUrl = sqsService.queueUrl(queueName);
                ReceiveMessageRequest.Builder request = ReceiveMessageRequest.builder()
                        .queueUrl(queueUrl)
                        .maxNumberOfMessages(Math.max(1, Math.min(10, annotation.maxNumberOfMessages())))
                        .waitTimeSeconds(WAIT_SECONDS);
                if (annotation.attributeAll()) {
                    request.messageAttributeNames("All");
                }
                for (Message message : sqsService.getClient().receiveMessage(request.build()).messages()) {
                    handle(listener, queueName, queueUrl, message);
                }
            } catch (Exception e) {
                if (!running) {
                    return;
                }
                log.warn("polling sqs queue {} failed: {}", queueName, e.getMessage());
                try {
                    Thread.sleep(RETRY_PAUSE_MILLIS);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private void handle(AbsSQSListener listener, String queueName, String queueUrl, Message message) {
        Map<String, MessageAttributeValue> attributes = message.messageAttributes();
        MessageAttributeValue properties = attributes == null ? null : attributes.get(SqsService.PROPERTIES_ATTRIBUTE);
        SqsData data = new SqsData(queueName, message.messageId(), message.body(),
                properties == null ? null : properties.stringValue());
        boolean done;
        try {
            done = listener.cusListener(data);
        } catch (Exception e) {
            log.error("sqs listener of queue {} failed on message {}", queueName, message.messageId(), e);
            return;
        }
        if (done) {
            sqsService.getClient().deleteMessage(b -> b.queueUrl(queueUrl).receiptHandle(message.receiptHandle()));
        }
    }

    @Override
    public void stop() {
        running = false;
        threads.forEach(Thread::interrupt);
        threads.clear();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
