package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 获取不合规信息的请求.
 */
@Data
public class PimInvoiceComplianceRequest {

    /** 外部id */
    private Long outerId;

    /** 外部来源 */
    private Integer outerFrom;
}
