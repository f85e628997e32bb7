package com.calnelor.phoenix.collaborative.service;

import com.calnelor.collaborative.model.CooperationRequest;

import java.util.Map;

/**
 * 协同请求服务
 */
public interface CooperationService {

    /**
     * 处理协同请求
     * @param cooperationRequest 请求数据，包含单个和多个预制发票
     * @param props 消息属性
     */
    void processCooperationRequest(CooperationRequest cooperationRequest, Map<String, String> props);

    /**
     * 注册协同接收者
     * @param invoiceMessageReceiver 消息接收者
     * @param msgType 1 开具，2 抽取，其他值两者都注册
     * @return 始终为 true
     */
    boolean registerDrawOutCooperation(InvoiceMessageSender invoiceMessageReceiver, int msgType);

}
