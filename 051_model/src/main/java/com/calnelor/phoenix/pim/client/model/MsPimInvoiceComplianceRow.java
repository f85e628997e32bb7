/*
 * Holds one compliance message: an id, its sequence number and its text content.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票合规信息
 */
@Data
public class MsPimInvoiceComplianceRow {

    private Long id;

    private Integer seqNum;

    private String content;
}
