/*
 * Invoice main fields from a verification result, plus the verification's times, user and remark.
 * The times are kept as Long values rather than dates.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 查验结果中的发票主信息
 */
@Data
public class MsPimInvoiceSyncVerifyMain {

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private Integer status;

    private Long veriInvoiceId;

    private Long veriRequestTime;

    private Long veriResponseTime;

    private Long veriUserId;

    private String veriUserName;

    private String veriRemark;
}
