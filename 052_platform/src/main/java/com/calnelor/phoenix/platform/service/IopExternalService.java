/*
 * Asks an external call service over HTTP POST for the reply message configured for a scene and
 * turns it into an Alipay Article. The request body carries sceneId and apikey, and the JSON reply
 * is parsed into a Map whose code must equal "success" before any article is built.
 */
package com.calnelor.phoenix.platform.service;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.platform.common.alipay.bean.Article;
import com.calnelor.phoenix.platform.common.utils.IopHttpUtil;
import com.calnelor.phoenix.platform.config.IopConfig;
import com.calnelor.xplatframework.service.BaseService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 对外系统服务
 */
@Service
public class IopExternalService extends BaseService {
    private static final Logger logger = LoggerFactory.getLogger(IopExternalService.class);
    @Autowired
    IopGroupFlagService iopGroupFlagService;

    /**
     *调用call系统services获取支付宝消息体
     * @param sceneId
     * @param apikey
     * @return
     */
    public Article getAlipayMsgBySceneId(String sceneId,String apikey){
        // Returned as null when the reply is blank or its code is anything other than "success".
        Article article=null;
        Map<String, Object> callMap = new HashMap<>();
        callMap.put("sceneId", sceneId);
        callMap.put("apikey", apikey);
        String callBackJson = IopHttpUtil.sendPost(IopConfig.CALL_URL+"/issp/iop/getDIYQRCodeReplyMsg.page", callMap);
        if (StringUtils.isNotBlank(callBackJson)) {
            Map resultMap = JSON.parseObject(callBackJson,Map.class);
            if ("success".equals(resultMap.get("code"))) {
                article=new Article();
                // The reply's title, imageUrl and url keys map onto the article's title, image_url
                // and url fields.
                article.setTitle((String) resultMap.get("title"));
                article.setImage_url((String) resultMap.get("imageUrl"));
                article.setUrl((String) resultMap.get("url"));
            }
        }
        return article;
    }
}
