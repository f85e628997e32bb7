/*
 * Request for a batch call that voids invoices listed by ID and reverses others listed as
 * ReverseData entries. The terminal, device, issuer, reason and type fields are single values on
 * the request, not set per invoice.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok builds the all-args constructor with parameters in field declaration order, so reordering
 * or inserting fields changes its signature for every caller.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class BatchAbandonAndReverseRequest{

    /**
     * 需废票的发票ID列表
     * */
    private List<Long> abandonInvoiceIdList;

    /**
     * 需红冲的发票列表
     * */
    private List<ReverseData> reverseInvoiceList;

    /**
     * 发票终端代码
     * */
    private String reverseTerminalUn;

    /**
     * 冲红设备唯一值
     * */
    private String reverseDeviceUn;

    /**
     * 冲红终端类型
     * */
    private String reverseTerminalType;

    /**
     * 红字发票提交人
     * */
    private String reverseIssuer;

    /**
     * 红字发票提交原因代码
     * */
    private String reverseReason;

    /**
     * 红字发票原因的具体描述
     * */
    private String reverseReasonDetail;

    /**
     * 销售单明细ID列表
     * */
    private List<Long> salesbillItemIdList;

    /**
     * 冲红方式
     * */
    private String reverseDeployType;

    private String type;

    /**
     * 是否是按照自然行销售行
     */
    private Boolean isNaturalSystemFlag;

    /**
     * 释放类型
     */
    private Integer releaseType;

    /**
     * 操作页面来源
     * */
    private Integer operationPageFrom;

    /**
     * 红字发票来源
     */
    private String redTaxInvoiceSource;

}
