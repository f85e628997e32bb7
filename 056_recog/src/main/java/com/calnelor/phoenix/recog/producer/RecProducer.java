package com.calnelor.phoenix.recog.producer;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class RecProducer {

    private static final Logger log = LoggerFactory.getLogger(RecProducer.class);

    @Autowired
    RabbitmqService rabbitmqService;


    /**
     * A null object or empty key is logged and the message is dropped. The object is serialized
     * with fastjson. Send errors are logged and rethrown, so the caller does not take the message
     * as sent.
     */
    public void send(Object o, String sendKey){
        if(StringUtils.isEmpty(sendKey) || null == o){
            log.error("队列消息不能为空或者队列key不能为空, sendKey:{}, sendObj:{}", sendKey, o);
            return;
        }
        String sendMsg = JSON.toJSONString(o);
        log.info("===========队列消息发送开始===========sendKey: {},message: {}", sendKey, sendMsg);
        try {
            rabbitmqService.sendByTopicExchange(sendKey, sendMsg);
        } catch (Exception e) {
            log.error(" ==x==> 发送队列消息失败: {}", e);
            throw e;
        }
    }

    /**
     * Sends only after the current transaction commits, and nothing is sent on rollback. Spring
     * requires active transaction synchronization here. Key and object are checked at commit time,
     * and send errors are not caught.
     */
    public void sendAfterTxCommit(Object o, String sendKey){
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCommit() {
                if(StringUtils.isEmpty(sendKey) || null == o){
                    log.error("队列消息不能为空或者队列key不能为空");
                    return;
                }
                String sendMsg = JSON.toJSONString(o);
                log.info("===========队列消息发送开始===========message: {},sendKey: {}", sendMsg, sendKey);
                rabbitmqService.sendByTopicExchange(sendKey, sendMsg);
            }
        });
    }

    /**
     * A value whose static type is String is sent as-is, without JSON encoding. As in the Object
     * overload, send errors propagate to the caller.
     */
    public void send(String o, String sendKey){
        if(StringUtils.isEmpty(sendKey) || null == o){
            log.error("队列消息不能为空或者队列key不能为空, sendKey:{}, sendObj:{}", sendKey, o);
            return;
        }
        log.info("===========队列消息发送开始===========sendKey: {},message: {}", sendKey, o);
        rabbitmqService.sendByTopicExchange(sendKey, o);
    }
}
