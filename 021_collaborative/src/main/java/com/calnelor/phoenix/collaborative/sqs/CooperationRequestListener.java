/*
 * Receives cooperation requests from an SQS queue, with all message attributes included. It
 * deserializes each body into a CooperationRequest and passes it, together with the headers, to
 * CooperationService for processing.
 */
package com.calnelor.phoenix.collaborative.sqs;

import com.calnelor.collaborative.model.CooperationRequest;
import com.calnelor.phoenix.collaborative.service.CooperationService;
import com.calnelor.phoenix.sqs.dsljson.DslJsonUtil;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description: 收到协同请求后处理
 **/
@SQSListener(queueName = "phoenix-invoice-cooperation-request",attributeAll = true)
public class CooperationRequestListener extends BaseSQSListener {

    private static final Logger logger = LoggerFactory.getLogger(CooperationRequestListener.class);

    @Autowired
    private CooperationService cooperationService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody){
        try {
            logger.info("协同请求:{}",messageBody);

            CooperationRequest request = DslJsonUtil.deserialize(CooperationRequest.class,messageBody);
            cooperationService.processCooperationRequest(request,headers);

        } catch (Exception e) {
            logger.error("处理协同请求失败:{}",messageBody,e);
        }
        // True is returned on both paths, so the caller sees the same result whether processing
        // worked or failed. Failures show up only in the error log.
        return true;
    }



}
