/*
 * Outcome for one invoice: its number and code, a success flag and a remark.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 批量认证每张发票的结果
 */
@Data
public class MsBatchAuthResultItem {

    private String invoiceNo;

    private String invoiceCode;

    /**
     * Because this is a Boolean wrapper, Lombok names its accessors getIsSuccess and setIsSuccess.
     */
    private Boolean isSuccess;

    private String remark;
}
