/*
 * Pulls batches from the bus in a loop and puts each message into the shared queue for consumers,
 * until its stop flag is set. An unsuccessful response is logged and the next pull follows at
 * once, while an exception causes a 3-second pause before the next pull.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.janus.message.sdk.ResponseMessage;
import com.calnelor.janus.message.sdk.response.SubResponse;

import java.util.concurrent.BlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class MessageFetchThread extends Thread {

    private final static Logger log = LoggerFactory.getLogger(MessageFetchThread.class);

    private final MBClient mbClient;

    private final BlockingQueue<ResponseMessage> messageQueue;

    private boolean stopFlag = false;

    public MessageFetchThread(MBClient mbClient, BlockingQueue<ResponseMessage> messageQueue) {
        this.mbClient = mbClient;
        this.messageQueue = messageQueue;
        this.setName("MessageFetchThread");
    }

    @Override
    public void run() {
        while (!stopFlag) {
            try {
                SubResponse sub = mbClient.sub();
                // No pause on an unsuccessful response; the next sub is issued right away.
                if(!sub.getSuccess()){
                    log.error("从消息总线拉取消息失败！");
                    continue;
                }

                log.info(String.format("从消息总线拉取到[%d]条消息", sub.getResponseMessages() == null ? 0 : sub.getResponseMessages().size()));
                // Null or empty batches go straight to the next pull.
                if(CollectionUtils.isEmpty(sub.getResponseMessages())){
                    continue;
                }

                for(ResponseMessage responseMessage : sub.getResponseMessages()){
                    // put blocks while the single-slot queue is full, which paces pulling to
                    // consumption.
                    messageQueue.put(responseMessage);
                }
            }catch (Throwable e){
                log.error("消息总线Sub时发生异常！", e);

                // An interrupted sleep is caught here too, so it does not end the loop.
                try{
                    //发生异常后延时3秒
                    Thread.sleep(3000);
                }catch (Throwable throwable){
                    log.warn("消息总线Sub失败后延时发生异常！", throwable);
                }
            }
        }
    }

    public void setStopFlag(boolean stopFlag) {
        this.stopFlag = stopFlag;
    }

    public boolean isStopFlag() {
        return stopFlag;
    }
}
