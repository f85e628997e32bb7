/*
 * Handles messages pushed by the Alipay public-account gateway. sendVerifyMsg answers the
 * gateway's verification with an XML fragment that carries the configured public key.
 * sendDIYQRCodeEnterMsg handles a user entering through a QR code: it reads the scene id from
 * bizContent and builds a synchronous acknowledgement for the caller to return. When a scene id is
 * present, it also looks up an article through IopExternalService and pushes it to the user as an
 * image-text message. Lookup and push failures are only logged; failures while reading the payload
 * become MyException.
 */
package com.calnelor.phoenix.platform.service.alipayself;

import com.alipay.api.AlipayClient;
import com.alipay.api.internal.util.StringUtils;
import com.alipay.api.request.AlipayOpenPublicMessageCustomSendRequest;
import com.alipay.api.response.AlipayOpenPublicMessageCustomSendResponse;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.platform.common.alipay.bean.Article;
import com.calnelor.phoenix.platform.common.alipay.bean.NewsMessage;
import com.calnelor.phoenix.platform.common.alipay.factory.AlipayAPIClientFactory;
import com.calnelor.phoenix.platform.common.alipayself.AlipaySelfConfig;
import com.calnelor.phoenix.platform.common.alipayself.util.AlipayMsgBuildUtil;
import com.calnelor.phoenix.platform.common.exception.IopExternalException;
import com.calnelor.phoenix.platform.common.exception.MyException;
import com.calnelor.phoenix.platform.service.IopExternalService;
import com.calnelor.phoenix.platform.service.IopGroupFlagService;
import com.calnelor.xplatframework.service.BaseService;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IopInAlipayRespMsgService extends BaseService {

    private static final Logger logger = LoggerFactory.getLogger(IopInAlipayRespMsgService.class);

    @Autowired
    IopGroupFlagService iopGroupFlagService;

    @Autowired
    IopExternalService iopExternalService;

    /**
     * 支付宝自建应用--发送接受验证应答
     */
    public String sendVerifyMsg() throws MyException {

        StringBuilder builder = new StringBuilder();
        // Returns two sibling elements with no enclosing root element: success set to true, then
        // biz_content holding AlipaySelfConfig.PUBLIC_KEY.
        builder.append("<success>").append(Boolean.TRUE.toString()).append("</success>");
        builder.append("<biz_content>").append(AlipaySelfConfig.PUBLIC_KEY).append("</biz_content>");
        return builder.toString();
    }

    /**
     * 用户进入公众号调用发送二维码自定义信息
     */
    public String sendDIYQRCodeEnterMsg(JSONObject bizContent, String apikey) throws MyException {

        // On normal return this is always replaced by the acknowledgement, because every error
        // before that point is rethrown as MyException.
        String syncResponseMsg = "";// 待返回的同步消息

        try {
            // ActionParam arrives as a JSON string nested inside bizContent, so it is parsed
            // again, and scene is parsed once more from it. The shape is
            // {"scene":{"sceneId":"..."}}.
            JSONObject actionParam = JSONObject.fromObject(bizContent.getString("ActionParam"));

            JSONObject scene = JSONObject.fromObject(actionParam.get("scene"));

            String sceneId = scene.getString("sceneId");
            logger.info("sceneId:" + sceneId);

            String fromUserId = bizContent.getString("FromUserId");

            /* 先发同步的消息 */
            syncResponseMsg = AlipayMsgBuildUtil.buildBaseAckMsg(fromUserId);

            // An empty scene id means a plain entry with nothing to look up, so only the
            // acknowledgement is returned.
            if (StringUtils.isEmpty(sceneId)) {
                return syncResponseMsg;
            } else {
                /* 普通的扫码进入,根据自定义的scene去获取信息,然后再发 */
                try {
                    // The article is looked up per scene id and apikey; a null article means no
                    // message is pushed.
                    Article article = iopExternalService.getAlipayMsgBySceneId(sceneId,apikey);

                    /* 当确实有文章时候才进行发送 */
                    if (null != article) {

                        AlipayClient alipayClient = AlipayAPIClientFactory.getSelfAlipayClient();

                        AlipayOpenPublicMessageCustomSendRequest request = new AlipayOpenPublicMessageCustomSendRequest();

                        NewsMessage message = new NewsMessage();
                        // The message has type image-text, is addressed to the entering user, and
                        // carries a list of exactly one article.
                        message.setMsg_type("image-text");// 图文消息
                        message.setTo_user_id(fromUserId);

                        // 文章信息
                        message.setArticles(Lists.newArrayList(article));

                        String requestMsg = JSONObject.fromObject(message).toString();
                        logger.info(requestMsg);// 请求信息拼装为JSON字符串
                        request.setBizContent(requestMsg);

                        logger.info("发送自定义二维码扫描进入消息--请求报文：{}", request.getBizContent());

                        AlipayOpenPublicMessageCustomSendResponse alipayResponse = alipayClient
                                .execute(request);

                        logger.info("发送自定义二维码扫描进入消息--返回报文：{}", JSONObject.fromObject(alipayResponse));

                        // 判断最后返回结果
                        if (null != alipayResponse && alipayResponse.isSuccess()) {
                            logger.info("异步发送成功，结果为：" + alipayResponse.getBody());

                        } else {
                            logger.info("异步发送失败 code=" + alipayResponse.getCode() + "msg：" + alipayResponse.getMsg());
                        }

                    }
                } catch (IopExternalException ie) {
                    logger.info("调用外部方法getArticleBySceneId异常！", ie);// 异常时候不影响主流程
                } catch (Exception e) {

                    logger.info("异步发送失败");
                }

            }
        } catch (Exception exception) {
            logger.info("转换json错误，检查数据格式");
            throw new MyException("转换json错误，检查数据格式");
        }

        return syncResponseMsg;
    }

}
