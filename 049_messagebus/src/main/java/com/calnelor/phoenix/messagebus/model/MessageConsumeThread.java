/*
 * Consumes bus messages on a dedicated thread. It blocks on the shared queue, passes each message
 * to the listener manager, and then acknowledges it through the client by its receipt handle. If
 * any step throws, the error is logged and the loop moves on to the next message. The thread stops
 * when an InterruptedException is caught.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.janus.message.sdk.ResponseMessage;
import com.calnelor.janus.message.sdk.request.AckRequest;
import com.calnelor.janus.message.sdk.response.AckResponse;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageConsumeThread extends Thread {

  private static final Logger log = LoggerFactory.getLogger(MessageConsumeThread.class);
  private final MBClient mbClient;
  private final MessageListenerManager manager;
  private final BlockingQueue<ResponseMessage> messageQueue;

  public MessageConsumeThread(MBClient mbClient, MessageListenerManager manager
      , BlockingQueue<ResponseMessage> messageQueue) {
    this.mbClient = mbClient;
    this.manager = manager;
    this.messageQueue = messageQueue;
  }

  @Override
  public void run() {
    while (true) {
      try {
        ResponseMessage message = messageQueue.take();
        // Unknown pubCodes are skipped before the ack, so those messages are never acknowledged.
        if (!manager.containsPubCode(message.getPubCode())) {
          log.error(String.format("Id=%s, PubCode=%s，没有找到对应的Listener！"
              , message.getId(), message.getPubCode()));
          continue;
        }

        // 接收者接收消息
        manager.call(message);

        // 接收者回执消息
        AckRequest ackRequest = new AckRequest(Collections.singletonList(message
            .getReceiptHandle()));

        // The ack happens only after the call returns; if the listener throws, the Throwable catch
        // skips the ack.
        AckResponse ackResponse = mbClient.ack(ackRequest);
        if (!ackResponse.getSuccess()) {
          log.error(String
              .format("消息总线消息回执失败! Id=%s, PubCode=%s, 回执=%s, 原因=%s", message.getId()
                  , message.getPubCode(), message.getReceiptHandle()
                  , ackResponse.getError()));
        }
      } catch (InterruptedException e) {
        // The interrupt flag is restored before exiting, so the thread's owner can still see the
        // interruption.
        Thread.currentThread().interrupt();
        return;
      } catch (Throwable e) {
        // Catching Throwable keeps the loop alive through any listener or ack failure.
        log.error("消费消息总线的消息时发生异常!", e);
      }
    }
  }
}
