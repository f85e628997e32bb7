/*
 * Envelope listing compliance messages, each an id, sequence number and text content.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 不合规信息的返回.
 */
@Data
public class PimInvoiceComplianceResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<PimInvoiceCompliance> result;
}
