/*
 * Consumes batches of distribute events from the DTS_DDS_QUEUE queue and forwards each one to the
 * data distribute service through a Feign POST. A message body is parsed as a JSON array of
 * CallbackEventMessage, and the events are posted one at a time in array order. When a call
 * throws, the event is logged and passed to SyncFailService to be saved against the same queue
 * name.
 */
package com.calnelor.phoenix.essync.rabbit;

import com.alibaba.fastjson.JSONArray;
import com.calnelor.distribute.client.FeignDataDistributeClient;
import com.calnelor.distribute.client.model.BaseResponse;
import com.calnelor.distribute.client.model.CallbackEventMessage;
import com.calnelor.phoenix.essync.service.SyncFailService;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataDistributeMessageListener {
    private static Logger logger = LoggerFactory.getLogger(DataDistributeMessageListener.class);
    @Autowired
    private FeignDataDistributeClient feignDataDistributeClient;
    @Autowired
    private SyncFailService syncFailService;

    /**
     * queuesToDeclare declares the queue if it does not exist yet, and concurrency 1 gives one
     * consumer, so batches are handled one after another.
     */
    @RabbitListener(queuesToDeclare = @Queue(RabbitQueues.DTS_DDS_QUEUE), concurrency = "1")
    @RabbitHandler
    public void handleMessage(String message) {
        // A body that is not a JSON array makes the parse or the cast throw before any event is
        // sent.
        JSONArray array = (JSONArray) JSONArray.parse(message);
        List<CallbackEventMessage> eventMessageList = array.toJavaList(CallbackEventMessage.class);
        for (CallbackEventMessage eventMessage : eventMessageList) {
            String result = null;
            // Each event is sent separately. A failed call is logged and saved, and the loop moves
            // on, so one failure does not stop the rest of the batch.
            try {


                BaseResponse baseResponse = feignDataDistributeClient.doDistributeUsingPOST(eventMessage);
                // Code 1 keeps the whole response text and any other code keeps only its message.
                // A non-1 code is only logged: it does not reach the catch, so nothing is saved
                // for it.
                if (baseResponse.getCode() == 1) {

                    result = baseResponse.toString();

                } else {
                    result = baseResponse.getMessage();
                }

                logger.info("发送到集成平台，结果:{},{}", baseResponse.getCode(), eventMessage.toString()
                );
            } catch (Exception e) {
                logger.error("发送到集成平台失败", e);
                result = e.getMessage();
                // Kept in syn_es_queue_task as a one-event array, a body this queue takes again.
                syncFailService.saveSendMqFailToDatabase(RabbitQueues.DTS_DDS_QUEUE, Collections.singletonList(eventMessage), 0);
            }
        }


    }




}
