/*
 * Runs one consumer loop: take a message from the shared queue, skip it with an error log if no
 * listener has its pubCode, otherwise call the listener through the manager and then acknowledge
 * it by its receipt handle. Any failure is logged and the loop moves on to the next message; only
 * interruption ends it.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.janus.message.sdk.ResponseMessage;
import com.calnelor.janus.message.sdk.request.AckRequest;
import com.calnelor.janus.message.sdk.response.AckResponse;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageConsumerThread extends Thread {

    private final static Logger log = LoggerFactory.getLogger(MessageConsumerThread.class);

    private final MBClient mbClient;
    private final MessageListenerManager manager;
    private final BlockingQueue<ResponseMessage> messageQueue;

    /**
     * Static, so names number across all instances: MessageConsumerThread1,
     * MessageConsumerThread2, and so on.
     */
    private final static AtomicInteger seqNo = new AtomicInteger(1);

    public MessageConsumerThread(MBClient mbClient, MessageListenerManager manager, BlockingQueue<ResponseMessage> messageQueue){
        this.mbClient = mbClient;
        this.manager = manager;
        this.messageQueue = messageQueue;
        this.setName("MessageConsumerThread"+seqNo.getAndIncrement());
    }

    @Override
    public void run() {
        while (true){
            try{
                ResponseMessage message = messageQueue.take();
                // Unmatched messages are skipped without an acknowledgement.
                if(!manager.containsPubCode(message.getPubCode())){
                    log.error(String.format("Id=%s, PubCode=%s，没有找到对应的Listener！", message.getId(), message.getPubCode()));
                    continue;
                }

                //调用实际的Consumer
                manager.call(message);

                //消息回执
                AckRequest ackRequest = new AckRequest(Collections.singletonList(message.getReceiptHandle()));
                // Reached only when the listener returned normally; if it threw, the catch below
                // logs and the message stays unacknowledged.
                AckResponse ackResponse = mbClient.ack(ackRequest);
                if(!ackResponse.getSuccess()){
                    log.error(String.format("消息总线消息回执失败! Id=%s, PubCode=%s, 回执=%s, 原因=%s", message.getId(), message.getPubCode(), message.getReceiptHandle(), ackResponse.getError()));
                }
            }catch (InterruptedException e){
                // Restores the interrupt flag and ends this loop, which frees its pool thread.
                Thread.currentThread().interrupt();
                return;
            }catch (Throwable e){
                log.error("消费消息总线的消息时发生异常!", e);
            }
        }
    }
}
