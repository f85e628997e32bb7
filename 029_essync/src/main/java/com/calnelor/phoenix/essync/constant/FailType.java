/*
 * Lists two kinds of sync failure, each with a numeric code and a description: 0 for sending to MQ
 * and 1 for syncing ES.
 */
package com.calnelor.phoenix.essync.constant;

/**
 * 同步失败类型
 */
public enum FailType {
    /**
     * 推送队列失败
     */
    SYN_TO_QUEUE(0, "发送MQ失败"),
    /**
     * 同步elastic失败
     */
    SYN_ELASTIC_FIAL(1, "同步ES失败");
    private final int type;
    private final String description;

    FailType(int type, String description) {
        this.type = type;
        this.description = description;
    }
}
