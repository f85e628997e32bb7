/*
 * Consumes match and cancel-match requests from match.bill.invoice.queue and calls
 * NewMatchController directly. The opType message header picks the action: "createMatch" parses
 * the body as a MatchRequest, "cancelMatch" parses it as a CancelMatchRequest, and any other value
 * is only logged. Exceptions raised inside the try block are logged and swallowed, so such
 * messages are not passed to mqErrorHandler. One consumer runs.
 */
package com.calnelor.phoenix.match.rabbitmq;

import com.calnelor.phoenix.match.client.request.CancelMatchRequest;
import com.calnelor.phoenix.match.client.request.MatchRequest;
import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.controller.NewMatchController;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 监听请求配单/取消配单消息
 *
 */
@Component
public class MatchInvoiceListener {

    private final static Logger log = LoggerFactory.getLogger(MatchInvoiceListener.class);

    @Autowired
    NewMatchController newMatchController;

    @RabbitListener(bindings = @QueueBinding(
            exchange = @Exchange(value = "topicExchange", type = "topic"),
            key = "match.bill.invoice.queue",
            value = @Queue("match.bill.invoice.queue")
    ), concurrency = "1", autoStartup = "true", errorHandler = "mqErrorHandler")
    @RabbitHandler
    public void getMatchBillDataListener(Message message) {
        String msg = new String(message.getBody());
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        // A message without an opType header throws here, before the try block, so that failure
        // does reach mqErrorHandler.
        String opType = headers.get("opType").toString();
        log.info("请求配单MQ,请求入参：{},操作类型:{}", msg , opType);
        try {
            // The header values are compared exactly and are case-sensitive; "CreateMatch" would
            // fall through to the unknown-type branch.
            if("createMatch".equals(opType)) {
                MatchRequest matchRequest = JsonUtils.writeJsonToObject(msg, MatchRequest.class);
                Response response = newMatchController.createMatch(matchRequest);
                // The controller's response is only logged; a non-success code does not raise an
                // error or requeue the message.
                log.info("请求配单MQ, 触发配单id:{}, code:{}, message:{}",matchRequest.getInvoiceIds(), response.getCode(), response.getMessage());
            }else if("cancelMatch".equals(opType)) {
                CancelMatchRequest cancelMatchRequest = JsonUtils.writeJsonToObject(msg, CancelMatchRequest.class);
                Response response = newMatchController.cancelMatch(cancelMatchRequest);
                log.info("请求配单MQ, 触发取消配单id:{}, code:{}, message:{}",cancelMatchRequest.getIds(), response.getCode(), response.getMessage());
            }else {
                log.warn("未知配单操作类型，{}",msg);
            }

        } catch (Exception e) {
            log.info("请求配单MQ, 触发配单异常"  ,e);
        }

    }
}
