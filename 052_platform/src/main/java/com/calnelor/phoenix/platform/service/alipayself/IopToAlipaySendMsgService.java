/*
 * Builds and sends two kinds of single-recipient template messages through the Alipay open-public
 * message single-send API: an invoice-issued notice and a failed-add-to-invoice-manager notice.
 * Each method copies request fields into nested maps shaped as to_user_id plus a template holding
 * template_id and a context, serializes that tree to JSON as the biz content, and executes it with
 * the client from AlipayAPIClientFactory. The Alipay success flag, or any thrown exception, is
 * turned into an MsIopResponse code and message, so callers get a result object instead of an
 * exception. The two methods share no state besides the logger and can be called in any order.
 */
package com.calnelor.phoenix.platform.service.alipayself;

import com.alipay.api.request.AlipayOpenPublicMessageSingleSendRequest;
import com.alipay.api.response.AlipayOpenPublicMessageSingleSendResponse;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardFailMsgRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendInvoiceMsgRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;
import com.calnelor.phoenix.platform.common.alipay.factory.AlipayAPIClientFactory;
import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfConfig;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 
 * use invoice management to alipay external
 */
@Service
public class IopToAlipaySendMsgService extends BaseService {

    private static final Logger logger = LoggerFactory.getLogger(IopToAlipaySendMsgService.class);

    /**
     * 发送发票开具成功通知（单发模板消息）
     */
    public MsIopResponse sendInvoiceMsg(MsIopAlipaySelfSendInvoiceMsgRequest request) {

        // Created before the try so that the success, failure and exception paths all fill in and
        // return this same object.
        MsIopResponse response = new MsIopResponse();

        try{
            // 参数处理
            Map<String, Object> contextMap1 = new HashMap<String, Object>();
            // These three entries sit directly in the context, while every other field below is
            // wrapped in its own map with a value key; the request's head colour is reused as the
            // color of each keyword entry.
            contextMap1.put("head_color", request.getHeadColor());
            contextMap1.put("url", request.getUrl());
            contextMap1.put("action_name", request.getActionName());

            Map<String, Object> contextMap2 = new HashMap<String, Object>();
            contextMap2.put("value", request.getTitle());
            // The title and remark entries carry only a value and no color, unlike the keyword
            // entries.
            contextMap1.put("first", contextMap2);

            Map<String, Object> contextMap3 = new HashMap<String, Object>();
            contextMap3.put("color", request.getHeadColor());
            contextMap3.put("value", request.getSellerName());
            // Keyword slots are filled in a fixed order (seller name, buyer name, amount, handle
            // time), so the template identified by MSG_SINGLE_SEND_TEMPID must expect its fields
            // in that order.
            contextMap1.put("keyword1", contextMap3);

            Map<String, Object> contextMap4 = new HashMap<String, Object>();
            contextMap4.put("color", request.getHeadColor());
            contextMap4.put("value", request.getBuyerName());
            contextMap1.put("keyword2", contextMap4);

            Map<String, Object> contextMap5 = new HashMap<String, Object>();
            contextMap5.put("color", request.getHeadColor());
            contextMap5.put("value", request.getAmount());
            contextMap1.put("keyword3", contextMap5);

            Map<String, Object> contextMap6 = new HashMap<String, Object>();
            contextMap6.put("color", request.getHeadColor());
            contextMap6.put("value", request.getHandleTime());
            contextMap1.put("keyword4", contextMap6);

            Map<String, Object> contextMap7 = new HashMap<String, Object>();
            contextMap7.put("value", request.getRemark());
            contextMap1.put("remark", contextMap7);

            Map<String, Object> templateMap = new HashMap<String, Object>();
            templateMap.put("context", contextMap1);
            templateMap.put("template_id", AlipaySelfConfig.MSG_SINGLE_SEND_TEMPID);

            Map<String, Object> bizMap = new HashMap<String, Object>();
            // Resulting biz content has the shape {"to_user_id":...,
            // "template":{"template_id":..., "context":{...}}}.
            bizMap.put("to_user_id", request.getToUserId());
            bizMap.put("template", templateMap);

            // 调用支付宝接口
            AlipayOpenPublicMessageSingleSendRequest alipayRequest = new AlipayOpenPublicMessageSingleSendRequest();
            alipayRequest.setBizContent(JSONObject.fromObject(bizMap).toString());

            logger.info("发送发票开具成功通知（单发模板消息）--请求报文：{}", alipayRequest.getBizContent());

            AlipayOpenPublicMessageSingleSendResponse alipayResponse = AlipayAPIClientFactory.getSelfAlipayClient()
                    .execute(alipayRequest);

            logger.info("发送发票开具成功通知（单发模板消息）--返回报文：{}", JSONObject.fromObject(alipayResponse));

            // isSuccess reports a non-exceptional reply, so a rejected call lands here as Fail
            // rather than in the catch block.
            if (alipayResponse.isSuccess()){
                logger.info("发送发票开具成功通知调用成功:toUserId[{}],amount[{}]",request.getToUserId(),request.getAmount());
                response.setCode(Response.OK);
                response.setMessage("发票开具成功通知发送成功");
            }else {
                logger.warn("发送发票开具成功通知调用失败:toUserId[{}],amount[{}]",request.getToUserId(),request.getAmount());
                response.setCode(Response.Fail);
                response.setMessage("发送发票开具成功通知失败!");
            }

        }catch (Exception e){
            // Also reached when request is null, since the first getter call throws a
            // NullPointerException, and when the client or its execute call throws.
            logger.error("发送发票开具成功通知异常！",e);
            response.setCode(Response.Fail);
            response.setMessage("发送发票开具成功通知异常!");
        }

        return response;
    }


    /**
     * 发送添加发票管家失败通知（单发模板消息）
     */
    public MsIopResponse sendCardFailMsg(MsIopAlipaySelfSendCardFailMsgRequest request) {
        // Same construction and send flow as sendInvoiceMsg, but with only two keyword slots and
        // the template from MSG_CARD_SEND_FAIL_TEMPID.
        MsIopResponse response = new MsIopResponse();
        try{
            // 参数处理
            Map<String, Object> contextMap1 = new HashMap<String, Object>();
            contextMap1.put("head_color", request.getHeadColor());
            contextMap1.put("url", request.getUrl());
            contextMap1.put("action_name", request.getActionName());

            Map<String, Object> contextMap2 = new HashMap<String, Object>();
            contextMap2.put("value", request.getTitle());
            contextMap1.put("first", contextMap2);

            Map<String, Object> contextMap3 = new HashMap<String, Object>();
            contextMap3.put("color", request.getHeadColor());
            // keyword1 carries the invoice number and keyword2 the invoice code; there are no
            // keyword3 or keyword4 entries in this message.
            contextMap3.put("value", request.getInvoiceNo());
            contextMap1.put("keyword1", contextMap3);

            Map<String, Object> contextMap4 = new HashMap<String, Object>();
            contextMap4.put("color", request.getHeadColor());
            contextMap4.put("value", request.getInvoiceCode());
            contextMap1.put("keyword2", contextMap4);

            Map<String, Object> contextMap7 = new HashMap<String, Object>();
            contextMap7.put("value", request.getRemark());
            contextMap1.put("remark", contextMap7);

            Map<String, Object> templateMap = new HashMap<String, Object>();
            templateMap.put("context", contextMap1);
            templateMap.put("template_id", AlipaySelfConfig.MSG_CARD_SEND_FAIL_TEMPID);

            Map<String, Object> bizMap = new HashMap<String, Object>();
            bizMap.put("to_user_id", request.getToUserId());
            bizMap.put("template", templateMap);

            // 调用支付宝接口
            AlipayOpenPublicMessageSingleSendRequest alipayRequest = new AlipayOpenPublicMessageSingleSendRequest();
            alipayRequest.setBizContent(JSONObject.fromObject(bizMap).toString());

            logger.info("发送插入支付宝发票管家失败通知（单发模板消息）--请求报文：{}", alipayRequest.getBizContent());

            AlipayOpenPublicMessageSingleSendResponse alipayResponse = AlipayAPIClientFactory.getSelfAlipayClient()
                    .execute(alipayRequest);

            logger.info("发送插入支付宝发票管家失败通知（单发模板消息）--返回报文：{}", JSONObject.fromObject(alipayResponse));

            // Only the Alipay success flag decides between OK and Fail; the body of the response
            // beyond that flag is just logged.
            if (alipayResponse.isSuccess()){
                logger.info("添加发票管家失败通知调用成功:toUserId[{}],invoiceNo[{}]",request.getToUserId(),request.getInvoiceNo());
                response.setCode(Response.OK);
                response.setMessage("添加发票管家失败通知发送成功");
            }else {
                logger.warn("添加发票管家失败通知调用失败:toUserId[{}],invoiceNo[{}]",request.getToUserId(),request.getInvoiceNo());
                response.setCode(Response.Fail);
                response.setMessage("添加发票管家失败通知发送失败!");
            }

        }catch (Exception e){
            // Any exception during map building, serialization or the remote call ends here and is
            // reported as Fail with its own message.
            logger.error("发送添加发票管家失败消息异常！",e);
            response.setCode(Response.Fail);
            response.setMessage("发送添加发票管家失败消息异常!");
        }
        return response;
    }
}
