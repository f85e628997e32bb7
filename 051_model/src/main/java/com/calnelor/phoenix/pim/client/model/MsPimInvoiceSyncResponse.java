/*
 * Reply to a sync message: it echoes the message id in originalMsgId, with a code and message.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票池对同步消息的回复
 */
@Data
public class MsPimInvoiceSyncResponse {

    private Long originalMsgId;

    private Integer code;

    private String message;
}
