/*
 * Serves the self-operated Alipay integration through one gateway endpoint for Alipay's signed
 * callbacks and several JSON endpoints that forward calls to Alipay through the service layer. The
 * gateway reads form parameters from the injected request and verifies their signature. It then
 * converts the XML biz_content to JSON and passes it, with the service name, message type and
 * caller IP, to the gateway service, which picks the handler and builds the reply. Every other
 * endpoint first runs the matching IopValidateService check and returns a failed result untouched,
 * so the service is called only after validation passes. Card insertion also records the outgoing
 * request before sending and updates its status afterwards.
 */
package com.calnelor.phoenix.platform.controller.alipayself;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.StringUtils;
import com.calnelor.phoenix.platform.client.annotation.MSApiV1Iop;
import com.calnelor.phoenix.platform.client.api.AlipaySelfApi;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfGetUserIdRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardFailMsgRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardToEbppRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendInvoiceMsgRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfShortLinkCreateRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;
import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfConfig;
import com.calnelor.phoenix.platform.common.enums.IopLogFromEnum;
import com.calnelor.phoenix.platform.common.enums.IopOutReqSendStatusEnum;
import com.calnelor.phoenix.platform.common.enums.IopOutReqSendToEnum;
import com.calnelor.phoenix.platform.common.exception.MyException;
import com.calnelor.phoenix.platform.common.utils.RequestUtil;
import com.calnelor.phoenix.platform.controller.IopBaseController;
import com.calnelor.phoenix.platform.repository.model.IopOutReqEntity;
import com.calnelor.phoenix.platform.service.IopCommonService;
import com.calnelor.phoenix.platform.service.IopValidateService;
import com.calnelor.phoenix.platform.service.alipayself.IopAlipayGatewayService;
import com.calnelor.phoenix.platform.service.alipayself.IopAlipayService;
import com.calnelor.phoenix.platform.service.alipayself.IopToAlipaySendMsgService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.xml.XMLSerializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 对接支付宝自用平台
 */
@MSApiV1Iop
public class IopAlipaySelfController extends IopBaseController implements AlipaySelfApi {

    private static final Logger logger = LoggerFactory.getLogger(IopAlipaySelfController.class);

    @Autowired
    IopAlipayGatewayService iopAlipayGatewayService;

    @Autowired
    IopAlipayService iopAlipayService;

    @Autowired
    IopToAlipaySendMsgService iopToAlipaySendMsgService;

    @Autowired
    IopCommonService iopCommonService;

    @Autowired
    IopValidateService iopValidateService;

    /**
     * Spring injects a proxy that resolves to the current thread's request, which lets this
     * singleton controller read it. The handler methods below declare parameters with the same
     * name, and those hide this field inside them.
     */
    @Autowired
    HttpServletRequest request;

    /**
     * Only gateway uses this field to write its reply; the other endpoints declare local response
     * variables that hide it.
     */
    @Autowired
    HttpServletResponse response;

    @Override
    public Void gateway() {

        // Starts empty, so if any step below throws, the finally block still tries to sign and
        // send an empty reply.
        String responseMsg = "";
        try {
            // Must run before any parameter is read, since the container decodes the body with
            // whatever encoding is set at the first read.
            request.setCharacterEncoding(AlipaySelfConfig.CHARSET);
            // 取得所有请求参数
            Map<String, String> params = RequestUtil.getRequestParams(request);
            String ip = request.getRemoteAddr();

            logger.info("支付宝网关报文--请求串:{}", JSONObject.fromObject(params).toString());

            //验签
            iopAlipayGatewayService.verifySign(params);
            // Reached only if verifySign did not throw; a failed check jumps to a catch block and
            // leaves responseMsg empty.
            logger.info("支付宝网关报文--验签通过！");

            // 服务名
            String service = params.get("service");
            // An empty or missing service name throws MyException, as do the checks below. The
            // generic catch only prints it, so the caller receives the signed empty reply.
            if (StringUtils.isEmpty(service)) {
                throw new MyException("无法取得服务名");
            }
            // 业务内容
            String bizContent = params.get("biz_content");
            if (StringUtils.isEmpty(bizContent)) {
                throw new MyException("无法取得业务内容信息");
            }
            // The check is case-insensitive and runs on the raw string before parsing, so no
            // document type declaration reaches XMLSerializer.
            if (bizContent.toUpperCase().contains("<!DOCTYPE")) {
                throw new MyException("业务内容不允许包含DTD声明");
            }
            // 转换成json
            JSONObject bizContentJson = (JSONObject) new XMLSerializer().read(bizContent);
            logger.info("支付宝网关报文--业务JSON解析成功！");
            // 消息类型
            String msgType = bizContentJson.getString("MsgType");
            if (StringUtils.isEmpty(msgType)) {
                throw new MyException("无法取得消息类型");
            }
            // The gateway service chooses the handler from msgType and service and returns plain
            // reply text, which the finally block then encrypts and signs.
            responseMsg = iopAlipayGatewayService.getExecutor(msgType, service, bizContentJson, ip);
            logger.info("支付宝网关报文--业务执行完毕，responseMsg：{}", responseMsg);
        } catch (AlipayApiException e) {
            logger.error("支付宝网关报文--AlipayApiException!", e);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                logger.info("开发者响应串 before:" + responseMsg);
                // An empty responseMsg also goes through this call, so every path signs with this
                // side's private key and encrypts with the Alipay public key in the configured
                // charset and sign type.
                responseMsg = iopAlipayGatewayService.encryptAndSign(responseMsg, AlipaySelfConfig.ALIPAY_PUBLIC_KEY, AlipaySelfConfig.PRIVATE_KEY, AlipaySelfConfig.CHARSET, false, true, AlipaySelfConfig.SIGN_TYPE);
                // reset discards any headers or body buffered earlier, so the signed text is the
                // only content sent. It throws IllegalStateException if the response is already
                // committed.
                response.reset();
                response.setContentType("text/xml;charset=GBK");
                PrintWriter printWriter = response.getWriter();
                printWriter.print(responseMsg);
                response.flushBuffer();
                logger.info("开发者响应串 after:" + responseMsg);
            } catch (AlipayApiException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The reply has already been written to the servlet response, so the framework receives no
        // body to serialise.
        return null;
    }

    @Override
    public MsIopResponse shortlinkCreate(@ApiParam(value = "request", required = true) @RequestBody MsIopAlipaySelfShortLinkCreateRequest request) {
        logger.info("支付宝短连接请求报文：{}", request);
        MsIopResponse response = null;
        response = iopValidateService.validateShortlinkCreate(request);
        // A Fail code from validation is returned as is without calling the service; any other
        // code lets the request through.
        if (Response.Fail == response.getCode()) {
            logger.warn("支付宝短连接校验失败：{}", response);
            return response;
        }
        response = iopAlipayService.shortlinkCreate(request);
        logger.info("支付宝短连接回复报文：{}", response);
        return response;
    }

    @Override
    public MsIopResponse sendInvoiceMsg(@ApiParam(value = "request", required = true) @RequestBody MsIopAlipaySelfSendInvoiceMsgRequest request) {
        logger.info("支付宝发送开票成功模板消息请求报文：{}", request);
        MsIopResponse response = null;
        response = iopValidateService.validateSendInvoiceMsg(request);
        if (Response.Fail == response.getCode()) {
            logger.warn("支付宝发送开票成功模板消息校验失败：{}", response);
            return response;
        }
        // Unlike shortlinkCreate and getUserId, message sending goes through
        // IopToAlipaySendMsgService rather than IopAlipayService.
        response = iopToAlipaySendMsgService.sendInvoiceMsg(request);
        logger.info("支付宝发送开票成功模板消息回复报文：{}", response);
        return response;
    }

    @Override
    public MsIopResponse sendCardFailMsg(@ApiParam(value = "request", required = true) @RequestBody MsIopAlipaySelfSendCardFailMsgRequest request) {
        logger.info("支付宝发送插发票管家失败模板消息请求报文：{}", request);
        MsIopResponse response = null;
        response = iopValidateService.validateSendCardFailMsg(request);
        if (Response.Fail == response.getCode()) {
            logger.warn("支付宝发送插发票管家失败模板消息校验失败：{}", response);
            return response;
        }
        response = iopToAlipaySendMsgService.sendCardFailMsg(request);
        logger.info("支付宝发送插发票管家失败模板消息回复报文：{}", response);
        return response;
    }

    @Override
    public MsIopResponse getUserId(@ApiParam(value = "request", required = true) @RequestBody MsIopAlipaySelfGetUserIdRequest request) {
        logger.info("支付宝获取用户ID请求报文：{}", request);
        MsIopResponse response = null;
        response = iopValidateService.validateGetUserId(request);
        if (Response.Fail == response.getCode()) {
            logger.warn("支付宝获取用户ID校验失败：{}", response);
            return response;
        }
        response = iopAlipayService.getUserId(request);
        logger.info("支付宝获取用户ID回复报文：{}", response);
        return response;
    }

    @Override
    public MsIopResponse sendCardToEbpp(@ApiParam(value = "request", required = true) @RequestBody MsIopAlipaySelfSendCardToEbppRequest request) {
        logger.info("支付宝插入发票管家请求报文：{}", request);
        MsIopResponse response = null;
        response = iopValidateService.validateSendCardToEbpp(request);
        if (Response.Fail == response.getCode()) {
            logger.warn("支付宝插入发票管家校验失败：{}", response);
            return response;
        }
        // The outgoing request is saved with status IN_SEND before the Alipay call. If that call
        // throws, neither update below runs and the record stays IN_SEND.
        IopOutReqEntity outReqEntity = new IopOutReqEntity();
        outReqEntity.setId(UUID.randomUUID().toString());
        outReqEntity.setSendTo(IopOutReqSendToEnum.ALIPAY_EBPP.code());
        // The invoice's outside id becomes the record's business id; getInvoiceMain is read here
        // with no null check.
        outReqEntity.setSendBusinessId(request.getInvoiceMain().getOutInvoiceId());
        outReqEntity.setSendStatus(IopOutReqSendStatusEnum.IN_SEND.code());
        outReqEntity.setSendTime(new Date());
        outReqEntity.setSendRemark("插入发票管家执行中");
        outReqEntity.setCreateTime(new Date());
        // EBPP_MAKEUP_DELAY is added to the current epoch milliseconds, so a delay of 60000 sets
        // the next run time one minute after creation.
        outReqEntity.setNextDoTime(new Date(System.currentTimeMillis() + AlipaySelfConfig.EBPP_MAKEUP_DELAY));
        // Attempt counters start at zero executed out of two allowed.
        outReqEntity.setMaxTryNum(2);
        outReqEntity.setCurrentExeNum(0);
        // The request body is stored as JSON with the record and tagged with the OUT_REQ log
        // source.
        iopCommonService.addOutReq(outReqEntity, IopLogFromEnum.OUT_REQ.code(), JSON.toJSONString(request));
        response = iopAlipayService.sendCardToEbpp(request);
        logger.info("支付宝插入发票管家回复报文：{}", response);
        // The entity id kept from above links this update to the row just added. Any non-OK code
        // stores the response message as the remark.
        if (Response.OK == response.getCode()) {
            iopCommonService.updateOutReq(outReqEntity.getId(), IopOutReqSendStatusEnum.SUCCESS_SEND.code(), "发送成功");
        } else {
            iopCommonService.updateOutReq(outReqEntity.getId(), IopOutReqSendStatusEnum.FAIL_SEND.code(), response.getMessage());
        }
        return response;
    }

}
