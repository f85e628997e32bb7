/*
 * Publishes a goods upload request to the message broker. The caller's group, organisation and
 * user fields become message headers, the wrapped message is serialised to JSON as the body, and
 * both are sent under the name phoenix.taxcode.upload. The fixed success response only means that
 * send returned without throwing; nothing here waits on downstream processing.
 */
package com.calnelor.phoenix.taxcode.core.impl.upload;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.taxcode.client.model.UploadMessage;
import com.calnelor.phoenix.taxcode.core.service.GoodsUploadService;
import com.calnelor.phoenix.taxcode.utils.JsonUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Map;

import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description：商品导入接口调用
 */
@Service
public class GoodsUploadServiceImpl implements GoodsUploadService {

    @Autowired
    private RabbitmqService rabbitmqService;

    @Override
    public Response uploadTaxCode(UploadMessage uploadMessage, UserInfo userInfo) {

        // The keys userId, groupName and groupId match the ones UploadTools.initTaxInfo reads from
        // incoming message headers.
        Map<String,Object> headers= Maps.newHashMap();
        headers.put("groupId",userInfo.getGroupId());
        headers.put("groupName",userInfo.getGroupName());
        headers.put("orgId",userInfo.getOrgId());
        headers.put("orgCode",userInfo.getOrgCode());
        headers.put("userId",userInfo.getUserId());
        headers.put("userName",userInfo.getUserName());
        headers.put("mobile",userInfo.getMobile());

        MessageProperties messageProperties=new MessageProperties();
        messageProperties.getHeaders().putAll(headers);
        String json = JsonUtils.writeObjectToFastJson(uploadMessage.getMessage());
        rabbitmqService.send("phoenix.taxcode.upload", json,headers);
        return Response.from(Response.OK,"抛送税转消息发送成功");
    }
}
