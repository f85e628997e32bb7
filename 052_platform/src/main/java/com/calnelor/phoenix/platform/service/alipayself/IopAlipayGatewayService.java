/*
 * Handles pushes from the Alipay life account gateway in three separate steps that a caller
 * combines. verifySign checks the RSA signature of the received parameters, getExecutor turns the
 * service name and message into a reply string, and encryptAndSign wraps that reply for the
 * gateway. Users are registered through IopUserService, and reply messages other than the plain
 * ack come from IopInAlipayRespMsgService.
 */
package com.calnelor.phoenix.platform.service.alipayself;

import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.calnelor.phoenix.platform.common.alipay.constants.AlipayServiceEventConstants;
import com.calnelor.phoenix.platform.common.alipay.constants.AlipayServiceNameConstants;
import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfConfig;
import com.calnelor.phoenix.platform.common.alipayself.util.AlipayMsgBuildUtil;
import com.calnelor.phoenix.platform.common.exception.MyException;
import com.calnelor.phoenix.platform.service.IopUserService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 支付宝自用生活号网关：验签、按服务名和消息类型处理报文、应答加签
 */
@Service
public class IopAlipayGatewayService extends BaseService {

    private static final Logger logger = LoggerFactory.getLogger(IopAlipayGatewayService.class);

    @Autowired
    IopInAlipayRespMsgService iopInAlipayRespMsgService;

    @Autowired
    IopUserService iopUserService;

    /**
     * 以支付宝公钥验签，验签不通过时抛出AlipayApiException
     */
    public void verifySign(Map<String, String> params) throws AlipayApiException {
        // The key, charset and sign type all come from AlipaySelfConfig; an AlipayApiException
        // raised inside the library check propagates unchanged.
        if (!AlipaySignature.rsaCheckV2(params, AlipaySelfConfig.ALIPAY_PUBLIC_KEY, AlipaySelfConfig.SIGN_CHARSET, AlipaySelfConfig.SIGN_TYPE)) {
            throw new AlipayApiException("支付宝网关报文验签失败");
        }
    }

    /**
     * 处理报文，返回同步应答：验证网关时应答开发者公钥；关注、进入生活号时登记用户，进入时另按二维码场景发送图文消息；其余消息应答ack
     */
    public String getExecutor(String msgType, String service, JSONObject bizContent, String ip) throws MyException {
        // The check service is answered before bizContent is read, so its content needs no user
        // fields.
        if (AlipayServiceNameConstants.ALIPAY_CHECK_SERVICE.equals(service)) {
            return iopInAlipayRespMsgService.sendVerifyMsg();
        }
        if (!AlipayServiceNameConstants.ALIPAY_PUBLIC_MESSAGE_NOTIFY.equals(service)) {
            throw new MyException("无法处理的服务名：" + service);
        }
        // optString gives an empty string for a missing key, so a message without FromUserId still
        // gets an ack addressed to an empty user.
        String fromUserId = bizContent.optString("FromUserId");
        if ("event".equals(msgType)) {
            String eventType = bizContent.optString("EventType");
            if (AlipayServiceEventConstants.FOLLOW_EVENT.equals(eventType)
                    || AlipayServiceEventConstants.ENTER_EVENT.equals(eventType)) {
                // Follow and enter both register the user; the response code is not inspected, and
                // its message is only logged.
                Response userToken = iopUserService.queryAlipayUserToken(fromUserId, bizContent.optString("FromAlipayUserId"), ip);
                logger.info("支付宝用户fromUserId[{}]登记结果：{}", fromUserId, userToken.getMessage());
                // Only enter replies with the scene message, passing the registration result as
                // the token; follow falls through to the plain ack.
                if (AlipayServiceEventConstants.ENTER_EVENT.equals(eventType)) {
                    return iopInAlipayRespMsgService.sendDIYQRCodeEnterMsg(bizContent, (String) userToken.getResult());
                }
            }
        }
        return AlipayMsgBuildUtil.buildBaseAckMsg(fromUserId);
    }

    /**
     * 应答报文加密（可选）并加签，组成支付宝要求的XML应答
     */
    public String encryptAndSign(String bizContent, String alipayPublicKey, String cusPrivateKey, String charset,
                                 boolean isEncrypt, boolean isSign, String signType) throws AlipayApiException {
        // Plain delegation; with isEncrypt false the content is left readable and only signed.
        return AlipaySignature.encryptAndSign(bizContent, alipayPublicKey, cusPrivateKey, charset, isEncrypt, isSign, signType);
    }
}
