/*
 * Outcome for one request message id: an Integer code and a text message.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 单条消息的处理结果
 */
@Data
public class MsPimInvoiceMsgDealResult {

    private Long reqMsgId;

    private Integer code;

    private String message;
}
