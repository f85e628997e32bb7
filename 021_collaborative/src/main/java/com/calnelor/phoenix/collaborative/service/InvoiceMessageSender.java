package com.calnelor.phoenix.collaborative.service;

import com.calnelor.phoenix.collaborative.dto.CooperationInfo;

import java.util.Map;

/**
 * 收发票消息发送的接口，用于对结果发送消息
 */
public interface InvoiceMessageSender {

    /**
     * 接收到开票成功通知
     * @param cooperationInfo 协同信息
     * @param props 传递的属性值
     */
    default void receiveMakeOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props) {

    }

    /**
     * 接收到抽取到发票的消息
     */
    default void receiveDrawOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props) {

    }

}
