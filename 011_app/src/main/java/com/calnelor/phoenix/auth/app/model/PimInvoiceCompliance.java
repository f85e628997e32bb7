/*
 * One compliance message with its id and an integer sequence number.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 发票合规信息
 */
@Data
public class PimInvoiceCompliance {

    private Long id;

    private Integer seqNum;

    private String content;
}
