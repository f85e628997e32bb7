/*
 * Coordinates consumption: one fetch thread pulls messages from the bus into a shared queue, and a
 * pool of consumer loops takes from it, dispatches through the listener manager and acknowledges.
 * start launches both once, and only when listeners exist.
 */
package com.calnelor.phoenix.messagebus.model;

import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.janus.message.sdk.ResponseMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageBusEngine{

    private final static Logger log = LoggerFactory.getLogger(MessageBusEngine.class);

    private final MessageBusThreadPool threadPool;
    private final MBClient mbClient;
    private final MessageListenerManager manager;
    private final MessageFetchThread fetchThread;

    /**
     * Capacity 1 holds at most one pending message, so the fetch thread blocks on put until a
     * consumer takes the previous one.
     */
    private final BlockingQueue<ResponseMessage> messageQueue = new LinkedBlockingQueue<>(1);
    private boolean started = false;

    public MessageBusEngine(MBClient mbClient, MessageListenerManager manager, MessageBusThreadPool threadPool){
        this.threadPool = threadPool;
        this.manager = manager;
        this.mbClient = mbClient;
        fetchThread = new MessageFetchThread(mbClient, messageQueue);
    }

    public synchronized void start(){
        // With no registered listener nothing is started and started stays false, so a later call
        // can still start.
        if(manager.getListenerCount() == 0){
            return;
        }

        if(started){
            return;
        }

        //启动消费的线程
        for(int i=0; i<threadPool.getCorePoolSize(); i++){
            // One endless loop per core thread fills the pool exactly; a size of 3 submits 3
            // loops.
            threadPool.execute(new MessageConsumerThread(mbClient, manager, messageQueue));
        }

        //启动拉取消息的线程
        fetchThread.start();
        started = true;
    }

    public synchronized void stop(){
        // The fetch loop reads this flag before each pull, so a pull already underway finishes
        // first.
        fetchThread.setStopFlag(true);
    }

}
