package com.calnelor.phoenix.verify.service;

/**
 * RabbitMQ consumers; each method listens on its own queue in the implementation.
 */
public interface VryMqService {
    /**
     * 获得查验结果，rabbitMQ消息消费
     * @param msg
     */
    void getVryResult(String msg);

    /**
     * 接收税件推送查验结果MQ消息
     * @param msg
     */
    void getTaxResponse(String msg);

    /**
     * 接收管理系统回复的消息
     * @param msg
     */
    void getPimResponse(String msg);


    /**
     * 解析消息队列中的查验信息
     * @param msg
     */
    void sendVryRequest(String msg);

}
