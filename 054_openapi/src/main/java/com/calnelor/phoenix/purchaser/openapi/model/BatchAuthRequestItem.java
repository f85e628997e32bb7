/*
 * One invoice in a batch check, with tax period, effective tax amount as text, and two extension
 * strings.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 批量勾选的一张发票.
 */
@Data
public class BatchAuthRequestItem {

    private String invoiceNo;
    private String invoiceCode;
    private String taxPeriod;
    private String effectiveTaxAmount;
    private String ext1;
    private String ext2;
}
