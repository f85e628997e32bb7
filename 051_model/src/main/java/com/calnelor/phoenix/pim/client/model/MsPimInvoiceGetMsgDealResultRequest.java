/*
 * Lists request message ids, from one Integer source, whose processing results are wanted.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 按请求消息id查询处理结果
 */
@Data
public class MsPimInvoiceGetMsgDealResultRequest {

    private Integer reqFrom;

    private List<Long> reqMsgIds;
}
