/*
 * Builds a message announcing that an image download succeeded and sends it through NoiceClient,
 * returning the client's response as received.
 */
package com.calnelor.phoenix.recog.service.helper;

import com.calnelor.notice.client.model.MsDoBase;
import com.calnelor.notice.client.model.MsOperateMessageRequest;
import com.calnelor.notice.client.model.MsOperateMessageResponse;
import com.calnelor.phoenix.recog.client.NoiceClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NoiceHelper {

    @Autowired
    private NoiceClient noiceClient;

    /**
     * 发送影像下载成功的消息通知
     */
    public MsOperateMessageResponse sendNoice(Long userId, Long groupId, String url, String name, String title){

        // The content is the fixed success text followed by name; title and url pass through
        // unchanged. userId fills both the recipient and the operator id, the latter as a string,
        // so a null userId yields the text null as operator id.
        MsOperateMessageRequest messageRequest = new MsOperateMessageRequest();
        messageRequest.setUserId(userId);
        messageRequest.setGroupId(groupId);
        messageRequest.setMessageTitle(title);
        messageRequest.setMessageContent("影像下载成功:" + name);
        messageRequest.setMessageType(2);
        messageRequest.setMessageResource("recog");
        messageRequest.setDoType(MsDoBase.DoTypeEnum.I);
        messageRequest.setAppid("recog");
        messageRequest.setRid("recog");
        messageRequest.setMessageUrl(url);
        messageRequest.setOperaterid(userId+"");
        messageRequest.setOperater("下载服务");
        MsOperateMessageResponse response = noiceClient.operateMessage(messageRequest);

        return response;
    }


}
