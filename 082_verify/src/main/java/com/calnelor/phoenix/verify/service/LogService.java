package com.calnelor.phoenix.verify.service;

import com.calnelor.notice.client.model.MsOperateMessageResponse;

public interface LogService {


    /**
     * 记录日志
     *
     * @param type        接口类型：接口，rpc，rabbitmq
     * @param status      状态
     * @param requestUrl  请求地址
     * @param requestMsg  请求报文
     * @param remark      备注
     * @param responseMsg 响应报文
     * @param userId      创建人Id
     * @param userName    创建人名称
     */
    void log(String type, int status, String requestUrl, String requestMsg, String remark, String responseMsg,
             Long userId, String userName);

    /**
     * Sends an in-app message to a user group. Returns null when the message call fails; the
     * outcome is recorded through log().
     */
    MsOperateMessageResponse sendMessage(Long userGroupId, Long userId, String userCode, String messageTitle, String messageContent, String messageURL);

}
