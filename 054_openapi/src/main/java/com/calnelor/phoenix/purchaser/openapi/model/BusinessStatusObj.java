/*
 * A business status change sent ahead of processing, with the charge-up number and person.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 预交互的业务状态变更.
 */
@Data
public class BusinessStatusObj {

    private String invoiceNo;
    private String invoiceCode;
    private Integer businessStatus;
    private String businessDate;
    private String businessAmount;
    private Integer businessType;
    private String chargeUpNo;
    private String chargeUpPerson;
}
