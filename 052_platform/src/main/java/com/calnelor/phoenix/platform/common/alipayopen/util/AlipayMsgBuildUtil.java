/*
 * Builds reply messages for the third-party app account. buildBaseAckMsg makes the XML ack, using
 * AlipayOpenConfig.APP_ID. buildSingleImgTextMsg makes a JSON image-text message, with one article
 * read from the application environment.
 */
package com.calnelor.phoenix.platform.common.alipayopen.util;

import com.calnelor.phoenix.platform.common.alipay.bean.Article;
import com.calnelor.phoenix.platform.common.alipay.bean.NewsMessage;
import com.calnelor.phoenix.platform.common.alipayopen.AlipayOpenConfig;
import com.calnelor.phoenix.platform.config.AppEnviroment;

import java.util.Collections;

import net.sf.json.JSONObject;

/**
 * 开放平台（第三方应用）生活号消息报文构造
 */
public class AlipayMsgBuildUtil {

    /**
     * 同步应答消息（ack），发给消息的发送者
     */
    public static String buildBaseAckMsg(String fromUserId) {
        StringBuilder sb = new StringBuilder();
        sb.append("<XML>");
        // fromUserId is inserted into a CDATA section without escaping, so the ack goes back
        // addressed to whoever sent the message.
        sb.append("<ToUserId><![CDATA[").append(fromUserId).append("]]></ToUserId>");
        sb.append("<AppId><![CDATA[").append(AlipayOpenConfig.APP_ID).append("]]></AppId>");
        // CreateTime is System.currentTimeMillis(), i.e. milliseconds since the epoch, taken when
        // the ack is built.
        sb.append("<CreateTime>").append(System.currentTimeMillis()).append("</CreateTime>");
        sb.append("<MsgType><![CDATA[ack]]></MsgType>");
        sb.append("</XML>");
        return sb.toString();
    }

    /**
     * 单条图文消息（客服消息的biz_content），文章取自配置 issp.alipay-open.article.title/imageUrl/url
     */
    public static String buildSingleImgTextMsg(String fromUserId) {
        Article article = new Article();
        // A missing property makes getProperty return null, so that article field is null. The
        // three properties are read again on every call, not cached.
        article.setTitle(AppEnviroment.environment.getProperty("issp.alipay-open.article.title"));
        article.setImage_url(AppEnviroment.environment.getProperty("issp.alipay-open.article.imageUrl"));
        article.setUrl(AppEnviroment.environment.getProperty("issp.alipay-open.article.url"));

        NewsMessage message = new NewsMessage();
        message.setMsg_type("image-text");
        message.setTo_user_id(fromUserId);
        // singletonList gives an immutable one-element list, so the message always carries exactly
        // one article.
        message.setArticles(Collections.singletonList(article));
        // json-lib builds the JSON from the bean getters. The result has msg_type "image-text",
        // to_user_id and an articles array.
        return JSONObject.fromObject(message).toString();
    }
}
