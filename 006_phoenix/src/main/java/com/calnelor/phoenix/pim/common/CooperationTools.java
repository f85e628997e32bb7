/*
 * Spring bean that sends a text message with string properties to a named SQS queue and reports
 * the outcome as a boolean.
 */
package com.calnelor.phoenix.pim.common;

import com.calnelor.xplat.aws.sqs.SqsService;

import java.util.Map;

import net.wicp.tams.common.Result;

import org.springframework.stereotype.Component;

/**
 * 协同消息下发：把消息体连同属性发到 SQS 队列。
 */
@Component
public class CooperationTools {

    /**
     * 发送成功返回 true；发送失败（含队列不可用）返回 false，不抛出异常。
     */
    public boolean sendCooperation(String queueName, String message, Map<String, String> properties) {
        Result result = SqsService.getInstThread().sendStrMsg(queueName, message, properties);
        // The Result's success flag is the whole answer; any error detail it holds is not passed
        // on.
        return result.isSuc();
    }
}
