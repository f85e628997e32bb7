package com.calnelor.phoenix.essync.rabbit;

/**
 *mq queue name  配置常量
 */

public class RabbitQueues {

    /**
     * seller dts 队列名
     */
    public static final String DTS_QUEUE = "dts.phoenix.seller.es";

    /**
     * dts 派发的队列
     */
    public static final String DTS_DDS_QUEUE = "dts.phoenix.distribute.event";
}
