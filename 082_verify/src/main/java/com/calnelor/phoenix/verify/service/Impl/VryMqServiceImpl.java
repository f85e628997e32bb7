/*
 * Consumes four RabbitMQ queues, each declared by its listener annotation. Two listeners get a
 * task id, either as the whole JSON string or from invoiceMain.taskId inside a tax push message.
 * They ask verifyFunc to fetch the verification result for that id, and then call
 * verifyFunc.updateTask with it in a finally block. The third turns a management-system reply into
 * a log row, and the fourth parses a verification request and hands it to
 * vryInvoiceService.upload. Each handler catches exceptions from parsing and processing, and
 * records a FAIL row holding the raw message through logService.
 */
package com.calnelor.phoenix.verify.service.Impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSyncResponse;
import com.calnelor.phoenix.verify.client.model.MsInvoiceMain;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;
import com.calnelor.phoenix.verify.common.constant.VerifyStatus;
import com.calnelor.phoenix.verify.common.constant.VryConstant;
import com.calnelor.phoenix.verify.common.tools.VerifyFunc;
import com.calnelor.phoenix.verify.service.LogService;
import com.calnelor.phoenix.verify.service.VryInvoiceService;
import com.calnelor.phoenix.verify.service.VryMqService;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.utils.date.DateUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * MQ受到的消息处理函数
 */
@Service
public class VryMqServiceImpl extends BaseService implements VryMqService {

    private static final Logger logger = LoggerFactory.getLogger(VryMqServiceImpl.class);

    @Autowired
    private VerifyFunc verifyFunc;

    @Autowired
    private VryInvoiceService vryInvoiceService;

    @Autowired
    private LogService logService;

    /**
     * 获得查验结果，rabbitMQ消息消费
     *
     * @param msg
     */
    @Override
    @RabbitListener(queuesToDeclare = @Queue("vry.getVryResult.queue"))
    public void getVryResult(String msg) {
        // The elapsed time is logged only after the finally block completes, so it covers parsing,
        // the fetch and updateTask.
        long startTime = System.currentTimeMillis();
        // The message body is a JSON string holding the task id. It is parsed inside the try, so a
        // malformed message reaches the failure log and updateTask receives "" as the task id.
        String taskId = "";
        try {
            taskId = JSON.parseObject(msg, String.class);
            logger.info("======接收获取发票查验结果请求MQ消息{},处理开始 startTime[{}]======", taskId, DateUtil.now());
            verifyFunc.getVryResultByTaskId(taskId);
        } catch (Exception e) {
            logger.error("==={}获取发票查验结果请求MQ消息,处理出现异常taskid：{}，异常：{}，", DateUtil.now(), taskId, e.toString());
            logService.log("rabbitmq", VerifyStatus.FAIL.code(), "getVryResult", msg, "异常", e.toString(), VryConstant.SYS_ID, "查验系统");
        } finally {
            logger.info("======getVryResult.updateTask,mq=0");
            // updateTask runs whether the fetch succeeded or failed, and its first two arguments
            // are always null. When parsing failed, taskId is still "".
            verifyFunc.updateTask(null, null, taskId);
        }
        logger.info("======处理结束获取发票查验结果costTime[{}]===========", System.currentTimeMillis() - startTime);
    }

    /**
     * 接收税件推送查验结果MQ消息
     *
     * @param msg
     */
    @Override
    @RabbitListener(queuesToDeclare = {@Queue("verify.invoice.download.queue")})
    public void getTaxResponse(String msg) {
        logger.info("======{}接收税件推送查验结果MQ消息{}======", DateUtil.now(), msg);
        long startTime = System.currentTimeMillis();
        String taskId = "";
        try {
            JSONObject jsonObject = JSON.parseObject(msg, JSONObject.class);
            // The task id sits inside the invoiceMain object, so that object is serialised again
            // and parsed as MsInvoiceMain. If invoiceMain is missing, this line throws, the catch
            // logs the message, and taskId stays "".
            MsInvoiceMain invoiceMain = JSON.parseObject(jsonObject.getJSONObject("invoiceMain").toJSONString(), MsInvoiceMain.class);
            taskId = invoiceMain.getTaskId();
            verifyFunc.getVryResultByTaskId(taskId);
        } catch (Exception e) {
            logger.error("===={}解析税件推送查验结果MQ消息出现异常taskid：{}，异常：{}", DateUtil.now(), taskId, e.toString());
            logService.log("RabbitMq", VerifyStatus.FAIL.code(), "getTaxResponse", msg, "异常", e.toString(), VryConstant.SYS_ID, "查验系统");
        } finally {
            logger.info("======getVryResult.updateTask,mq=0");
            // As in getVryResult, updateTask always runs. It gets "" as the task id whenever the
            // message could not be parsed far enough to read one.
            verifyFunc.updateTask(null, null, taskId);
        }
        logger.info("======处理结束,接收税件推送查验结果MQ消息costTime[{}]===========", System.currentTimeMillis() - startTime);
    }

    /**
     * 接收管理系统回复的消息
     *
     * @param msg
     * @return void
     */
    @Override
    @RabbitListener(queuesToDeclare = {@Queue("pim.resp.verify.queue")})
    public void getPimResponse(String msg) {
        logger.info("======{}接收发票管理反馈信息{}======", DateUtil.now(), msg);
        try {
            MsPimInvoiceSyncResponse msPimResponse = JSON.parseObject(msg, MsPimInvoiceSyncResponse.class);
            // The status is SUCCESS only when the reply code equals 1, and any other code is
            // logged as FAIL. The reply's message becomes the remark, and the response field is
            // left empty.
            logService.log("RabbitMq", msPimResponse.getCode() == 1 ? VerifyStatus.SUCCESS.code() : VerifyStatus.FAIL.code(), "getPimResponse", msg, msPimResponse.getMessage(), "", VryConstant.SYS_ID, "查验系统");
        } catch (Exception e) {
            logger.error("===={}接收发票管理反馈信息出现异常{}", DateUtil.now(), e.toString());
            logService.log("RabbitMq", VerifyStatus.FAIL.code(), "getPimResponse", msg, "异常", e.toString(), VryConstant.SYS_ID, "查验系统");
        }
    }

    /**
     * 解析消息队列中的查验信息
     *
     * @param msg
     * @return void
     */
    @Override
    @RabbitListener(queuesToDeclare = {@Queue("vry.sendVryRequest.queue")})
    public void sendVryRequest(String msg) {
        logger.info("==={},mq sendVryRequest,数据:{}...", DateUtil.now(), msg);
        try {
            MsVerifyRequest verifyRequest = JSON.parseObject(msg, MsVerifyRequest.class);
            // The Response returned by upload is discarded. Only an exception leaves a trace, as a
            // FAIL log row holding the raw queue message.
            vryInvoiceService.upload(verifyRequest);
        } catch (Exception e) {
            logger.error("==={},mq sendVryRequest发生异常,结果:{}...", DateUtil.now(), e.toString());
            logService.log("RabbitMq", VerifyStatus.FAIL.code(), "sendVryRequest", msg, "异常", e.toString(), VryConstant.SYS_ID, "查验系统");
        }
    }

}
